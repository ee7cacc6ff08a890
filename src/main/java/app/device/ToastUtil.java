/*
 * Static wrappers that show toasts through ToastUtils, from a string resource, a text string or a
 * custom view, at the default position or pinned to the top. The short or long duration is chosen
 * by the method used. logDebug and logWarning have empty bodies.
 */
package app.device;

import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.synolor.reader.ReaderApp;

import app.reader.util.DensityUtil;

/**
 * Wrappers over ToastUtils. The top variants place the toast at the top with a vertical offset
 * from DensityUtil.dp2px(app, 100).
 */
public class ToastUtil {

    public static void logDebug(String str) {
    }

    public static void logWarning(String str) {
    }

    public static void showLongToast(int resId) {
        ToastUtils.showLong(resId);
    }

    public static void showLongToastText(String text) {
        ToastUtils.showLong(text);
    }

    /**
     * Same calls as showTopToastRes: top gravity with the 100 dp offset and the default duration.
     */
    public static void showTopToast(int resId) {
        ToastUtils.make()
                .setGravity(Gravity.TOP, 0, DensityUtil.dp2px(ReaderApp.getInstance(), 100))
                .show(resId);

    }

    /**
     * Shows a custom view at the default position and duration.
     */
    public static void showViewToast(View view) {
        ToastUtils.make().show(view);
    }

    /**
     * Same call as showText; both show the text for the short duration.
     */
    public static void showShortToast(String text) {
        ToastUtils.showShort(text);
    }

    public static void showText(String text) {
        ToastUtils.showShort(text);
    }

    /**
     * Top position and long duration for a string resource; showTopLongToastText does the same for
     * plain text.
     */
    public static void showTopLongToast(int resId) {
        ToastUtils.make()
                .setGravity(Gravity.TOP, 0, DensityUtil.dp2px(ReaderApp.getInstance(), 100))
                .setDurationIsLong(true)
                .show(resId);
    }

    public static void showTopLongToastText(String text) {
        ToastUtils.make()
                .setGravity(Gravity.TOP, 0, DensityUtil.dp2px(ReaderApp.getInstance(), 100))
                .setDurationIsLong(true)
                .show(text);
    }

    public static void showTopToastRes(int resId){
        ToastUtils.make()
                .setGravity(Gravity.TOP, 0, DensityUtil.dp2px(ReaderApp.getInstance(), 100))
                .show(resId);
    }

    /**
     * Shows a custom view at the top with the shared offset.
     */
    public static void showTopViewToast(View view){
        ToastUtils.make()
                .setGravity(Gravity.TOP, 0, DensityUtil.dp2px(ReaderApp.getInstance(), 100))
                .show(view);
    }

    public static void showTopToastText(String text){
        ToastUtils.make()
                .setGravity(Gravity.TOP, 0, DensityUtil.dp2px(ReaderApp.getInstance(), 100))
                .show(text);
    }

}
