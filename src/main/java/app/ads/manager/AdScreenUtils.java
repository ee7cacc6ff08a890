package app.ads.manager;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size and density of the device, read from the app context kept by DeviceUtils2, so
 * DeviceUtils2.init must have run first.
 */
public class AdScreenUtils {

    private static DisplayMetrics metrics() {
        return DeviceUtils2.getAppContext().getResources().getDisplayMetrics();
    }

    /** Screen width in pixels. */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getDensity() {
        return metrics().density;
    }

    /**
     * Rounds half up, e.g. 1080 px at density 2.75 gives 393 dp.
     */
    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
