/*
 * Adapts an AdDownloadConfirmListener to the AdShowHandler2 interface. showWithCallback hands the
 * listener a ConfirmWrapper. That wrapper relays cancel and confirm straight to the
 * ConfirmCallback. For an APK info request it passes an ApkInfoWrapper, which turns each result
 * back into a listener call.
 */
package ad.sdk.adapter;

import android.app.Activity;

import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdError2;
import app.ad.api.AdExtras;
import ad.nativead.NativeAdInfo;
import ad.listener.AdInfo2;
import ad.listener.AdShowHandler2;

public class DownloadConfirmWrapper implements AdShowHandler2 {
    public AdDownloadConfirmListener listener;

    public DownloadConfirmWrapper(AdDownloadConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean showWithCallback(Activity activity, int action, ConfirmCallback callback) {
        if (listener == null) {
            return false;
        }
        listener.show(activity, action, new ConfirmWrapper(callback));
        return true;
    }

    public AdDownloadConfirmListener getListener() {
        return listener;
    }

    /**
     * Inner class; each instance wraps the one callback given for one show call.
     */
    public class ConfirmWrapper implements AdDownloadConfirmListener.ConfirmActionListener {

        public final ConfirmCallback callback;

        public ConfirmWrapper(ConfirmCallback callback) {
            this.callback = callback;
        }

        @Override
        public void requestApkInfo(final AdDownloadConfirmListener.ApkInfoLoadListener listener) {
            callback.onRequest(new ApkInfoWrapper(listener));
        }

        @Override
        public void onCancel() {
            callback.onCancel();
        }

        @Override
        public void onConfirm() {
            callback.onConfirm();
        }

        public class ApkInfoWrapper implements ResultCallback {

            public final AdDownloadConfirmListener.ApkInfoLoadListener apkInfoListener;

            public ApkInfoWrapper(AdDownloadConfirmListener.ApkInfoLoadListener listener) {
                this.apkInfoListener = listener;
            }

            @Override
            public void onResultInfo(AdInfo2 info) {
                // onResultInfo reaches the listener as an error carrying the info's code and
                // message.
                apkInfoListener.onError(new AdError2(info.getCode(), info.getMessage()));
            }

            @Override
            public void onResultError(AdInfo3 info) {
                // A null result reaches neither onLoaded nor onError, so the listener gets no
                // answer.
                if (info != null) {
                    // Fields are copied one by one into a NativeAdInfo; the extras passed are
                    // always AdExtras.DEFAULT.
                    apkInfoListener.onLoaded(new NativeAdInfo(info.getId(), info.getName(), info.getUrl(),
                            info.getStartTime(),
                            info.getEndTime(),
                            info.getImageUrl(),
                            info.getTags(),
                            info.getExtra()), AdExtras.DEFAULT);
                }
            }
        }

    }
}
