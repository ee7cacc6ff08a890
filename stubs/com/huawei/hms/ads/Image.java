// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: an image of an ad's material.
package com.huawei.hms.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class Image {
    private final Uri uri;
    private final int width;
    private final int height;
    protected Drawable drawable;

    public Image(Uri uri, int width, int height) {
        this.uri = uri;
        this.width = width;
        this.height = height;
    }

    public Uri getUri() {
        return uri;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Width to height, 0 when the height is unknown. */
    public double getScale() {
        return height == 0 ? 0 : (double) width / height;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
