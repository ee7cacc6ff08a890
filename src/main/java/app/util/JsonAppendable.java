/*
 * Contract for objects that expose their contents as a JSONObject, which other objects can read or
 * merge.
 */
package app.util;

import org.json.JSONObject;

public interface JsonAppendable {

    JSONObject getJSONAppender();
}
