/*
 * Plain holder for one ad's price, position id, token, title and app id, all kept as strings in
 * public fields with accessors; appId has only a getter, so it can be set only through the field.
 */
package ad.sdk.adapter;

public class AdInfo2  {
    public String price;
    public String posId;
    public String token;
    public String title;
    public String appId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppId() {
        return appId;
    }


    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
