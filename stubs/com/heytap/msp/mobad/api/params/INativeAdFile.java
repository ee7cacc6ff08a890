// Stand-in for the OPPO (HeyTap) mobad SDK, not served: serves no ads. No instance is ever
// handed out; only the members the app calls are declared.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {

    String getUrl();
}
