/*
 * Adapts a KsRewardVideoAd to AdItem. It exposes the ad through a getter and reports itself as
 * blocked. buildUrls reads the description and icon URL through private fields when the ad has the
 * expected implementation class, and otherwise falls back to the base implementation.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import java.lang.reflect.Field;

public class KuaishouRewardAdapter extends AdItem {
    public KsRewardVideoAd rewardVideoAd;

    public KuaishouRewardAdapter(KsRewardVideoAd rewardVideoAd, AdInfo2 adInfo, String site) {
        super(adInfo, site);
        this.rewardVideoAd = rewardVideoAd;
    }

    public KsRewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }


    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public boolean isBlocked() {
        // Always true for this adapter.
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
        // An exact class-name match. A subclass or a renamed implementation goes to the
        // super.buildUrls fallback instead.
        if (this.rewardVideoAd.getClass().getName().equals("com.kwad.sdk.reward.c")) {
            Field f2 = this.rewardVideoAd.getClass().getDeclaredField("c");
            f2.setAccessible(true);
            Object adResult = f2.get(this.rewardVideoAd);

            // adBaseInfo is looked up on the runtime class of whatever field c holds. If it is
            // missing, the exception leaves the method.
            Field fai = adResult.getClass().getDeclaredField("adBaseInfo");
            fai.setAccessible(true);
            AdInfo.AdBaseInfo baseInfo = (AdInfo.AdBaseInfo) fai.get(adResult);
            return new String[]{baseInfo.adDescription, baseInfo.appIconUrl};
        }
        return super.buildUrls();
    }
}
