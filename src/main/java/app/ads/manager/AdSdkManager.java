/*
 * Coordinates several ad SDKs and reports app installs back to ad tracking URLs. init2 sets up the
 * shared device context, requests the OAID and registers a package broadcast receiver; stop undoes
 * this. Callers park tracking URLs per package with storePending. The package broadcast and
 * delayed retries on the main-looper handler then check for installation, and trackInstall sends
 * the URLs as HTTP requests. The channel init methods read app ids from appIdCache, which
 * syncAdIds fills from a given map or from preferences.
 */
package app.ads.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.huawei.hms.ads.HwAds;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTAdSdk;

import app.ad.config.AppConfig;
import ad.http.request.RequestQueueManager;
import ad.request.HeaderRequest;
import app.ad.api.AdInterstitialRequest;
import app.ad.api.AdRequest2;
import oaid.sdk.core.api.OaidCallback;
import oaid.sdk.core.api.OaidHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSdkManager {

    public static String oaid;
    public static AdSdkManager instance;
    public static PackageReceiver receiver;
    /**
     * Bound to the main looper, so retry runnables run on the main thread, the same thread that
     * receives package broadcasts registered without a handler.
     */
    public static MainHandler handler = new MainHandler(Looper.getMainLooper());
    /**
     * Maps a package name to either one URL String or a List of URLs waiting to be sent once that
     * package is installed.
     */
    public static final Map<String, Object> pendingUrls = new HashMap<>();

    public static HashMap<String, String> appIdCache = new HashMap<>();

    public SdkConfig ksConfig = null;
    public boolean oppoInitialized = false, huaweiInitialized = false, adsInitialized = false;

    public static class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The data URI of a package broadcast has the form "package:com.example.app", so the
            // scheme-specific part is the bare package name "com.example.app".
            String pkgName = intent.getData().getSchemeSpecificPart();
            AdSdkManager.onPackageAdded(pkgName);
        }
    }

    public static void init2(Context context, String apiKey, String apiSecret) {
        // A non-null receiver marks setup as done, so repeated calls do nothing until stop()
        // clears it.
        if (receiver != null) return;

        final Context appContext = context.getApplicationContext();
        // DeviceUtils2 must be initialised first, because fetchOaid and the other helpers read its
        // application context.
        DeviceUtils2.init(appContext, apiKey, apiSecret);

        fetchOaid();

        receiver = new PackageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a "package:" URI, so the filter matches nothing unless this
        // scheme is added.
        filter.addDataScheme("package");
        appContext.registerReceiver(receiver, filter);

        LocationHelper.getInstance(appContext).requestLocation(true);
    }

    public static void stop() {
        if (receiver != null) {
            DeviceUtils2.getAppContext().unregisterReceiver(receiver);
            receiver = null;
        }
        // Clearing the receiver above lets a later init2 call register it again.
        DeviceUtils2.release();
    }

    private SdkConfig buildKsConfig() {
        // Built once and cached, so the Kuaishou app id is read at the first call and a later
        // syncAdIds does not change it.
        if (ksConfig == null) {
            ksConfig = new SdkConfig.Builder()
                    .appId(getAppId("ks"))
                    .appName(AppConfig.getInstance().getAppName())
                    .showNotification(true)
                    .debug(false)
                    .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                    .build();
        }
        return ksConfig;
    }

    public void initAdSdk(String accountId) {
        if (adsInitialized) return;
        try {
            AdInterstitialRequest.init(
                    DeviceUtils2.getAppContext(),
                    new AdRequest2.AdRequestBuilder().setName(accountId).build()
            );
            // The flag is set only when init does not throw, so a failed attempt can be retried by
            // calling again.
            adsInitialized = true;
        } catch (Throwable ignored) {
        }
    }

    public void initOppo(IInitListener listener) {
        // Once initialised, the listener is answered with onSuccess at once and the SDK is not
        // called again.
        if (oppoInitialized) {
            if (listener != null) listener.onSuccess();
            return;
        }
        try {
            InitParams params = new InitParams.Builder().setDebug(false).build();
            MobAdManager.getInstance().init(
                    DeviceUtils2.getAppContext(),
                    getAppId("oppo"),
                    params,
                    new IInitListener() {
                        @Override
                        public void onSuccess() {
                            // The flag is set only from the SDK's success callback, so calls made
                            // before that callback arrives start init again.
                            oppoInitialized = true;
                            if (listener != null) listener.onSuccess();
                        }

                        @Override
                        public void onFailed(String msg) {
                            if (listener != null) listener.onFailed(msg);
                        }
                    }
            );
        } catch (Throwable t) {
            System.currentTimeMillis();
            if (listener != null) listener.onFailed(t.getMessage());
        }
    }

    public void initHuawei() {
        if (huaweiInitialized) return;
        try {
            HwAds.init(DeviceUtils2.getAppContext());
            huaweiInitialized = true;
        } catch (Throwable ignored) {
        }
    }

    public void initKuaishou() {
        try {
            // No init flag is kept here, so each call passes the cached config to KsAdSDK.init
            // again.
            KsAdSDK.init(DeviceUtils2.getAppContext(), buildKsConfig());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // Falls back to built-in app ids when no id was synced for the channel.
    public static String getAppId(String channel) {
        // "toutiao" is treated as an alias and shares the "csj" entry.
        if ("toutiao".equals(channel)) channel = "csj";
        String appId = appIdCache.get(channel);
        if (TextUtils.isEmpty(appId)) {
            switch (channel) {
                case "ks":
                    return "YOUR_KS_APP_ID";
                case "csj":
                    return "YOUR_CSJ_APP_ID";
                case "gdt":
                    return "YOUR_GDT_APP_ID";
                case "oppo":
                    return "YOUR_OPPO_APP_ID";
            }
        }
        // For a channel without a built-in id, this returns the cached value as is: null when
        // absent, or an empty string if one was stored.
        return appId;
    }

    public static void storePending(final String pkgName, Object trackUrl) {
        // A null URL is ignored. Each non-null call overwrites the previous entry for the package
        // and schedules its own first check after 10 s.
        if (trackUrl != null) {
            pendingUrls.put(pkgName, trackUrl);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    retryPending(pkgName);
                }
            }, 10_000);
        }
    }

    public static void syncAdIds(Map adIds) {
        try {
            if (adIds != null) {
                // A given map is persisted as JSON under "adid", so a later call with null can
                // restore the same ids.
                PreferenceHelper.putString(DeviceUtils2.getAppContext(), "adid", new Gson().toJson(adIds));
            } else {
                String json = PreferenceHelper.getString3(DeviceUtils2.getAppContext(), "adid", null);
                if (json != null) {
                    adIds = new Gson().fromJson(json, Map.class);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (adIds != null) {
            // The cache is replaced as a whole, so channels missing from the new map fall back to
            // getAppId's defaults.
            appIdCache.clear();
            appIdCache.putAll(adIds);
        }
    }

    public static AdSdkManager getInstance() {
        if (instance == null) {
            instance = new AdSdkManager();
        }
        return instance;
    }

    public static void onPackageAdded(String pkgName) {
        trackInstall(pkgName);
    }

    // Retries every 30 s while the package is still pending and not yet installed.
    public static void dispatchPending(final String pkgName) {
        // When the package is found installed, the URLs are sent. Otherwise the check repeats only
        // while an entry is still waiting, so the retry loop ends once trackInstall has removed
        // it.
        if (!DeviceUtils2.isPackageInstalled(DeviceUtils2.getAppContext(), pkgName)) {
            if (pendingUrls.containsKey(pkgName)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        retryPending(pkgName);
                    }
                }, 30_000);
            }
        } else {
            trackInstall(pkgName);
        }
    }

    public static void retryPending(String pkgName) {
        dispatchPending(pkgName);
    }

    public static String getOaid() {
        return oaid;
    }

    public static void initGdt() {
        GDTAdSdk.init(DeviceUtils2.getAppContext(), getAppId("gdt"));
    }

    public static void fetchOaid() {
        // The OAID is requested only on API level 19 and above; on older devices oaid stays null.
        if (Build.VERSION.SDK_INT >= 19) {
            OaidHelper.requestOaid(DeviceUtils2.getAppContext(), new OaidCallback() {
                @Override
                public void onOaidResult(@NonNull String val) {
                    // Empty results are not saved, so an earlier stored OAID is not overwritten by
                    // an empty one.
                    if (!TextUtils.isEmpty(val)) {
                        saveOaid(val);
                    }
                }

                @Override
                public void onOaidError(@NonNull Exception e) {
                    System.currentTimeMillis();
                }
            });
        }
    }

    // Fires the pending tracking URL(s) for the package, filling in the placeholders.
    public static void trackInstall(String pkgName) {
        if (!pendingUrls.containsKey(pkgName)) return;
        // Removing the entry before sending means a second broadcast for the same package, such as
        // REPLACED after ADDED, finds nothing and sends nothing.
        Object urlObj = pendingUrls.remove(pkgName);
        if (urlObj instanceof String) {
            String url = urlObj.toString().replace("{packageName}", pkgName)
                    .replace("{dev_time}", System.currentTimeMillis() / 1000 + "");
            HeaderRequest req = new HeaderRequest(url, null, null);
            RequestQueueManager.getInstance(DeviceUtils2.getAppContext()).addRequest(req);
        } else if (urlObj instanceof List) {
            // List entries are sent as they are, without substituting the placeholders.
            for (Object o : (List) urlObj) {
                HeaderRequest req = new HeaderRequest(o.toString(), null, null);
                RequestQueueManager.getInstance(DeviceUtils2.getAppContext()).addRequest(req);
            }
        }
    }

    public static void saveOaid(String val) {
        oaid = val;
        // Kept both in the static field for getOaid and in preferences under "oaid".
        PreferenceHelper.putString(DeviceUtils2.getAppContext(), "oaid", val);
    }
}
