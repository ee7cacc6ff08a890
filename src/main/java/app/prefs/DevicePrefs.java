/*
 * Keeps device identifiers (OAID, IMEI, Android ID, MAC), an init marker and an upload timestamp
 * in the private "device_reader" file. Each accessor reads or writes one key through a lazily
 * cached handle, and writes use apply. When nothing is stored, the string getters return an empty
 * string and the timestamp reads as 0.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.synolor.reader.ReaderApp;

public class DevicePrefs {
    public static final String DEVICE_PREFS_NAME = "device_reader";
    public static final String DEVICE_INIT_PREF = "device_init";
    public static final String DEVICE_OAID_PREF = "device_oaid";
    public static final String DEVICE_IMEI_PREF = "device_imei";
    public static final String DEVICE_ANDROID_ID_PREF = "device_android_id";
    public static final String DEVICE_MAC_PREF = "device_mac";
    public static final String UPLOAD_TIME_PREF = "upload_time";

    public static SharedPreferences prefs;

    /**
     * The handle is fetched from ReaderApp on the first call and kept in the static field, so
     * ReaderApp must already be available by then.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = ReaderApp.getInstance().getSharedPreferences(DEVICE_PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Stays false until markInit has run; markInit writes only true and nothing here resets it.
     */
    public static boolean isInit() {
        return getPrefs().getBoolean(DEVICE_INIT_PREF, false);
    }

    public static void markInit() {
        getPrefs().edit().putBoolean(DEVICE_INIT_PREF, true).apply();
    }

    public static void setOaid(String oaid) {
        getPrefs().edit().putString(DEVICE_OAID_PREF, oaid).apply();
    }

    public static String getOaid() {
        return getPrefs().getString(DEVICE_OAID_PREF, "");
    }

    public static void setImei(String imei) {
        getPrefs().edit().putString(DEVICE_IMEI_PREF, imei).apply();
    }

    public static String getImei() {
        return getPrefs().getString(DEVICE_IMEI_PREF, "");
    }

    public static void setAndroidId(String androidId) {
        getPrefs().edit().putString(DEVICE_ANDROID_ID_PREF, androidId).apply();
    }

    public static String getAndroidId() {
        return getPrefs().getString(DEVICE_ANDROID_ID_PREF, "");
    }

    public static void setMac(String mac) {
        getPrefs().edit().putString(DEVICE_MAC_PREF, mac).apply();
    }

    public static String getMac() {
        return getPrefs().getString(DEVICE_MAC_PREF, "");
    }

    public static void setUploadTime(long uploadTime) {
        getPrefs().edit().putLong(UPLOAD_TIME_PREF, uploadTime).apply();
    }

    /**
     * 0 means no upload time has been stored yet.
     */
    public static long getUploadTime() {
        return getPrefs().getLong(UPLOAD_TIME_PREF, 0);
    }
}
