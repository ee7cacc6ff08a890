/*
 * Holds a banner ad's width and height, where the negative values MATCH_PARENT and WRAP_CONTENT
 * act as size markers alongside plain sizes. AUTO pairs the MATCH_PARENT width with the
 * WRAP_CONTENT height, and the constructor takes width before height.
 */
package ad.banner;

public final class AdSize {

    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    public static final AdSize AUTO = new AdSize(MATCH_PARENT, WRAP_CONTENT);
    public int adHeight;
    public int adWidth;

    public AdSize(int adWidth, int height) {
        this.adWidth = adWidth;
        this.adHeight = height;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public int getAdWidth() {
        return adWidth;
    }

    @Override
    public String toString() {
        return "AdSize{" +
                "adWidth=" + adWidth +
                ", adHeight=" + adHeight +
                '}';
    }
}
