/*
 * Holds a width and height pair with getters and a text form; the fields are public and mutable,
 * so a write to AUTO_SIZE is seen by every user of that shared constant.
 */
package ad.sdk.adapter;

public final class AdSize {

    public static final AdSize AUTO_SIZE = new AdSize(-1, -2);

    public int width;
    public int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    @Override
    public String toString() {
        return String.format("AdSize{width= %s,height= %s}", new Object[]{this.width, this.height});
    }

}
