// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud): no network. create() gives the
// device a locally generated id, kept in the app's preferences so it stays the same across
// launches, and reports it to the registered callback.
package com.ishumei.smantifraud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class SmAntiFraud {
    private static final String PREFS_NAME = "smantifraud";
    private static final String KEY_DEVICE_ID = "device_id";

    private static volatile String deviceId = "";
    private static IServerSmidCallback serverIdCallback;

    public interface IServerSmidCallback {
        void onSuccess(String smDeviceId);

        void onError(int errorCode);
    }

    /**
     * The SDK's account options; the local stand-in keeps them but does not need them.
     */
    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private String ainfoKey;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setAinfoKey(String ainfoKey) {
            this.ainfoKey = ainfoKey;
        }
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        serverIdCallback = callback;
    }

    /**
     * Loads or makes the device id; the callback gets it on the main thread.
     */
    public static synchronized boolean create(Context context, SmOption option) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        deviceId = id;
        final IServerSmidCallback callback = serverIdCallback;
        if (callback != null) {
            final String result = id;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
        return true;
    }

    /**
     * The id made by create(); empty before it.
     */
    public static String getDeviceId() {
        return deviceId;
    }
}
