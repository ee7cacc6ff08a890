package app.net;

import android.os.Build;

import com.synolor.okvolley.client.HttpParams;

import app.device.DeviceInfo;
import app.prefs.ReaderPrefs;

/**
 * The common params every API request carries.
 */
public class PublicParams {

    /**
     * A new params object with app version, channel, device id, platform, OS level and a fresh
     * millisecond timestamp.
     */
    public static HttpParams createParams() {
        HttpParams params = new HttpParams();
        params.put("appVersion", ReaderPrefs.getVersionName());
        params.put("channel", ReaderPrefs.getChannel());
        params.put("deviceId", DeviceInfo.getInstance().getDeviceId());
        params.put("platType", "android");
        params.put("osVersion", Build.VERSION.SDK_INT);
        params.put("ts", System.currentTimeMillis());
        return params;
    }
}
