/*
 * Single-method contract that hands out a JSONObject from getJSONAppender.
 */
package ad.listener;

import org.json.JSONObject;

public interface JsonAppendable {
    JSONObject getJSONAppender();
}
