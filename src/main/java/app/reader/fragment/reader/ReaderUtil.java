/*
 * Works out reader layout heights and insets from the stored notch height and status-bar inset,
 * with a special case for Vivo ROMs below Android 9.
 */
package app.reader.fragment.reader;

import android.os.Build;

import com.blankj.utilcode.util.RomUtils;
import com.synolor.reader.ReaderApp;

import app.device.ScreenUtil;
import app.prefs.ReaderPrefs;

import common.log.Logger;
import app.reader.util.DensityUtil;

public class ReaderUtil {
    /**
     * Five dp converted to pixels once, when the class loads.
     */
    public static int paddingPx = DensityUtil.dp2px(ReaderApp.getInstance(), 5.0F);

    // screen height minus the notch height, or minus the status bar inset when there is no notch
    public static int getContentHeight() {
        int screenHeight = ScreenUtil.getScreenHeight();
        Logger.debug("ReaderUtil============********" + screenHeight);
        if (ReaderPrefs.getNotchHeight() > 0) {
            screenHeight -= ReaderPrefs.getNotchHeight();
        } else if (ReaderPrefs.getStatusBarTopInsert() > 0) {
            screenHeight -= ReaderPrefs.getStatusBarTopInsert();
        }
        Logger.debug("ReaderUtil===========================" + screenHeight);
        return screenHeight;
    }

    /**
     * Top padding is the notch height, or 0 on older Vivo when a notch exists; without a notch it
     * is the status-bar inset.
     */
    public static int getPaddingTop() {
        if (ReaderPrefs.getNotchHeight() > 0) {
            if (isVivoOldAndroid()) {
                return 0;
            } else {
                return ReaderPrefs.getNotchHeight();
            }
        }
        return ReaderPrefs.getStatusBarTopInsert();
    }

    /**
     * Bottom inset is the notch height, replaced by the 5 dp padding on older Vivo. With no notch,
     * the status-bar top inset is reused.
     */
    public static int getBottomInset() {
        int bottomInset = ReaderPrefs.getNotchHeight();
        if (bottomInset > 0) {
            if (isVivoOldAndroid()) {
                bottomInset = paddingPx;
            }
        } else {
            bottomInset = ReaderPrefs.getStatusBarTopInsert();
        }
        return bottomInset;
    }

    // Vivo ROM running below Android 9
    public static boolean isVivoOldAndroid() {
        return RomUtils.isVivo() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }
}
