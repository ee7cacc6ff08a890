/*
 * A placeholder AdItem that carries an error code and message in place of a real ad; these come
 * from AdInfo2 or are set through setError. It never defers, renders or handles clicks, and its
 * placement and splash URLs are null. Without an AdInfo2, its type comes from the AdType given at
 * construction.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

public class ErrorAdItem extends AdItem {
    
    public int errorCode;
    public String errorMsg;
    public AdType errorType;
    
    public ErrorAdItem(AdType adType) {
        // adInfo is null here, but isDeferred is overridden to return false, so the base
        // constructor skips caching and the log line that would read adInfo.
        super(null, null, null);
        this.errorType = adType;
    }

    public ErrorAdItem(AdInfo2 adInfo2) {
        super(adInfo2, null, null);
        if (adInfo2 != null) {
            errorCode = adInfo2.errorCode;
            errorMsg = adInfo2.message;
        }
    }
    
    @Override
    public AdType getAdType() {
        return adInfo != null ? adInfo.adType : errorType;
    }
    
    public int getErrorCode() {
        return errorCode;
    }
    
    public String getErrorMsg() {
        return errorMsg;
    }
    
    /**
     * Returns this so the call can be chained after construction.
     */
    public ErrorAdItem setError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        return this;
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
    public boolean isDeferred() {
        return false;
    }

    @Override
    public String getSplashUrl() {
        return null;
    }
}
