/*
 * Converts density-independent pixels to physical pixels and reports the screen width in dp,
 * reading density from a Context's display metrics.
 */
package ad.sdk.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import app.ads.manager.DeviceUtils2;

public class DisplayUtil {

    /**
     * Relies on DeviceUtils2.init having run before the first call.
     */
    public static int dpToPx(double dp) {
        return dipToPx(DeviceUtils2.getAppContext(), dp);
    }

    /**
     * get the screen width
     */
    public static int getScreenWidthDp(Context con) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        // Pixel width divided by density, truncated: 1080 px at density 3.0 gives 360 dp.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int dipToPx(Context context, double dip) {
        double scale = context.getResources().getDisplayMetrics().density;
        scale *= dip;
        // Rounds half up to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (scale + 0.5f);
    }
}
