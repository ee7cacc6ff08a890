/*
 * Defines a callback that receives one JSONObject result; with a single method, it can be given as
 * a lambda.
 */
package f.l.a.a.v9.corner;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject result);
}
