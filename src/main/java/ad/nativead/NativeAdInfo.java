/*
 * Plain mutable holder for a native ad's title, description, image URLs, position, id and two time
 * values, with no validation or derived state.
 */
package ad.nativead;

import java.util.List;

public class NativeAdInfo {
    public String adId;
    public String adPosition;
    public long expireTime;
    public long timestamp;
    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * this object.
     */
    public List<String> imageUrls;
    public String title;
    public String description;
    public String imageUrl;

    public NativeAdInfo() {
    }

    /**
     * Arguments run title, description, imageUrl, timestamp, expireTime, adPosition, imageUrls,
     * adId, which is not the field order; timestamp and expireTime are adjacent longs, so swapping
     * them still compiles.
     */
    public NativeAdInfo(String title, String description, String imageUrl, long timestamp, long expireTime, String adPosition, List<String> imageUrls, String adId) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.timestamp = timestamp;
        this.expireTime = expireTime;
        this.adPosition = adPosition;
        this.imageUrls = imageUrls;
        this.adId = adId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getAdId() {
        return this.adId;
    }

    public List<String> getImageUrls() {
        return this.imageUrls;
    }

    public String getAdPosition() {
        return this.adPosition;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
