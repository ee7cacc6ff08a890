/*
 * No-op fallbacks taking an AdController: show ignores its arguments and returns false, while
 * pause and resume do nothing.
 */
package ad.keep.defaults;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.keep.AdController;

/**
 * AdController默认实现
 */
public final class AdControllerDefaults {


    /**
     * AdController 相关默认实现
     */
    public static boolean show(AdController controller, Activity activity, ViewGroup rootView) {
        return false;
    }


    public static void pause(AdController controller) {

    }


    public static void resume(AdController controller) {

    }




}
