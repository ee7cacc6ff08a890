package app.ad.api;

import android.app.Activity;

import ad.nativead.NativeAdInfo;

/**
 * 下载类广告的下载确认：点击下载前由调用方弹出确认，并通过 ConfirmActionListener 告诉 SDK 结果。
 */
public interface AdDownloadConfirmListener {

    /**
     * 需要用户确认下载时回调。
     *
     * @param action   确认场景（SDK 给出的提示级别）
     * @param listener 用户确认/取消后通知 SDK，也可向 SDK 索取安装包信息
     */
    void show(Activity activity, int action, ConfirmActionListener listener);

    interface ConfirmActionListener {

        /** 向 SDK 索取安装包信息（名称、版本、权限等），结果经 listener 回传 */
        void requestApkInfo(ApkInfoLoadListener listener);

        void onCancel();

        void onConfirm();
    }

    interface ApkInfoLoadListener {

        void onLoaded(NativeAdInfo info, AdExtras extras);

        void onEmpty();

        void onError(AdError2 error);
    }
}
