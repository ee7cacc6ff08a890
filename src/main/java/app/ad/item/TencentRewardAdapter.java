/*
 * Adapts a RewardVideoAD to AdItem. Showing is delegated to the SDK, and the onShow2 and
 * onDismissed hooks are forwarded to statusListener as onStart and onEvent. buildUrls follows the
 * SDK's private object chain, which branches on the runtime class at each step, to a data object
 * whose superclass holds the description and icon URL.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import ad.gdt.adapter.AdLoader;

import java.lang.reflect.Field;

public class TencentRewardAdapter extends AdItem {
    public RewardVideoAD rewardVideoAd;

    public TencentRewardAdapter(RewardVideoAD rewardVideoAd, AdInfo2 adInfo, String site, AdLoader.AdListener2 listener) {
        super(adInfo, site, listener);
        this.rewardVideoAd = rewardVideoAd;
    }

    public void showReward(Activity activity) {
        // activity is passed straight to the SDK with no null check.
        rewardVideoAd.showAD(activity);
    }

    @Override
    public void onShow2() {
        if (statusListener != null)
            statusListener.onStart();
    }

    @Override
    public void onDismissed(boolean clicked) {
        // The clicked flag is forwarded as is, unlike the fixed false that other adapters send.
        if (statusListener != null)
            statusListener.onEvent(null, clicked);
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
    public void renderAd(View adView, AdType adType, ClickInfo clickInfo) {
    }

    @Override
    public boolean performClick(Activity activity, View adView, AdType adType, ClickInfo clickInfo) {
        return false;
    }

    // Reads the ad description and icon URL from the SDK's private fields.
    @Override
    public String[] buildUrls() throws Exception {
        Field f2 = this.rewardVideoAd.getClass().getDeclaredField("c");
        f2.setAccessible(true);
        Object cObj = f2.get(this.rewardVideoAd);
        Object realData;
        // A j instance is a wrapper, and its field a holds the data. Any other class is used
        // directly.
        if (cObj.getClass().getName().equals("com.qq.e.comm.plugin.rewardvideo.j")) {
            Field f3 = cObj.getClass().getDeclaredField("a");
            f3.setAccessible(true);
            realData = f3.get(cObj);
        } else {
            realData = cObj;
        }
        // A k instance is already the data holder. The empty branch keeps it as it is.
        if (realData.getClass().getName().equals("com.qq.e.comm.plugin.rewardvideo.k")) {
        } else if (realData.getClass().getName().equals("com.qq.e.comm.plugin.rewardvideo.l")) {
            // For l, the data sits behind field e and then mDelegate. A rewardvideo2.b delegate
            // needs one more step, through field n of its superclass and then field e.
            Field f4 = realData.getClass().getDeclaredField("e");
            f4.setAccessible(true);
            Object egObj = f4.get(realData);
            Field f6 = egObj.getClass().getDeclaredField("mDelegate");
            f6.setAccessible(true);
            realData = f6.get(egObj);
            if (realData.getClass().getName().equals("com.qq.e.comm.plugin.rewardvideo2.b")) {
                Field f7 = realData.getClass().getSuperclass().getDeclaredField("n");
                f7.setAccessible(true);
                Object nObj = f7.get(realData);
                Field f8 = nObj.getClass().getDeclaredField("e");
                f8.setAccessible(true);
                realData = f8.get(nObj);
            }
        }
        // Whatever object is reached must declare field j. Fields b and d are read from the
        // superclass of j's value. A missing field or a non-String value throws out of buildUrls.
        Field fj = realData.getClass().getDeclaredField("j");
        fj.setAccessible(true);
        Object jObj = fj.get(realData);

        String desc = null;
        String icon = null;
        Field db = jObj.getClass().getSuperclass().getDeclaredField("b");
        db.setAccessible(true);
        desc = (String) db.get(jObj);
        Field dc = jObj.getClass().getSuperclass().getDeclaredField("d");
        dc.setAccessible(true);
        icon = (String) dc.get(jObj);

        return new String[]{desc, icon};
    }
}
