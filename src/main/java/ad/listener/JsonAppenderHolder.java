/*
 * Same single-method JSONObject contract as JsonAppendable, declared as a separate type.
 */
package ad.listener;

import org.json.JSONObject;

public interface JsonAppenderHolder {
    JSONObject getJSONAppender();
}
