/*
 * Shows an ad chosen by an int id for an Activity and routes confirm or cancel through
 * ConfirmCallback. That callback can also request a ResultCallback, which gets either an AdInfo2
 * result or an AdInfo3 error.
 */
package ad.listener;

import android.app.Activity;

import ad.sdk.adapter.AdInfo3;

public interface AdShowHandler2 {
    boolean showWithCallback(Activity activity, int adId, ConfirmCallback callback);

    interface ConfirmCallback {
        void onRequest(ResultCallback callback);

        void onConfirm();

        void onCancel();
    }

    interface ResultCallback {
        void onResultInfo(AdInfo2 info);

        void onResultError(AdInfo3 info);
    }
}
