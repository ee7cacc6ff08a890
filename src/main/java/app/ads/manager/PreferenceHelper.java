/*
 * Reads and writes SharedPreferences in three private files. "commonsp" holds general typed
 * values, "ip" holds the public IP, operator and city, and "interval" holds the longs written by
 * putLong. The public IP and the city are also kept in static fields that act as an in-process
 * cache. The getters fill these from the "ip" file when they are empty and the save methods
 * refresh them, so reads after a save skip the file. Every write goes through commit, which writes
 * synchronously and swallows any failure.
 */
package app.ads.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

public class PreferenceHelper {

    public static final String PREFS_NAME = "commonsp";

    public static final String IP_PREFS_NAME = "ip";

    public static final String INTERVAL_PREFS_NAME = "interval";

    /**
     * Null or empty means not loaded yet; getPublicIp fills it and savePublicIp overwrites it.
     */
    public static String publicIp;

    public static String cachedCity;
    public static final String LOCATION_KEY = "location_lat_lon";

    public static int getInt2(final Context context, final String key, int def) {
        // A stored value of another type makes getInt throw ClassCastException; it is caught here
        // and def returned, as in getString3 and getBoolean2.
        try {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return sp.getInt(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return def;
    }

    public static String getCachedCity(Context context){
        // getCityFromPrefs is called with a null default, so when no city was saved the cache
        // stays null and the file is reread on every call until saveCity runs.
        if (TextUtils.isEmpty(cachedCity)) {
            cachedCity = getCityFromPrefs(context, null);
        }

        return cachedCity;
    }

    public static String getCityFromPrefs(final Context context, String def){
        SharedPreferences sp = context.getSharedPreferences(IP_PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString("city", def);
    }

    public static String getString3(final Context context, final String key, String def) {
        try {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return sp.getString(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    public static void putLong(final Context context, final String key, long value) {
        // Only this writer uses the "interval" file; no getter here reads from it.
        SharedPreferences sp = context.getSharedPreferences(INTERVAL_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        commit(editor);
    }

    public static void putStrings(final Context context, final Map<String, String> map){

        if(context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // All entries go into one editor, so every key in the map lands in a single commit.
        for(String key : map.keySet())
            editor.putString(key, map.get(key));

        commit(editor);
    }

    public static void commit(SharedPreferences.Editor editor){
        try {
            // commit blocks the calling thread until the write finishes; its false result and any
            // Throwable are ignored, so callers get no sign that a write failed.
            editor.commit();
        } catch (Throwable ignored) {

        }
    }



    public static boolean getBoolean2(final Context context, final String key, boolean def) {
        boolean result = def;
        try {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            result = sp.getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getPublicIp(final Context context) {
        // When the "ip" file has no "publicip", the DeviceUtils2.getIpAddress() fallback is cached
        // in publicIp and returned on later calls without rereading, until savePublicIp changes
        // it.
        if (TextUtils.isEmpty(publicIp)) {
            publicIp = getPublicIpFromPrefs(context, DeviceUtils2.getIpAddress());
        }

        return publicIp;
    }

    public static String getPublicIpFromPrefs(final Context context, String deft) {
        SharedPreferences sp = context.getSharedPreferences(IP_PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString("publicip", deft);
    }

    public static void putInt(final Context context, final String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        commit(editor);
    }

    public static void savePublicIp(final Context context, String ip, String operator) {

        SharedPreferences sp = context.getSharedPreferences(IP_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // A null ip keeps both the stored and the cached address, while operator is always
        // written; a null operator removes that key, since SharedPreferences.Editor treats a null
        // string value as a removal.
        if (ip != null) {
            editor.putString("publicip", ip);
            publicIp = ip;
        }
        editor.putString("operator", operator);
        commit(editor);
    }

    public static void putBoolean(final Context context, String key, boolean value) {

        // A null context returns silently here, as in putString and putStrings.
        if(context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        commit(editor);
    }

    public static void putString(final Context context, String key, String value) {

        if(context == null)
            return;

        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        commit(editor);
    }
    public static boolean getBooleanDefaultFalse( final Context context, final String key ) {
        return getBoolean2( context, key, false );
    }

    public static void saveCity(final Context context, String city) {
        SharedPreferences sp = context.getSharedPreferences(IP_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("city", city);
        // The cache is set before the commit, so it holds the new city even if the write then
        // fails.
        cachedCity = city;
        commit(editor);
    }


}
