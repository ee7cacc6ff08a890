/*
 * Reads a provider configuration response: each entry of the "providers" array maps a provider
 * name to its app id in an AdExtraMap, and the top-level "city_code" is saved to preferences.
 */
package app.ad.parse;

import com.ralvolin.video.sdk.ad.data.AdExtraMap;

import app.ads.manager.DeviceUtils2;
import app.ads.manager.PreferenceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProviderConfigParser extends AdJsonParser<AdExtraMap> {

    @Override
    public AdExtraMap decode(String response) throws Exception {
        AdExtraMap extraMap = new AdExtraMap();

        JSONObject jsonObject = new JSONObject(response);
        // getJSONArray and getString throw when a key is missing, so a bad provider entry aborts
        // decoding before the city is saved.
        JSONArray providers = jsonObject.getJSONArray("providers");
        int count = providers.length();
        for (int i = 0; i < count; ++i) {
            JSONObject provider = providers.getJSONObject(i);
            String provider_name = provider.getString("provider");
            String app_id = provider.getString("app_id");
            extraMap.extras.put(provider_name, app_id);

        }

        String city = jsonObject.getString("city_code");
        PreferenceHelper.saveCity(DeviceUtils2.getAppContext(), city);

        return extraMap;
    }

    @Override
    public AdExtraMap createResult(JSONObject response) throws Exception {
        // Returns null; the result is built in decode.
        return null;
    }
}
