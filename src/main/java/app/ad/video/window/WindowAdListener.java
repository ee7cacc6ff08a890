/*
 * A window ad callback that also receives the AdContent once it is ready.
 */
package app.ad.video.window;

import app.ad.api.AdContent;

public interface WindowAdListener extends AdWindowCallback {
    void onAdReady(AdContent item);
}
