// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: a reward video's play options;
// the stand-in reads none.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
}
