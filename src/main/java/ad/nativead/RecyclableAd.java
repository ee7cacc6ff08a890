package ad.nativead;

import app.ad.api.BaseAd;

/**
 * An ad that can be recycled and queried for its recycled state.
 */
public interface RecyclableAd extends BaseAd {

    boolean recycle();

    boolean isRecycled();
}
