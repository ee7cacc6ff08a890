// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: serves no ads, so no instance
// of this type is ever handed out.
package com.kwad.sdk.api;

public interface KsImage {

    String getImageUrl();

    int getWidth();

    int getHeight();
}
