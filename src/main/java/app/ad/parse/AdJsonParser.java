/*
 * Base for this package's ad parsers: it turns raw text into a JSONObject, wrapping a top-level
 * array under "data", and accepts every response.
 */
package app.ad.parse;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import app.http.response2.JsonResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdJsonParser<T extends AdBaseBean> extends JsonResponseParser<T, JSONObject> {

    @Override
    public JSONObject parseRaw(String response) throws JSONException{
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (Throwable t) {
            // a bare array is wrapped under "data"
            jsonObject = new JSONObject();
            // Text that is neither an object nor an array makes this constructor throw
            // JSONException to the caller.
            jsonObject.put("data", new JSONArray(response));
        }

        return jsonObject;
    }

    @Override
    public final boolean canParse(String response) {
        return true;
    }
}
