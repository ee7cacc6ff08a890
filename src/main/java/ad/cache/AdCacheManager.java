/*
 * Caches preloaded ad items in buckets keyed by the landing URL of their ad info, shared through
 * one lazily created instance. cacheAd admits only deferred items and passes them to insertAd,
 * which caps each bucket at the item's bid floor and evicts lower-ranked items that are not bound
 * to a position. takeAd looks up the bucket for a request's landing URL, and pollAd returns the
 * first usable item in sort order while dropping exposed or invalid ones. The returned item stays
 * in its bucket, bound to the requesting position, until removeAd takes it out and drops the
 * bucket once it is empty.
 */
package ad.cache;

import android.text.TextUtils;
import android.util.Log;

import com.ralvolin.video.sdk.ad.data.AdInfo2;

import app.ad.config.AppConfig;
import app.ad.item.AdItem;
import ad.gdt.adapter.AdLoader;
import ad.gdt.adapter.AdLoader.AdListener2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {

    public static AdCacheManager instance;
    /**
     * Buckets keyed by AdInfo2 landingUrl; each cached AdItem points back to its bucket through
     * adBridge.
     */
    public Map<String, AdBucket> adBuckets = new ConcurrentHashMap<>();

    /**
     * Synchronized lazy creation, so concurrent first calls to getInstance build a single
     * instance.
     */
    public static final synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    // Returns the first usable ad matching the position; used or invalid ads are dropped and released.
    private AdItem pollAd(AdBucket bucket, String pos) {
        ArrayList<AdItem> timeouts = new ArrayList<>();
        AdItem ad = null;
        for (AdItem adItem : bucket.items) {
            // Exposed or invalid items are collected for removal. Valid items skipped for a
            // position mismatch stay in the bucket.
            // AdItem.isExpired() holds while the item is still within its cache time.
            if (!adItem.isExposed() && adItem.isExpired()) {
                if (TextUtils.isEmpty(adItem.extra) || adItem.extra.equals(pos)) {
                    ad = adItem;
                    break;
                }
            } else {
                timeouts.add(adItem);
            }
        }
        if (!timeouts.isEmpty()) {
            bucket.items.removeAll(timeouts);
            for (AdItem adItem : timeouts) {
                adItem.release();
            }
        }
        return ad;
    }

    private void logAd(AdItem adItem, String info) {
        if (!AppConfig.isDebug()) {
            return;
        }
        Log.e("adItem", info + " for " + adItem.getAdType().getStringValue());
    }

    /**
     * Creates the bucket for the item's landing URL on first use, and returns false if that bucket
     * already holds an equal item.
     */
    private boolean addToBucket(AdItem adItem) {
        AdBucket bucket = adBuckets.get(adItem.getAdInfo().landingUrl);
        if (bucket == null) {
            bucket = new AdBucket();
            adBuckets.put(adItem.getAdInfo().landingUrl, bucket);
        }
        if (bucket.addIfAbsent(adItem)) {
            return true;
        }
        return false;
    }

    // Keeps at most getBidFloor() items per bucket, evicting lower-ranked unbound items.
    private boolean insertAd(AdItem adItem) {
        int priority = adItem.getBidFloor();
        List<AdItem> adList = null;
        if (adBuckets.containsKey(adItem.getAdInfo().landingUrl)) {
            adList = adBuckets.get(adItem.getAdInfo().landingUrl).items;
        }
        if (adList == null) {
            adList = new ArrayList<AdItem>();
        }
        if (adList.contains(adItem)) {
            return false;
        }
        // Below the cap the ad is added without a rank check; for example, with a bid floor of 3
        // and two items cached, the third is accepted directly.
        if (adList.size() < priority) {
            return addToBucket(adItem);
        }
        // When a bucket exists, adList is its items list. The ad is therefore added and sorted in
        // place for the rank check, then taken out again.
        adList.add(adItem);
        Collections.sort(adList);
        int index = adList.indexOf(adItem);
        adList.remove(adItem);
        // Example: bid floor 2 and bucket [A, B]; if the new ad C sorts to index 2 it is rejected,
        // and if it sorts to index 1 it is added, giving [A, C, B].
        if (index >= priority) {
            return false;
        }
        addToBucket(adItem);
        // Trims back to the cap from the end of the list; in the example, B at index 2 is released
        // only if its extra is empty, because items bound to a position are kept even if the
        // bucket stays over the cap.
        if (adList.size() > priority) {
            for (int i = adList.size() - 1; i >= priority; i--) {
                AdItem item = adList.get(i);
                if (TextUtils.isEmpty(item.extra)) {
                    logAd(item, "remove adItem " + item + " for higher item insert, priority " + item.getRank() + ", price " + item.getAdInfo().price);
                    item.adBridge.items.remove(item);
                    item.release();
                }
            }
        }
        return true;
    }

    public AdItem takeAd(AdInfo2 adInfo, String pos, AdListener2 statusListener) {
        AdItem ad = null;
        if (adBuckets.containsKey(adInfo.landingUrl)) {
            ad = pollAd(adBuckets.get(adInfo.landingUrl), pos);
        }
        // Rebinds the cached item to this request; storing pos in extra means pollAd later matches
        // it only for this position and insertAd will not evict it.
        if (ad != null) {
            ad.adData = adInfo;
            ad.loaded = true;
            ad.extra = pos;
            ad.setStatusListener(statusListener);

            if(ad.getAdInfo() != null) {
                ad.getAdInfo().aeId = pos;
                ad.getAdInfo().adType = adInfo.adType;
            }

            logAd(ad, "get ad from cache " + ad + ", price " + ad.getEcpm() + ", priority " + ad.getRank());
        }
        return ad;
    }

    public void cacheAd(AdItem adItem) {
        if (adItem == null) {
            return;
        }
        // Only deferred items are cached; null and other items are ignored.
        if (!adItem.isDeferred()) {
            return;
        }
        if (insertAd(adItem)) {
            logAd(adItem, "cache adItem " + adItem + ", priority " + adItem.getRank() + ", price " + adItem.getAdInfo().price);
            AdLoader.reportInvalidAd(adItem.getAdInfo());
        }
    }

    public boolean removeAd(AdItem ad) {
        try {
            // adBridge is cleared first, so the item loses its bucket link even if the lookup
            // below fails; any exception, such as from a missing bucket, ends in false.
            ad.adBridge = null;
            boolean result = false;
            AdBucket bucket = adBuckets.get(ad.getAdInfo().landingUrl);
            if (bucket.items.remove(ad)) {
                if (ad.isExposed()) {
                    logAd(ad, "remove used ad from cache " + ad);
                } else {
                    logAd(ad, "remove timeout ad from cache " + ad);
                }
                result = true;
                // An emptied bucket is dropped so the map holds no landing URL without items.
                if (bucket.items.isEmpty()) {
                    adBuckets.remove(ad.getAdInfo().landingUrl);
                }
            }
            return result;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Items for one landing URL, kept sorted by AdItem's natural ordering after each insert.
     */
    public static class AdBucket {

        public ArrayList<AdItem> items = new ArrayList<>();

        public boolean addIfAbsent(AdItem adItem) {
            if (items.contains(adItem)) {
                return false;
            }
            // Back-reference that insertAd uses for eviction and removeAd clears.
            adItem.adBridge = this;
            items.add(adItem);
            Collections.sort(items);
            return true;
        }
    }
}
