// Stand-in for the Kuaishou ad SDK's internal feed ad class (shrunk name com.kwad.sdk.feed.b_2),
// not served: the app only tests for it; the stand-in's ads are not of it, so no instance ever
// exists.
package com.kwad.sdk.feed;

public abstract class b_2 {
}
