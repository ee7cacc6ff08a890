/*
 * Shows toasts with a custom text view, reusing one Toast and one inflated TextView that all calls
 * share. Calls with a null context return without showing anything. The show methods funnel
 * through showWithDuration into showWithDurationAndGravity, which calls buildToast to put the new
 * text into the shared view and then shows the toast. Because the toast and view are static, a new
 * message changes the text of the same view instead of creating a second one.
 */
package app.ads.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvolin.video.sdk.ad.R;

public class ToastUtil {

    public static TextView toastView;
    public static Toast toast;

    public static Toast buildToast(Context context, String text, int duration) {
        // The application context is used so that the static toast and view don't keep an activity
        // alive.
        Context applicationContext = context.getApplicationContext();
        if (toast == null) {
            toast = Toast.makeText(applicationContext, "", duration);
        }
        if (toastView == null) {
            toastView = (TextView) LayoutInflater.from(applicationContext).inflate(
                    R.layout.toast_clarity, null);
        }
        // Detaches the reused view from any earlier parent before setting it again, since a view
        // can have only one parent.
        if (toastView.getParent() instanceof ViewGroup) {
            ((ViewGroup) toastView.getParent()).removeView(toastView);
        }
        toastView.setText(text);
        toast.setView(toastView);
        return toast;
    }

    public static void showResLong(Context context, int resId) {
        if (context == null) {
            return;
        }
        showWithDuration(context, context.getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * The number is appended directly, for example "Left: " and 3 give "Left: 3".
     */
    public static void showResLongWithSuffix(Context context, int resId, int resNum) {
        if (context == null) {
            return;
        }
        String str = context.getString(resId);
        showWithDuration(context, str + resNum, Toast.LENGTH_LONG);
    }

    public static void showResWithGravity(Context context, int resId, Gravity gravity) {
        if (context == null) {
            return;
        }
        showWithDuration(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        if (context == null) {
            return;
        }
        showWithDuration(context, text, Toast.LENGTH_LONG);
    }

    public static void showWithDurationAndGravity(Context context, String text, int duration, int gravity) {
        if (context == null) {
            return;
        }
        Toast toast = buildToast(context, text, duration);
        toast.setGravity(gravity, 0, 0);
        try {
            toast.show();
        } catch (Throwable e) {
        }
    }

    public static void showResShort(Context context, int resId) {
        if (context == null) {
            return;
        }
        showWithDuration(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showResShortWithGravity(Context context, int resId, int gravity) {
        if (context == null) {
            return;
        }
        showWithDurationAndGravity(context, context.getString(resId), Toast.LENGTH_SHORT, gravity);
    }

    public static void showShortIfNotEmpty(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        showWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * No null check here; showWithDurationAndGravity performs it.
     */
    public static void showAtGravity(final Context context, String text, int gravity) {
        showWithDurationAndGravity(context, text, Toast.LENGTH_SHORT, gravity);
    }

    public static void showWithDuration(Context context, String text, int duration) {
        showWithDurationAndGravity(context, text, duration, Gravity.NO_GRAVITY);
    }

}
