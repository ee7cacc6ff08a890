/*
 * Static helpers for views. One part decodes Base64 text into a Bitmap and sets it on an
 * ImageView. The other builds solid rounded-rectangle GradientDrawables from ARGB components and a
 * radius in dp, optionally with a fixed size. applyBackground sets such a drawable as a view
 * background on both old and new API levels.
 */
package ad.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

public class ViewUtils {

    public static Bitmap decodeBitmap(String base64) {
        // Null or empty text gives null without decoding.
        if (TextUtils.isEmpty(base64))
            return null;
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not a decodable image, and
        // setBase64Image treats that as no image.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }


    /**
     * 创建有圆角的背景
     *
     * @param radius  圆角dp
     */
    public static GradientDrawable createBackground(Context context, int a, int r, int g, int b, int radius) {
        // Passing 0 for width and height means no intrinsic size is set, so the drawable takes the
        // view's bounds.
        return createRoundedBackground(context, 0, 0, a, r, g, b, radius);
    }

    /**
     * 创建指定大小有圆角的背景
     *
     * @param radius  圆角dp
     */
    public static GradientDrawable createRoundedBackground(Context context, int w, int h, int a, int r, int g, int b, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // The size is set when either side is positive; for example, 100 by 0 sets a width of 100
        // and a height of 0.
        if (w > 0 || h > 0)
            shape.setSize(w, h);
        // Components are taken alpha first, each in the range 0 to 255, as Color.argb expects.
        shape.setColor(Color.argb(a, r, g, b));
        // The radius is given in dp and converted to pixels by DisplayUtil before use as the float
        // corner radius.
        shape.setCornerRadius(DisplayUtil.dipToPx(context, radius) * 1f);
        return shape;
    }

    /**
     * 设置圆角背景
     *
     * @param radius  圆角dp
     */
    public static void applyBackground(View view, Context context, int a, int r, int g, int b, int radius) {
        GradientDrawable shape = createBackground(context, a, r, g, b, radius);
        // View.setBackground exists from API 16; older systems use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(shape);
        } else {
            view.setBackgroundDrawable(shape);
        }
    }

    /**
     * 设置base64字节图片
     */
    public static void setBase64Image(ImageView iv, String base64) {
        if (iv != null) {
            Bitmap bitmap = decodeBitmap(base64);
            // A failed decode leaves the image view's current content unchanged.
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            }
        }
    }
}
