/*
 * A GET string request that sends only a gzip Accept-Encoding header and the device user agent.
 */
package ad.request;

import app.ads.manager.DeviceUtils2;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class HeaderRequest extends StringRequest {

    public final String userAgent = DeviceUtils2.getUserAgent();

    public HeaderRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET.
        super(0, url, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call and replaces any default headers; the user agent is the
        // value captured when this object was constructed.
        HashMap<String, String> map = new HashMap<>();
        map.put("Accept-Encoding", "gzip");
        map.put("User-Agent", userAgent);
        return map;
    }
}
