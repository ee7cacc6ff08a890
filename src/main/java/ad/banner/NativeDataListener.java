package ad.banner;

import java.util.List;

import app.ad.api.AdDataItem;
import app.ad.api.AdListener2;

/**
 * Receives the loaded native ad data as a list of AdDataItem. Errors arrive through onAdError
 * from AdListener2.
 */
public interface NativeDataListener extends AdListener2 {
    void onAdLoaded(List<AdDataItem> list);
}
