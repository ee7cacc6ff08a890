/*
 * Describes one ad-related report: it copies fields from an AdInfo2, and optionally an AdItem,
 * into the inherited parameter map. Callers then chain setters to add the action, rank, error code
 * and similar keys before calling report. All constructors funnel into the four-argument one,
 * which fills the common parameters in the superclass and then the ad fields. report adds the play
 * source and sends to "/ad" unless setPath gave another path.
 */
package ad.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.ad.config.AppConfig;
import app.ad.item.AdItem;

import com.ralvolin.video.sdk.ad.data.AdInfo2;

public class AdReportEvent extends AdReportBase {
    public final AdInfo2 ad;
    public final String site;
    public final boolean withId;
    /**
     * Set only after the delegated constructor has run, so fillAdFields cannot read it;
     * putAdAction and report do.
     */
    public AdItem adItem = null;
    /**
     * Null means getPath returns the default "/ad".
     */
    public String path = null;

    public AdReportEvent() {
        this(null, null, false);
    }

    public AdReportEvent(String site, AdInfo2 ad, boolean withId) {
        this(null, site, ad, withId);
    }

    /**
     * Uses withId true, so the ad's aeId is included.
     */
    public AdReportEvent(AdItem adItem) {
        this(null, true, adItem);
    }

    public AdReportEvent(String site, boolean withId, AdItem adItem) {
        this(null, site, adItem.getAdInfo(), withId);
        this.adItem = adItem;
    }

    public AdReportEvent(Context context, String site, AdInfo2 ad, boolean withId) {
        super(context);
        this.site = site;
        this.ad = ad;
        this.withId = withId;
        fillAdFields();
    }

    /**
     * Does nothing when ad is null. Two chains run in order. The second one writes the same keys
     * again, and its only change is that ad_pos ends up as adStyleExt rather than adType's string
     * value. ecpm is written only by the first chain. Mapping: packageName goes to ad_src,
     * landingUrl to ad_id, showCount to ad_type, skipSeconds to priority, and main to ad_category
     * ("0" when true, "1" when false). aeid is only set when withId is true; otherwise null is
     * written.
     */
    private void fillAdFields() {
        if(ad == null) return;
        putAdSrc(ad.packageName).putAdPos(ad.adType.getStringValue())
                .putAeid(withId ? ad.aeId : null).putAdCategory(ad.main ? "0" : "1")
                .putAdId(ad.landingUrl).putAdType(String.valueOf(ad.showCount))
                .putPriority(String.valueOf(ad.skipSeconds))
                .putEcpm(ad.price);
        putAdSrc(ad.packageName).putAdPos(ad.adStyleExt)
                .putAeid(withId ? ad.aeId : null).putAdCategory(ad.main ? "0" : "1")
                .putAdId(ad.landingUrl).putAdType(String.valueOf(ad.showCount))
                .putPriority(String.valueOf(ad.skipSeconds));
    }

    private AdReportEvent putAdPlaySrc(String site) {
        params.put(AdReportConstants.AdReportKeys.KEY_AD_PLAY_SRC, site);
        return this;
    }


    @Override
    public String getPath() {
        return path == null ? "/ad" : path;
    }

    @Override
    public void report(Context context) {
        // Debug-only logging, and only for reports that carry ad_pos; it shows the action and
        // priority, plus the AdItem and its loaded flag when one is attached.
        if(AppConfig.isDebug() && params.containsKey(AdReportConstants.AdReportKeys.KEY_AD_POS)){
            if(ad != null) {
                if (adItem == null) {
                    Log.e("ad_report", "ad " + params.get(AdReportConstants.AdReportKeys.KEY_AD_POS) + " " + (ad) + " provider " + ad.packageName + " report " + params.get(AdReportConstants.AdReportKeys.KEY_ADAC) + " priority " + ad.skipSeconds);
                } else {
                    Log.e("ad_report", "ad " + params.get(AdReportConstants.AdReportKeys.KEY_AD_POS) + " " + (ad) + " provider " + ad.packageName + " report " + params.get(AdReportConstants.AdReportKeys.KEY_ADAC) + ", " + adItem + " is cache " + adItem.loaded + " priority " + ad.skipSeconds);
                }
            } else {
                Log.e("ad_report", "ad " + params.get(AdReportConstants.AdReportKeys.KEY_AD_POS) + " null report " + params.get(AdReportConstants.AdReportKeys.KEY_ADAC));
            }
        }
        // Put just before sending, so every report carries ad_play_src, even when site is null.
        putAdPlaySrc(site);
        super.report(context);
    }

    public AdReportEvent putEcpm(double ecpm) {
        // Stored as String.valueOf(double), e.g. 12.5 becomes "12.5", and 3 becomes "3.0".
        params.put("ecpm", String.valueOf(ecpm));
        return this;
    }

    public AdReportEvent putRank(int rank) {
        // Negative ranks are skipped, so an earlier rank value stays; 0 and above are stored.
        if (rank < 0) {
            return this;
        }
        params.put(AdReportConstants.AdReportKeys.KEY_RANK, String.valueOf(rank));
        return this;
    }

    public AdReportEvent putAdAction(String adAction) {
        params.put(AdReportConstants.AdReportKeys.KEY_ADAC, adAction);
        // When the action is "7", mat_type records whether the attached AdItem is loaded ("1") or
        // not ("0"). With no AdItem, mat_type is not written, so set adItem before calling this.
        if (AdReportConstants.DeviceInfo.TYPE_7.equals(adAction) && adItem != null) {
            params.put("mat_type", adItem.loaded ? "1" : "0");
        }
        return this;
    }

    @Override
    public AdReportEvent putExtend(String key, String value) {
        super.putExtend(key, value);
        return this;
    }

    public AdReportEvent putAdCategory(String adCategory) {
        params.put(AdReportConstants.AdReportKeys.KEY_AD_CATEGORY, adCategory);
        return this;
    }

    public AdReportEvent put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public AdReportEvent putAdId(String aeid) {
        params.put(AdReportConstants.AdReportKeys.KEY_AD_ID, aeid);
        return this;
    }

    public AdReportEvent putAdPos(String adPos) {
        params.put(AdReportConstants.AdReportKeys.KEY_AD_POS, adPos);
        return this;
    }

    public AdReportEvent putAdSrc(String adSrc) {
        params.put(AdReportConstants.AdReportKeys.KEY_AD_SRC, adSrc);
        return this;
    }

    public AdReportEvent putAdType(String adType) {
        params.put(AdReportConstants.AdReportKeys.KEY_AD_TYPE, adType);
        return this;
    }

    public AdReportEvent putAeid(String aeid) {
        params.put(AdReportConstants.AdReportKeys.KEY_AEID, aeid);
        return this;
    }

    public AdReportEvent putEcode(String errCode) {
        // Null or empty codes are ignored, leaving any earlier ecode untouched.
        if (TextUtils.isEmpty(errCode)) {
            return this;
        }
        params.put(AdReportConstants.AdReportKeys.KEY_ECODE, errCode);
        return this;
    }

    /**
     * Either a relative path, prefixed with the report host, or a full http(s) URL used as is; see
     * AdReportHelper.request.
     */
    public AdReportEvent setPath(String path) {
        this.path = path;
        return this;
    }

    public AdReportEvent putPriority(String priority) {
        params.put("priority", priority);
        return this;
    }

    public AdReportEvent putTime(String time) {
        params.put("time", time);
        return this;
    }

    public AdReportEvent putUrl(String url) {
        params.put(AdReportConstants.AdReportKeys.KEY_URL, url);
        return this;
    }
}
