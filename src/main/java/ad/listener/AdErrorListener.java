/*
 * Single-method callback that receives an AdError2 value and builds on the marker AdNoopListener.
 */
package ad.listener;

import app.ad.api.AdError2;

public interface AdErrorListener extends AdNoopListener {
    void onAdError(AdError2 adError);
}
