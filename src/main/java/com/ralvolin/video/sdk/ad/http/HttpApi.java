/*
 * Builds, signs and sends the SDK's ad HTTP requests. requestSdkInit and requestAd fill a ParamMap
 * with request fields, add the shared fields through addCommonParams, wrap the map in a
 * MapParameter and pass it through executeRequestWithSecret to dispatchRequest. dispatchRequest
 * signs the request and then hands it to a new HttpDispatcher. Signing sets CommonParams headers,
 * adds a timestamp and computes a signature over the map as it stands at that point. The static
 * cachedVersion and cachedLc are filled lazily on first use and shared by every request.
 */
package com.ralvolin.video.sdk.ad.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.ralvolin.video.sdk.ad.util.ParamMap;
import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;
import com.ralvolin.video.sdk.ad.http.model.CommonParams;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import app.ad.config.AppConfig;
import app.ads.manager.AdSdkManager;
import app.device.ScreenUtil;
import app.ads.manager.DeviceIdUtil;
import app.ads.manager.DeviceUtils2;
import app.ads.manager.LocationHelper;
import app.ads.manager.NetworkUtils;
import app.ads.manager.PreferenceHelper;
import app.ads.manager.RequestSigner;
import app.ads.manager.UrlConfig;
import app.http.request.HttpDispatcher;
import app.http.request.HttpParameter;
import app.http.request.MapParameter;
import app.http.response2.ResponseParser;
import ad.http.request.ApiRequest;
import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpApi {
    public static final boolean DEBUG = false;
    /**
     * Parameter names under which signRequestWithSecret stores the calibrated timestamp and the
     * signature.
     */
    public static final String TIMESTAMP_KEY = "ts";
    public static final String SIGN_KEY = "sig";
    /**
     * Sent twice: as the kTeminal header in buildCommonParams and as the plattype parameter in
     * addCommonParams.
     */
    public static final String TERMINAL_TYPE = "aphone";

    /**
     * getBaseUrl sends REPORT to the report URL, and both AD and DEFAULT to the API base URL.
     */
    public enum HOST {
        AD,
        REPORT,
        DEFAULT,
    }

    /**
     * Creates a fresh header object on each call. Market comes from preferences and falls back to
     * "official" when no value is stored. kType is always "release".
     */
    public static CommonParams buildCommonParams(Context context) {
        CommonParams params = new CommonParams();
        params.setkAppid(DeviceUtils2.platform);
        params.setkVersion(DeviceUtils2.getAppVersion(context));
        params.setkTeminal(TERMINAL_TYPE);
        params.setMarket(AppConfig.getPreferences().getString("market", "official"));// 渠道号
        params.setkModel(DeviceUtils2.getDeviceModel());
        params.setkScreen(DeviceUtils2.getScreenSize(context.getApplicationContext()));
        params.setkOS("Android " + Build.VERSION.RELEASE);
        params.setkDc(DeviceUtils2.getPersistentDeviceId(context.getApplicationContext())); // 设备的唯一标志
        params.setkType("release");
        return params;
    }

    /**
     * Same as executeRequestWithSecret with secret false, so signing also adds the debug
     * parameter.
     */
    public static <T extends AdBaseBean, D> ApiRequest<T, D> executeRequest(HttpParameter<T, D, ?> request) {
        return executeRequestWithSecret(request, false);
    }

    public static <T extends AdBaseBean, D> ApiRequest<T, D> executeRequestWithSecret(HttpParameter<T, D, ?> request,
                                                                                      boolean secret) {
        // Uses the application context held by DeviceUtils2 rather than a caller's context.
        return dispatchRequest(DeviceUtils2.getAppContext(), request, secret);
    }

    public static <T extends AdBaseBean, D> ApiRequest<T, D> requestSdkInit(
            ResponseParser<T, D>parser) {
        // The init request carries only the fields that addCommonParams adds.
        String url = getBaseUrl(HOST.AD) + "open/moss/sdkInit";
        ParamMap params = new ParamMap();
        HttpApi.addCommonParams(params);
        return executeRequest(new MapParameter<T, D>(url, params, 8194, parser, -1));
    }

    public static <T extends AdBaseBean, D> ApiRequest<T, D> requestAd(
            ResponseParser<T, D> parser, String id, String ua, boolean main,AdRequest request) {
        String url = getBaseUrl(HOST.AD) + "open/moss";
        ParamMap params = new ParamMap();
        params.put("adplace", request.getCodeId());
        // SPLASH maps to "0" and INFORMATION_FLOW to "2". Any other ad type leaves position_type
        // out of the request.
        switch (request.getAdType()){
            case SPLASH:{
                params.put("position_type","0");
                break;
            }
            case INFORMATION_FLOW:{
                params.put("position_type","2");
                break;
            }
        }
        params.put("aeid", id);
        // The dd flag is sent only for non-main requests.
        if (!main)
            params.put("dd", String.valueOf(1));
        params.put("package", DeviceUtils2.getAppContext().getPackageName());//app中的包名
        params.put("imei", DeviceUtils2.getImei(DeviceUtils2.getAppContext()));
        params.put("adid", DeviceUtils2.getAndroidId(DeviceUtils2.getAppContext()));
        params.put("mac", DeviceUtils2.getMacAddressSafe(DeviceUtils2.getAppContext()));
        params.put("type_os", Build.VERSION.RELEASE);
        params.put("width", ScreenUtil.getScreenWidth());
        params.put("height", ScreenUtil.getScreenHeight());
        params.put("imsi", DeviceUtils2.getOperatorCode());
        // server network code derived from the connection type
        int networkType = 5;
        switch (NetworkUtils.getNetworkType3(DeviceUtils2.getAppContext())) {
            case 1:
                networkType = 1;
                break;
            case 2:
                networkType = 4;
                break;
            case 3:
                networkType = 3;
                break;
            case 4:
                networkType = 2;
                break;
        }


        // Only codes 2, 3 and 4 count as mobile, and codes 1 and 5 stay non-mobile. For example,
        // getNetworkType3 returning 2 gives network 4, so mobile is sent as 1.
        boolean mobile = false;
        switch (networkType) {
            case 5:
            case 1:
                break;
            case 2:
            case 3:
            case 4:
                mobile = true;
                break;
            default:
                break;
        }
        params.put("network", String.valueOf(networkType));
        params.put("ua", ua);

        params.put("mobile", String.valueOf(mobile ? 1 : 0));

        params.put("density", String.valueOf(ScreenUtil.getDensity()));
        params.put("vendor", android.os.Build.MANUFACTURER);
        params.put("model", android.os.Build.MODEL);

        Map<String, String> wifiMap = DeviceUtils2.getWifiInfo();
        // Any key the Wi-Fi map shares with an entry above replaces that entry.
        params.putAll(wifiMap);
        params.put("power", String.valueOf(DeviceUtils2.batteryLevel));
        params.put("roaming", DeviceUtils2.isDataRoaming() ? "1" : "0");

        params.put("iccid", DeviceUtils2.getSimId());

        params.put("lang", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());

        params.put("lac", String.valueOf(DeviceUtils2.getCellId(DeviceUtils2.getAppContext())));
        params.put("bssid", DeviceUtils2.getWifiBssid(DeviceUtils2.getAppContext()));
        params.put("oaid", AdSdkManager.getOaid());
        params.put("city", PreferenceHelper.getCachedCity(DeviceUtils2.getAppContext()));
        // Common fields go in last, so they replace any same-named key set above. The exception is
        // uuid, which is kept if already present.
        HttpApi.addCommonParams(params);
        // The encryption choice comes from the ad request itself. The main flag and code id also
        // travel with the MapParameter.
        return executeRequestWithSecret(new MapParameter<T, D>(url,
                        params, 8194, parser, -1, main, request.getCodeId()),
                request.isEncrypt());
    }

    /**
     * Parameter names that addCommonParams uses for the shared fields.
     */
    public interface ParamKeys {
        String VERSION_KEY = "version";

        String PLATFORM_KEY = "platform";
        String PLATTYPE_KEY = "plattype";

        String IP_KEY = "ip";
        String LC_KEY = "lc";
    }

    /**
     * Lazy caches for getVersion and getLc. An empty or null value is recomputed on the next call
     * rather than stored as final.
     */
    public static String cachedVersion;
    public static String cachedLc;

    /**
     * Reads the app version once and reuses it afterwards. If the lookup yields an empty value, it
     * is retried on the next call.
     */
    public static String getVersion() {
        if (TextUtils.isEmpty(cachedVersion))
            cachedVersion = DeviceUtils2.getAppVersion(DeviceUtils2.getAppContext());
        return cachedVersion;
    }

    public static String getSdkVersion(){
        return AdRequest.getSdkVersion();
    }
    /**
     * Caches the persistent device id. It is the same source as the kDc header in
     * buildCommonParams.
     */
    public static String getLc() {
        if (TextUtils.isEmpty(cachedLc))
            cachedLc = DeviceUtils2.getPersistentDeviceId(DeviceUtils2.getAppContext());
        return cachedLc;
    }

    public static String getBaseUrl(HOST host) {
        switch (host) {
            case REPORT:
                return UrlConfig.BaseUrls.reportUrl;
            case AD:
            default:
                return UrlConfig.BaseUrls.apiBaseUrl;
        }
    }

    /**
     * Signs with encrypt false, so the debug parameter is added after the signature.
     */
    public static <T extends AdBaseBean, D> void signRequest(Context context, HttpParameter<T, D, ?> request) {
        signRequestWithSecret(context, request, false);
    }

    /**
     * Headers are set for every HttpParameter, but timestamp and signature are added only to a
     * MapParameter. A null map is first replaced with an empty HashMap. The timestamp goes in
     * before signing so the signature covers it. The signature and the debug entry are added
     * afterwards, so neither is covered by it.
     */
    @Keep
    public static <T extends AdBaseBean, D> void signRequestWithSecret(Context context,
                                                                       HttpParameter<T, D, ?> httpParameter, boolean encrypt) {
        httpParameter.setHeaders(buildCommonParams(context));
        if (httpParameter instanceof MapParameter) {
            MapParameter<T, D> mapParam = (MapParameter<T, D>) httpParameter;
            if (mapParam.getParams() == null) {
                mapParam.setParams(new HashMap());
            }
            Map<String, Object> params = mapParam.getParams();
            params.put(TIMESTAMP_KEY, String.valueOf(DeviceUtils2.getCalibratedTime()));
            final String sig = RequestSigner.signRequest(httpParameter.getType(), params,
                    DeviceUtils2.getExtraInfo());
            params.put(SIGN_KEY, sig);
            if (!encrypt) {
                params.put("debug", "DEBUG_KEY_PLACEHOLDER"); // 不走加密；
            }
        }
    }

    /**
     * Overwrites each shared key in the given map, except uuid, which is only filled when absent.
     * The ip, lat and lon values are read from saved values rather than looked up live.
     */
    public static void addCommonParams(Map<String, String> params) {
        params.put("access_key_id", DeviceUtils2.appKey);
        params.put(ParamKeys.VERSION_KEY, getVersion());
        params.put("sdk_version",getSdkVersion());
        params.put(ParamKeys.PLATFORM_KEY, DeviceUtils2.platform);
        params.put(ParamKeys.PLATTYPE_KEY, TERMINAL_TYPE);
        params.put(ParamKeys.LC_KEY, getLc());
        if (!params.containsKey("uuid")) {
            params.put("uuid",DeviceIdUtil.getDeviceId2(DeviceUtils2.getAppContext()));
        }

        params.put(ParamKeys.IP_KEY, PreferenceHelper.getPublicIp(DeviceUtils2.getAppContext()));
        params.put("lat", LocationHelper.getSavedLatitude());
        params.put("lon", LocationHelper.getSavedLongitude());
    }

    /**
     * Signing must run before request is called, because it mutates the headers and parameters
     * that the dispatcher sends. A new dispatcher is created per call.
     */
    public static <T extends AdBaseBean, D> ApiRequest<T, D> dispatchRequest(Context context,
                                                                             HttpParameter<T, D, ?> request, boolean encrypt) {
        HttpDispatcher dispatcher = new HttpDispatcher<>();
        signRequestWithSecret(context, request, encrypt);
        return dispatcher.request(request, context.getApplicationContext());
    }
}
