/*
 * Builds ad report events: each instance fills a common parameter map with device, app and network
 * details when constructed. Subclasses and callers then add their own keys and give the request
 * path. report sends a snapshot of that map through AdReportHelper.AdReportTask. Because the
 * common values are read once, in the constructor, ctime and network type describe the moment the
 * report object was created, not when it is sent.
 */
package ad.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.ads.manager.DeviceIdUtil;
import app.ads.manager.DeviceUtils2;
import app.ads.manager.PreferenceHelper;

import com.google.gson.Gson;
import com.ralvolin.video.sdk.ad.util.ParamMap;

import java.util.HashMap;

public abstract class AdReportBase {
    /**
     * Holds every key/value that report sends; the subclass setters write here too.
     */
    public final HashMap<String, String> params = new ParamMap();
    /**
     * Collects putExtend pairs; they are sent only as one JSON string stored under "extend" in
     * params.
     */
    public final HashMap<String, String> extendParams = new ParamMap();

    public AdReportBase() {
        initCommonParams(DeviceUtils2.getAppContext());
    }

    /**
     * A null context falls back to the application context, so the common parameters are always
     * filled.
     */
    public AdReportBase(Context context){
        if(context == null) {
            context = DeviceUtils2.getAppContext();
            initCommonParams(context);
        } else {
            initCommonParams(context);
        }
    }

    /**
     * The imei key is written twice: the value from DeviceUtils2.getImei replaces the static
     * DeviceInfo.imei. Version, model and brand come from DeviceInfo statics fixed at class load,
     * while ctime, network type, MAC, IP and city are read fresh for each instance.
     */
    private void initCommonParams(Context context) {
        params.put(AdReportConstants.CommonKeys.KEY_OS, AdReportConstants.DeviceInfo.STATUS_OK);
        params.put(AdReportConstants.CommonKeys.KEY_DEVICE, AdReportConstants.DeviceInfo.model);
        params.put(AdReportConstants.CommonKeys.KEY_BRAND, AdReportConstants.DeviceInfo.brand);
        params.put(AdReportConstants.CommonKeys.KEY_CHANNEL, AdReportConstants.DeviceInfo.channel);
        params.put(AdReportConstants.CommonKeys.KEY_UUID, DeviceIdUtil.getDeviceId2(DeviceUtils2.getAppContext()));
        params.put("version", AdReportConstants.DeviceInfo.version);
        params.put(AdReportConstants.CommonKeys.KEY_CTIME, String.valueOf(System.currentTimeMillis()));
        params.put(AdReportConstants.CommonKeys.KEY_NT, DeviceUtils2.getNetworkType2(context));
        params.put(AdReportConstants.CommonKeys.KEY_IMEI, AdReportConstants.DeviceInfo.imei);
        params.put(AdReportConstants.CommonKeys.KEY_MAC, DeviceUtils2.getMacAddressSafe(context.getApplicationContext()));
        params.put(AdReportConstants.AdReportKeys.KEY_IP, PreferenceHelper.getPublicIp(context.getApplicationContext()));
        params.put(AdReportConstants.AdReportKeys.KEY_OSV, String.valueOf(Build.VERSION.SDK_INT));
        params.put(AdReportConstants.CommonKeys.KEY_IMEI, DeviceUtils2.getImei(DeviceUtils2.getAppContext()));
        params.put("city", PreferenceHelper.getCachedCity(DeviceUtils2.getAppContext()));
        params.put("pid", DeviceUtils2.platform);
    }

    /**
     * Copies params first, so later changes to this object do not alter the map already handed to
     * the task; run() executes on the calling thread, and run() itself only builds the request and
     * queues it.
     */
    public void report(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.putAll(params);

        new AdReportHelper.AdReportTask(context, getPath(), map, getCallType()).run();
    }

    public void reportNow(){
        report(DeviceUtils2.getAppContext());
    }

    /**
     * Request method code handed to the report task.
     */
    public int getCallType() {
        return 0;
    }

    public abstract String getPath();

    /**
     * Empty keys or values are ignored. Each accepted pair re-serializes the whole extendParams
     * map, so "extend" always holds every pair added so far, e.g. {"a":"1","b":"2"} after two
     * calls. A serialization error leaves the previous "extend" value in place.
     */
    public AdReportBase putExtend(String key, String value){
        if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
            extendParams.put(key,value);
            Gson gson = new Gson();
            try{
                String json = gson.toJson(extendParams);
                params.put(AdReportConstants.AdReportKeys.KEY_EXTEND,json);
            } catch (Throwable throwable){
            }
        }
        return this;
    }



    /**
     * Stored under "src"; a null source is passed to the map as is.
     */
    public AdReportBase setSource(String source) {
        params.put(AdReportConstants.AdReportKeys.KEY_SRC, source);
        return this;
    }

}
