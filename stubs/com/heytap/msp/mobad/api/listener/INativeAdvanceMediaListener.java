// Stand-in for the OPPO ad SDK (com.heytap.msp.mobad.api), not served: events of a native ad's video.
package com.heytap.msp.mobad.api.listener;

public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayError(int code, String message);

    void onVideoPlayComplete();
}
