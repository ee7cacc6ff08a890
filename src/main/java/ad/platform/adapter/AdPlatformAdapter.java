/*
 * Base for per-platform ad adapters: subclasses implement init, load by key and AdInfo2, and show,
 * while buildParams packs the given listener under "url" and the ad under "ad".
 */
package ad.platform.adapter;

import android.content.Context;

import com.ralvolin.video.sdk.ad.data.AdInfo2;

import java.util.HashMap;
import java.util.Map;

public abstract class AdPlatformAdapter {


    public abstract void load(Context context, String key, AdInfo2 adInfo);

    public abstract void show(Context context);

    public abstract void init(Context context);

    public Map buildParams(AdInfo2 adInfo, Object listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", listener);
        map.put("ad", adInfo);
        return map;
    }


}
