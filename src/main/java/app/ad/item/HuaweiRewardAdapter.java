/*
 * Adapts a loaded HMS reward ad to AdItem. showReward plays the ad and maps its callbacks onto the
 * caller's AdListener2: a granted reward calls onStart, and both a failed show and a close call
 * onEvent(null, false). The first open reports one exposure. buildUrls reaches the ad's content
 * data through private SDK fields and hands it to HuaweiAdLoader.parseAdUrls.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;

import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import ad.gdt.adapter.AdLoader;
import ad.gdt.adapter.HuaweiAdLoader;

import java.lang.reflect.Field;

public class HuaweiRewardAdapter extends AdItem {
    public RewardAd rewardAd;
    public AdLoader.AdListener2 listener;

    public HuaweiRewardAdapter(RewardAd rewardAd, AdInfo2 adInfo, String site, AdLoader.AdListener2 listener) {
        super(adInfo, site);
        this.rewardAd = rewardAd;
        this.listener = listener;
    }

    public void showReward(Activity activity) {
        // With a null activity the call returns silently and the listener hears nothing.
        if (null == activity) {
            return;
        }
        // If the ad has not finished loading, nothing is shown and no listener callback fires.
        if (rewardAd.isLoaded()) {
            rewardAd.show(activity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdOpened() {
                    // The exposed flag lets reportShowAd run only once, even if the SDK signals an
                    // open more than once.
                    if (exposed)
                        return;
                    exposed = true;
                    AdLoader.reportShowAd(HuaweiRewardAdapter.this, site, null);
                }

                @Override
                public void onRewardAdFailedToShow(int errorCode) {
                    // A failed show and a close send the same onEvent(null, false), so the
                    // listener cannot tell them apart.
                    if (listener != null)
                        listener.onEvent(null, false);
                }

                @Override
                public void onRewardAdClosed() {
                    if (listener != null)
                        listener.onEvent(null, false);
                }

                @Override
                public void onRewarded(Reward reward) {
                    // A granted reward is passed on as onStart, not as an event.
                    if (listener != null)
                        listener.onStart();
                }
            });
        }
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public boolean isBlocked() {
        // Always true for this adapter, whatever the ad holds.
        return true;
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo clickInfo) {
    }

    @Override
    public boolean performClick(Activity activity, View adView, AdType adType, ClickInfo clickInfo) {
        return false;
    }

    @Override
    public String[] buildUrls() throws Exception {
        // Field g of RewardAd, then field Code of the object it holds, give the AdContentData. If
        // a field is missing or the cast fails, the exception leaves buildUrls, because this
        // method catches nothing.
        Field f2 = RewardAd.class.getDeclaredField("g");
        f2.setAccessible(true);
        Object cObj = f2.get(this.rewardAd);
        Field f3 = com.huawei.openalliance.ad.inter.data.c_2.class.getDeclaredField("Code");
        f3.setAccessible(true);
        AdContentData contentData = (AdContentData) f3.get(cObj);
        return HuaweiAdLoader.parseAdUrls(contentData);
    }
}
