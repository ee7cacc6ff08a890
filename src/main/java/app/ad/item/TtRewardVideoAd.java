/*
 * Wraps an openadsdk reward video ad as an ad item that always reports itself as blocked and
 * neither renders nor handles clicks. Its request id comes from the ad's media extras. buildUrls
 * reads creative fields from one specific SDK class by reflection.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import ads.nativead.adapter.TTAdWrapper;

import java.lang.reflect.Field;
import java.util.Map;

public class TtRewardVideoAd extends AdItem {

    public TTRewardVideoAd rewardAd;

    public TTRewardVideoAd getRewardAd() {
        return rewardAd;
    }

    public TtRewardVideoAd(AdInfo2 adInfo, TTRewardVideoAd ad) {
        // The ad title goes to the superclass in the site position, so getSite returns the title;
        // adInfo must not be null here.
        super(adInfo, adInfo.title);
        rewardAd = ad;
    }

    public String getRequestId() {
        try {
            if (rewardAd != null) {
                Map map = rewardAd.getMediaExtraInfo();
                // A missing extras map, key or value ends in the empty catch and returns null.
                return map.get("request_id").toString();
            }
        } catch (Throwable t) {
        }
        return null;
    }


    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public boolean isBlocked() {
        return true;
    }


    @Override
    public String[] buildUrls() throws Exception {
        try {
            // Matches the exact class name, so any other implementation class gives null plus a
            // debug log naming the actual class. A match has its private field b read and passed
            // to TTAdWrapper.extractFields.
            if (rewardAd != null && rewardAd.getClass().getName().equals("com.bytedance.sdk.openadsdk.component.reward.k")) {
                Field f = rewardAd.getClass().getDeclaredField("b");
                f.setAccessible(true);
                Object target = f.get(rewardAd);
                return TTAdWrapper.extractFields(target);
            } else {
                logDebug("tt splash ad unknown type " + (rewardAd == null ? null : rewardAd.getClass().getName()));
                return null;
            }
        } catch (Throwable t) {
            // Reflection failures are logged and turned into null, so no exception leaves this
            // method despite its throws clause.
            logDebug("tt splash test error, " + t.toString());
            return null;
        }
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo click) {

    }

    @Override
    public boolean performClick(Activity activity, View adView, AdType adType, ClickInfo click) {
        return false;
    }
}
