/*
 * HTTP-style GET and POST contract that takes header maps and a RequestCallback, with POST also
 * carrying a JSONObject body.
 */
package ad.listener;

import java.util.Map;

import org.json.JSONObject;

public interface AdRequestSender {
    public interface RequestCallback {

    }
    void sendGet(String url, Map<String, String> headers, RequestCallback callback);
    void sendPost(String url, JSONObject body, Map<String, String> headers, RequestCallback callback);
}
