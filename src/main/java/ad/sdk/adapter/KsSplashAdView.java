/*
 * Shows a KsSplashScreenAd as a fragment inside a given container and reports its lifecycle to the
 * owning ad item. showInContainer creates a tap-detecting wrapper with a fresh view id, wraps the
 * container and passes the result to bindContainer. bindContainer gets the splash fragment and
 * commits a replace transaction into that container's id. The fragment's listener maps skip, show
 * start, show end and click to the item's onDismissed(true), onExposed, onDismissed(false) and
 * performClick, and each handler returns early when item is null.
 */
package ad.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;

import app.ad.item.AdItem;
import app.ad.item.KuaishouSplashAdapter;

public class KsSplashAdView extends BaseAdHandler {

    /**
     * Taken from the adapter at construction; when it is null, bindContainer shows nothing.
     */
    public KsSplashScreenAd ksSplashAd;

    public KsSplashAdView(KuaishouSplashAdapter adItem) {
        super(adItem);
        ksSplashAd = adItem.getSplashAd();
    }

    private void showSplashFragment(ViewGroup container, KsSplashScreenAd kSplashScreenAd) {

        Fragment fragment = kSplashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            // 开屏广告展示失败，按展示结束处理
            @Override
            public void onAdShowError(int code, String extra) {
                onAdShowEnd();
            }

            //下载弹窗展示监听
            @Override
            public void onDownloadTipsDialogShow() {

            }

            //下载弹窗隐藏监听
            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            //下载弹窗取消监听
            @Override
            public void onDownloadTipsDialogCancel() {

            }

            //跳过广告事件监听
            @Override
            public void onSkippedAd() {
                // Each handler reads item into a local once and stops if it is null. A skip
                // reports a dismissal with true, while a normal end reports false.
                AdItem adItem = item;
                if (adItem == null)
                    return;

                adItem.onDismissed(true);
            }

            //广告展示事件监听
            @Override
            public void onAdShowStart() {
                AdItem adItem = item;
                if (adItem == null)
                    return;

                adItem.onExposed();
            }

            //广告展示结束事件监听
            @Override
            public void onAdShowEnd() {

                AdItem adItem = item;
                if (adItem == null)
                    return;

                adItem.onDismissed(false);


            }

            //点击广告事件监听
            @Override
            public void onAdClicked() {
                AdItem adItem = item;
                if (adItem == null)
                    return;

                // A click is forwarded with all four performClick arguments null.
                adItem.performClick(null, null, null, null);
            }
        });

        // The container's context must be a FragmentActivity or this cast throws
        // ClassCastException, and the container's id is where the fragment is placed.
        FragmentActivity activity = (FragmentActivity) container.getContext();
        replaceFragment(activity, container.getId(), fragment, false);
    }

    private void replaceFragment(FragmentActivity activity, int id, Fragment fragment, boolean hide) {
        // Any failure while building or committing the transaction is caught and only printed, so
        // the splash then shows nothing and no item event follows from here.
        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(id, fragment);
            if (hide) {
                transaction.hide(fragment);
            }
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, but the change may be lost if that state is restored.
            transaction.commitAllowingStateLoss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; this handler renders through showInContainer instead.
     */
    @Override
    public void bindView(View container) {

    }

    @Override
    public void showInContainer(ViewGroup container) {

        TapDetectLayout tapLayout = new TapDetectLayout(container.getContext());
        // the fragment is hosted by the wrapper's id
        tapLayout.setId(View.generateViewId());
        // bindContainer uses this result's id for the fragment transaction, and a null result
        // shows nothing.
        ViewGroup adView = wrapAdContainer(tapLayout, container, false);
        bindContainer(adView);


    }

    public void bindContainer(ViewGroup container) {
        if (container == null)
            return;
        if (this.ksSplashAd != null) {
            showSplashFragment(container, ksSplashAd);
        }

    }
}
