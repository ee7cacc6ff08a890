/*
 * Shows short toasts through a lazily created singleton and ignores new requests while the
 * previous toast's view is attached to a window. A listener on the toast view sets and clears the
 * shared attached flag as the view enters and leaves the window. When the toast has no view, it is
 * shown without tracking and so never blocks later requests.
 */
package app.device;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import common.log.Logger;

/**
 * 上一个Toast仍显示在窗口上时忽略新的显示请求
 */

public class ToastHelper {
    public static Toast toast;
    public boolean attached;
    public static ToastHelper instance;

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void showResId(Context context, int resId) {
        // Returns before building a toast, so the one on screen is neither replaced nor queued
        // behind.
        if (attached) {
            return;
        }
        toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        showWithAttachTracking();
    }

    public void showText(Context context, String text) {
        if (attached) {
            return;
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        showWithAttachTracking();
    }

    private void showWithAttachTracking() {
        View view = toast.getView();
        // When getView returns null there is nothing to listen to, so attached stays false.
        if (view == null) {
            toast.show();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                Logger.log("onViewAttachedToWindow");
                // The flag turns true only once the view is actually attached, so two calls made
                // before that moment can both show.
                attached = true;
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                Logger.log("onViewDetachedFromWindow");
                attached = false;
            }
        });
        toast.show();
    }
}
