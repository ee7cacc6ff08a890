/*
 * Sends one Volley string request through the shared RequestQueueManager. On a JSON answer it
 * saves the "ip" value and a region string to preferences. Every failure is dropped silently, so
 * the caller gets neither a result nor a signal.
 */
package ad.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import ad.http.request.RequestQueueManager;
import app.ads.manager.PreferenceHelper;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

public class IpLookup {

    /**
     * Looks up the public IP and its region and stores them.
     */
    public static void fetchIpInfo(Context context) {
        // The queued callbacks keep only the application context, not the caller's context.
        final Context appContext = context.getApplicationContext();
        // The "reader.ip.lookup" system property points the lookup at another server.
        StringRequest request = new StringRequest(System.getProperty("reader.ip.lookup",
                "https://open.onebox.so.com/dataApi?type=ip&src=onebox&query=ip&url=ip"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Any parse problem is swallowed by the catch and nothing is saved,
                            // including a missing "ip" or "1" key, which getString rejects.
                            JSONObject json = new JSONObject(response);
                            final String IP = json.getString("ip");
                            // optString gives an empty string for a missing "5", so a "1" value of
                            // X on its own yields "X-".
                            final String city = json.getString("1") + "-" + json.optString("5");
                            // An empty IP skips the save even when the region was parsed.
                            if (!TextUtils.isEmpty(IP)) {
                                PreferenceHelper.savePublicIp(appContext, IP, city);
                            }
                        } catch (Throwable e) {
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        RequestQueueManager.getInstance(appContext).addRequest(request);
    }
}
