/*
 * Base class for one ad entry. It holds the entry's AdInfo2, site, listeners and lifecycle flags,
 * plus empty hooks that subclasses override for showing, ticking, exposure and dismissal. An entry
 * that qualifies under isDeferred registers itself with AdCacheManager when built and is removed
 * by release. release refuses while the entry is deferred, unexposed and isExpired returns true.
 * compareWith gives the ordering used by compareTo: skipSeconds first, then price, then remaining
 * cache time, then creation time.
 */
package app.ad.item;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import ad.cache.AdCacheManager;
import ad.gdt.adapter.AdLoader;
import ad.listener.AdErrorListener;
import ad.listener.Recyclable;
import ads.nativead.adapter.NativeAdWrapper;
import app.ad.config.AppConfig;
import app.ads.manager.DeviceUtils2;
import app.ad.api.AdDownloadConfirmListener;

/**
 * 广告空间广告管理抽象类，负责广告的展示和交互等
 *
 */

public abstract class AdItem implements Recyclable, Comparable<AdItem>{

    public final String site;
    public boolean exposed = false;
    public boolean released = false;
    public String[] urls;
    public AdCacheManager.AdBucket adBridge;
    public AdInfo2 adInfo;
    public AdInfo2 adData;
    /**
     * Set from DeviceUtils2.getCalibratedTime at construction; getExpireTime and isExpired measure
     * elapsed time against it.
     */
    public long createTime;
    public String extra = null;
    public AdLoader.AdListener2 statusListener;
    public AdErrorListener adListener;
    public boolean loaded = false;
    public boolean done;
    
    public AdItem(AdInfo2 adInfo, String site) {
        this(adInfo, site, null);
    }

    public AdItem(AdInfo2 adInfo, String site, AdLoader.AdListener2 statusListener) {
        this.adInfo = adInfo;
        this.site = site;
        this.statusListener = statusListener;
        this.createTime = DeviceUtils2.getCalibratedTime();
        // isDeferred is called during base construction, so a subclass override runs before that
        // subclass's fields are set. ErrorAdItem returns false here and is never cached.
        if (isDeferred()) {
            logDebug("create adItem " + this + ", priority " + adInfo.skipSeconds + " for " + adInfo.adType.getStringValue());
            AdCacheManager.getInstance().cacheAd(this);
        }
    }

    public int getRank() {
        return adInfo.skipSeconds;
    }

    public String getAdId() {
        return adInfo == null ? "" : adInfo.packageName;
    }

    public String getSite() {
        return site;
    }

    public long getCacheTime() {
        return adInfo == null ? 0 : adInfo.taskId;
    }

    public AdType getAdType() {
        return adInfo.adType;
    }

    public boolean isFinished() {
        return done;
    }

    public void markFinished() {
        this.done = true;
    }

    public boolean isLocked() {
        return false;
    }

    public void onShow2() {

    }

    public void onClose() {

    }
    
    public abstract void renderAd(View adView, AdType adType, ClickInfo clickInfo);
    
    public final boolean isReleased() {
        return released;
    }

    /**
     * Error placeholders never count as exposed, even when the flag is set.
     */
    public boolean isExposed() {
        return exposed && !(this instanceof ErrorAdItem);
    }

    public void onPrepare() {
        
    }
    
    public void onExposed() {

    }

    public void onReset() {

    }
    
    public void onTick(long millisUntilFinished) {
        
    }
    
    public void setDownloadConfirm(AdDownloadConfirmListener listener) {
        
    }
    
    public int getDuration2() {
        return 0;
    }
    
    public void onDismissed(boolean timeExpired) {
        
    }
    
    public abstract boolean performClick(Activity activity, View adView, AdType adType, ClickInfo clickInfo);

    public boolean showAdView(Activity activity, ViewGroup adContainer, AdLoader.AdListener2 listener) {
        return false;
    }
    
    /**
     * Builds the URL pair once and caches it. If buildUrls throws, null is returned and urls stays
     * null, so the next call tries again.
     */
    public String[] getUrls() {
        if (urls != null) {
            return urls;
        }
        try {
            urls = buildUrls();
            return urls;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public String[] buildUrls() throws Exception {
        return new String[] { getPlacementId(), getSplashUrl() };
    }
    
    public abstract String getPlacementId();
    
    public String getSplashUrl() {
        return null;
    }
    
    public int getBidFloor() {
        return adInfo.rank;
    }
    
    public double getEcpm() {
        return adInfo.price;
    }

    /**
     * A negative result means this item sorts first. With estimate set, each side uses adData when
     * present and otherwise getAdInfo. For example, skipSeconds 1 against 2 gives -1 whatever the
     * prices are. With equal skipSeconds, prices 5.0 against 3.0 give -1, so the higher price
     * sorts first. An ErrorAdItem argument stops the comparison at 0 once those two values tie.
     */
    public int compareWith(boolean estimate, AdItem o) {
        AdInfo2 ai = estimate ? adData != null? adData : getAdInfo() : getAdInfo();
        AdInfo2 oi = estimate ? o.adData != null? o.adData : o.getAdInfo() : o.getAdInfo();
        int prio = ai.skipSeconds - oi.skipSeconds;
        if (prio < 0) {
            return -1;
        } else if (prio > 0) {
            return 1;
        }
        double price = ai.price - oi.price;
        if (price > 0) {
            return -1;          // 优先级顺序
        } else if (price < 0) {
            return 1;
        }
        if (o instanceof ErrorAdItem) {
            return 0;
        }
        // 剩余缓存时间
        long expire = getExpireTime(this) - getExpireTime(o);
        if (expire < 0) {
            return -1;
        } else if (expire > 0) {
            return 1;
        }
        // 缓存顺序
        long fresh = createTime - o.createTime;
        if (fresh < 0) {
            return -1;
        } else if (fresh > 0) {
            return 1;
        }
        return 0;
    }
    
    /**
     * Computes startTime + createTime - now, or 0 when startTime is not positive. For example,
     * startTime 60000, createTime 1000 and now 31000 give 30000, so an entry with less time left
     * sorts earlier.
     */
    private long getExpireTime(AdItem item) {
        return item.getAdInfo().startTime <= 0? 0 : item.getAdInfo().startTime + item.createTime - DeviceUtils2.getCalibratedTime();
    }
    
    public void setStatusListener(AdLoader.AdListener2 listener) {
        statusListener = listener;
    }
    
    public void setAdListener(AdErrorListener listener) {
        this.adListener = listener;
    }
    
    @Override
    public boolean recycle() {
        return release();
    }
    
    /**
     * True when adInfo is null, startTime is not positive, or less than startTime has passed since
     * createTime. For example, with startTime 60000, an elapsed 20000 gives true and an elapsed
     * 70000 gives false.
     */
    public boolean isExpired() {
        return adInfo == null || adInfo.startTime <= 0 || DeviceUtils2.getCalibratedTime() - createTime < adInfo.startTime;
    }
    
    public boolean isDeferred() {
        // Only a main, unreleased, non-error item with a positive startTime is deferred.
        return !(this instanceof ErrorAdItem) && !isReleased() && adInfo != null && adInfo.main && adInfo.startTime > 0;
    }
    
    /**
     * Returns true once the item is released or removed from the cache. It returns false only when
     * a deferred item (using group deferral for a NativeAdWrapper) is unexposed and isExpired is
     * true; that item stays cached. If doRelease throws, the trace is printed, released stays
     * false, and true is still returned.
     */
    public final boolean release() {
        if (isReleased()) {
            return true;
        }
        boolean deferred = this instanceof NativeAdWrapper? ((NativeAdWrapper)this).isGroupDeferred() : isDeferred();
        if (deferred && isExpired() && !exposed) {
            return false;
        }
        AdCacheManager.getInstance().removeAd(this);
        // The log line reads adInfo fields, which an error item may not have.
        if (!(this instanceof ErrorAdItem)) {
            logDebug("release adItem " + this + ", priority " + adInfo.skipSeconds + " for " + adInfo.adType.getStringValue());
        }
        try {
            doRelease();
            released = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }
    
    public void doRelease() {
        
    }
    
    /**
     * Logs only when AppConfig.isDebug is true, at error level under the tag adItem.
     */
    public void logDebug(String msg) {
        if (!AppConfig.isDebug()) {
            return;
        }
        Log.e("adItem", msg);
    }
    
    @Override
    public int compareTo(AdItem o) {
        return compareWith(false, o);
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public boolean isBlocked() {
        return false;
    }

    /**
     * The identity is the hashCode value, so it follows any hashCode override.
     */
    public final int getIdentity() {
        return hashCode();
    }

}
