/*
 * Wraps a whole AdGroup as one AdItem. The base item is built from the group's first entry, and
 * the full group stays reachable through getGroup. Placement, splash URL, render and click hooks
 * do nothing or return null or false.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdGroup;

public class DataAdapter extends AdItem {
    public AdGroup group;

    public DataAdapter(AdGroup source) {
        // The base item takes index 0 of adGroups and then index 0 of that entry, so adGroups and
        // its first entry must both be non-empty before construction.
        super(source.adGroups.get(0).get(0), (String) null);
        this.group = source;
    }

    public AdGroup getGroup() {
        return group;
    }


    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo clickInfo) {

    }

    @Override
    public boolean performClick(Activity activity, View adView, AdType adType, ClickInfo clickInfo) {
        return false;
    }

    @Override
    public String getSplashUrl() {
        return null;
    }
}
