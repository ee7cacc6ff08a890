/*
 * One shared static instance holding a bitmap and its size.
 */
package ad.sdk.adapter;

import android.graphics.Bitmap;

public class BitmapHolder {
    public static BitmapHolder instance = new BitmapHolder();

    public Bitmap bitmap;
    public int width;
    public int height;
}
