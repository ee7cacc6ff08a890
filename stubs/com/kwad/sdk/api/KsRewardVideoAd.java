// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: reward loads answer "no ad", so no
// instance of this type is ever handed out; only the members the app calls are declared.
package com.kwad.sdk.api;

public interface KsRewardVideoAd {

    boolean isAdEnable();
}
