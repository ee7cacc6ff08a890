// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: an image of a native ad;
// only the members the app calls.
package com.kwad.sdk.api;

public interface KsImage {

    String getImageUrl();

    int getWidth();

    int getHeight();
}
