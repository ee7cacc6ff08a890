package com.ralvolin.video.sdk.ad.util;

import java.util.HashMap;

/**
 * Request parameters of the ad server. Left raw on purpose: the same map is filled through
 * Map&lt;String, String&gt; helpers (common params) and sent as the Map&lt;String, Object&gt; of a
 * MapParameter, where every value is sent as its toString().
 */
@SuppressWarnings("rawtypes")
public class ParamMap extends HashMap {
}
