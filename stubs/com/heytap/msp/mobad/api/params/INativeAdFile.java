// Stand-in for the OPPO (HeyTap) mobad SDK, not served: an image of a native ad; only the members
// the app calls are declared.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {

    String getUrl();
}
