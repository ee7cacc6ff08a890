/*
 * Turns an ad position name into a load request and reacts to the events that come back.
 * onAdPosition takes the first configured entry for the position through prepareAdId. loadAd wraps
 * that entry in an AdContext that names this handler as listener, and
 * AdSdkInitializer.dispatchIfAllowed decides whether the request goes out. Event callbacks pass
 * through to the DefaultAdListener reports, and prepare, result, release and close also dismiss
 * the dialog held in adView. release cancels pending requests and clears activity, after which
 * showAdView does nothing.
 */
package app.ad;

import androidx.annotation.StringRes;

import com.synolor.okvolley.OkVolley;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.activity.BaseActivity;
import com.synolor.reader.data.model.AdIdMd;

import app.device.DialogHelper;

import java.util.ArrayList;

public abstract class ActivityAdHandler extends DefaultAdListener {
    /** 当前 Activity */
    public BaseActivity activity;
    /** 广告弹窗 */
    public DialogHelper adView;

    /**
     * 构造广告处理器。
     *
     * @param activity 所在 Activity
     */
    public ActivityAdHandler(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 取广告位的首个配置并设置位置与提供商
     */
    private AdIdMd prepareAdId(String adPos) {
        // May make AdConfigManager load its config first; an unknown position or missing config
        // gives null here.
        ArrayList<AdIdMd> adIdMdList = AdConfigManager.getInstance().getAdIds((adPos));
        if (adIdMdList == null || adIdMdList.isEmpty())
            return null;

        // Only launch, banner, chaye, zhangwei and book shelf are accepted; unknown positions yield
        // null. The entry is changed in place, so the new position and provider
        // show up in AdConfigManager's cached list.
        if (AdConstants.AdPositions.POSITION_LAUNCH.equals(adPos)) {
            // Only the first entry is used; any further entries for the position are ignored.
            AdIdMd adIdMd = adIdMdList.get(0);
            adIdMd.setAdPosition(AdConstants.AdPositions.POSITION_LAUNCH);
            adIdMd.setProvider(AdConstants.AdProviders.PROVIDER_JH);
            return adIdMd;
        } else if (AdConstants.AdPositions.POSITION_BANNER.equals(adPos)) {
            AdIdMd adIdMd = adIdMdList.get(0);
            adIdMd.setAdPosition(AdConstants.AdPositions.POSITION_BANNER);
            adIdMd.setProvider(AdConstants.AdProviders.PROVIDER_JH);
            return adIdMd;
        } else if (AdConstants.AdPositions.POSITION_CHAYE.equals(adPos)) {
            AdIdMd adIdMd = adIdMdList.get(0);
            adIdMd.setAdPosition(AdConstants.AdPositions.POSITION_CHAYE);
            adIdMd.setProvider(AdConstants.AdProviders.PROVIDER_JH);
            return adIdMd;
        } else if (AdConstants.AdPositions.POSITION_ZHANGWEI.equals(adPos)) {
            AdIdMd adIdMd = adIdMdList.get(0);
            adIdMd.setAdPosition(AdConstants.AdPositions.POSITION_ZHANGWEI);
            adIdMd.setProvider(AdConstants.AdProviders.PROVIDER_JH);
            return adIdMd;
        } else if (AdConstants.AdPositions.POSITION_BOOK_SHELF_ITEM.equals(adPos)) {
            AdIdMd adIdMd = adIdMdList.get(0);
            adIdMd.setAdPosition(AdConstants.AdPositions.POSITION_BOOK_SHELF_ITEM);
            adIdMd.setProvider(AdConstants.AdProviders.PROVIDER_JH);
            return adIdMd;
        } else {
            return null;
        }
    }

    /**
     * 广告结果上报
     */
    @Override
    public void onAdReport(AdResult result) {
        super.onAdReport(result);
    }

    @Override
    public void onAdPrepare(AdContext context) {
        super.onAdPrepare(context);
        refreshView();
    }

    @Override
    public void onAdClick(AdContext context) {
        super.onAdClick(context);
    }

    @Override
    public void onAdLoad(AdContext context) {
        super.onAdLoad(context);
    }

    @Override
    public void onAdResult(AdContext context, AdResult result) {
        // Reports the response through DefaultAdListener first, then dismisses the dialog;
        // notifyEvent also ends up here.
        super.onAdResult(context, result);
        refreshView();
    }

    @Override
    public void onAdExpose(AdContext context) {
        super.onAdExpose(context);
    }

    @Override
    public void onAdRelease() {
        super.onAdRelease();
        refreshView();
    }

    @Override
    public void onAdFail(AdContext context) {
        super.onAdFail(context);
    }

    @Override
    public void onAdClose(AdContext context) {
        super.onAdClose(context);
        refreshView();
    }

    /**
     * 通知事件/错误。
     *
     * @param context 广告上下文
     * @param event 事件名称
     * @param code 错误码
     * @param message 错误描述
     */
    public void notifyEvent(AdContext context, String event, int code, String message) {
        // A null context drops the event without reporting anything.
        if (context == null) return;

        AdEventListener listener = context.listener;
        if (listener != null) {
            AdResult result = new AdResult.Builder()
                    .setEventName(event)
                    .setCode(code)
                    .setMessage(message)
                    .setPosition(context.position)
                    .setAdPosId(context.adPosId)
                    .setAdvertiser(context.advertiser)
                    .setTemple(context.temple)
                    .setHasProviders(context.hasProviders())
                    .build();

            // The report goes first, then the result callback, which on this handler also
            // dismisses the dialog.
            listener.onAdReport(result);
            listener.onAdResult(context, result);
        }
    }

    public void refreshView() {
        // Only dismisses; before showAdView has created the dialog this does nothing.
        if (adView != null) {
            adView.dismiss();
        }
    }

    public String getResString(@StringRes final int resId) {
        // Looks strings up through the application resources, so it still works after release has
        // cleared activity.
        return ReaderApp.getInstance().getResources().getString(resId);
    }

    public void release() {
        // Cancels OkVolley work keyed by the runtime class, which for a subclass is that subclass.
        OkVolley.cancel(getClass());
        activity = null;
    }

    /**
     * Hook for subclasses to adjust the context; loadAd calls it before setting the listener, so
     * context.listener is still null here.
     */
    public void onPrepare(AdContext context) {

    }

    /**
     * 根据配置加载广告。
     *
     * @param adIdMd 广告配置
     */
    public void loadAd(AdIdMd adIdMd) {
        // A missing entry, such as the null that prepareAdId gives for an unknown position, goes
        // to onNoAdData and no request is made.
        if (adIdMd == null) {
            onNoAdData();
            return;
        }

        // The entry's single provider becomes a one-item list, so hasProviders on the context is
        // true.
        ArrayList<String> providers = new ArrayList<>();
        providers.add(adIdMd.getProvider());
        int temple = adIdMd.getTemple();
        // A template of 0 falls back to MODE_SINGLE: getTemple 0 gives 1, while 2 stays 2. The
        // builder sets no listener.
        AdContext context = new AdContext.Builder()
                .setActivity(activity)
                .setPosition(adIdMd.getAdPosition())
                .setAdPosId(adIdMd.getAdId())
                .setTemple(temple == 0 ? 1 : temple)
                .setAdvertiser(adIdMd.getAdvertiser())
                .setProviders(providers)
                .build();
        onPrepare(context);
        // Set after onPrepare, so any listener chosen there is replaced by this handler.
        context.listener = this;
        // Sent on only if the position is open and the advertiser is not SOURCE_NONE.
        AdSdkInitializer.getInstance().dispatchIfAllowed(context);
    }

    public void onNoAdData() {
        refreshView();
    }

    public void showAdView() {
        // Does nothing once release has cleared activity.
        if (activity == null) return;

        if (adView == null) {
            adView = new DialogHelper(activity);
        }
        if (adView.isShowing()) return;
    }

    public void onAdPosition(String adPosition) {
        // Goes through prepareAdId, so only the five known positions lead to a request; every
        // other position ends in onNoAdData.
        loadAd(prepareAdId(adPosition));
    }

}
