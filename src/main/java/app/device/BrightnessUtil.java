/*
 * Reads the system brightness setting and sets one activity window's brightness on the same 0 to
 * 255 scale.
 */
package app.device;

import android.app.Activity;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * 屏幕亮度（0-255，与系统设置同一刻度）
 */
public class BrightnessUtil {

    public static final int MAX_BRIGHTNESS = 255;

    /**
     * 系统亮度设置；读取失败为 0
     */
    public static int getBrightness(Activity activity) {
        try {
            // Reads the global setting, not the current window's override.
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0;
        }
    }

    /**
     * Sets this activity's window brightness only; the system setting is not changed. Values are
     * clamped to 0-255.
     */
    public static void setBrightness(Activity activity, int brightness) {
        Window window = activity.getWindow();
        // No window means no change.
        if (window == null) {
            return;
        }
        // Clamps out-of-range input, e.g. 300 becomes 255 and -5 becomes 0.
        int value = Math.max(0, Math.min(MAX_BRIGHTNESS, brightness));
        WindowManager.LayoutParams lp = window.getAttributes();
        // Window brightness is a float from 0 to 1, e.g. 128 gives 128/255, about 0.502.
        lp.screenBrightness = value / (float) MAX_BRIGHTNESS;
        window.setAttributes(lp);
    }
}
