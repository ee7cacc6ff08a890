/*
 * Checks screen and view visibility using PowerManager, KeyguardManager and
 * View.getLocalVisibleRect. isViewVisible is the strict test: it needs a lit, unlocked screen and
 * a fully visible view. isViewLocallyVisible only asks whether any part of the view is visible.
 */
package app.ads.manager;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

/**
 * <p>Title: ScreenUtils.java</p>
 * <p>Description: 手机屏幕工具类 和屏幕亮灭有关的设置在此进行</p>
 */
public class ScreenUtils {

    public static final String AD_PATH = "/ad";


    /**
     * 获取屏幕是否亮屏状态
     * @param context
     * @return true:亮屏
     */
    public static boolean isScreenOn2(Context context) {
        // A null context reads as screen off.
        if (null != context) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        }
        return false;
    }

    /**
     * 判断手机状态屏幕是否点亮以及是否已经解锁
     *
     * @param view ：需要检测的view
     * @return true:已经点亮且已经解锁
     */
    public static boolean isViewVisible(View view) {

        if (null != view) {
            if (isScreenOn2(view.getContext())) {
                KeyguardManager keyguardManager = (KeyguardManager) view.getContext().getSystemService(Context.KEYGUARD_SERVICE);
                // A keyguard that restricts input counts as not visible even with the screen on.
                if (!keyguardManager.inKeyguardRestrictedInputMode()) {
                    Rect rect = new Rect();
                    boolean localVisibleRect = view.getLocalVisibleRect(rect);
                    // The visible rectangle must be at least the measured size in both directions,
                    // so a view clipped by even one pixel returns false.
                    if (localVisibleRect && rect.width() >= view.getMeasuredWidth()
                            && rect.height() >= view.getMeasuredHeight()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 检测布局是否有部分在可见区域内。
     * view为空或屏幕熄灭时返回true。
     */
    public static boolean isViewLocallyVisible(View view){
        if (null != view) {
            if (isScreenOn2(view.getContext())) {
                Rect rect = new Rect();
                // True when any part of the view is on screen, even if it is mostly clipped.
                return view.getLocalVisibleRect(rect);
            }
        }
        return true;
    }
}
