/*
 * Builds and sends analytics events to a reporting server. Each report method creates fresh
 * HttpParams, fills the app and device fields through addCommonParams, adds an action (except
 * startup), an event type and its own fields, and passes them to send with a module name that is
 * appended to the base URL. The nested classes hold the field names and the values those fields
 * take. Device fields come from DeviceInfo, so the first report triggers its lazy reads.
 */
package app.device;

import com.android.volley.Request;

import android.os.Build;
import android.text.TextUtils;

import com.synolor.reader.R;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.BaseData;

import app.net.ApiCallback;
import app.net.ApiUrls;
import app.prefs.ReaderPrefs;

public class ReportClient {
    public static final String keyAppName = "appName";
    public static final String keyAppVersion = "appVersion";
    public static final String keyAppId = "appId";
    public static final String keyChannel = "channel";
    public static final String keyDeviceUuid = "deviceUuid";
    public static final String keyDeviceId = "deviceId";
    public static final String keyDeviceName = "deviceName";
    public static final String keyPhysicSize = "physicSize";
    public static final String keyPlatType = "platType";
    public static final String keyScaleScreen = "scaleScreen";
    public static final String keyTs = "ts";
    public static final String keyOsVersion = "osVersion";
    public static final String keyUserId = "userId";

    /**
     * Fills the fields sent with every event; each report method calls it first, before adding its
     * own keys.
     */
    public static void addCommonParams(HttpParams params) {
        //app信息
        params.put(keyAppName, ReaderApp.getInstance().getResources().getString(R.string.app_name));
        params.put(keyAppVersion, ReaderPrefs.getVersionName());
        // appId is always sent empty and channel is always "official".
        params.put(keyAppId, "");
        params.put(keyChannel, "official");
        //设备信息
        params.put(keyDeviceUuid, DeviceInfo.getInstance().getDeviceId());
        params.put(keyDeviceId, DeviceInfo.getInstance().getDeviceId());
        params.put(keyDeviceName, DeviceInfo.getInstance().getDeviceName());
        params.put(keyPhysicSize, DeviceInfo.getInstance().getPhysicSize());
        params.put(keyPlatType, "android");
        params.put(keyScaleScreen, DeviceInfo.getInstance().getScreenSize());
        // Wall-clock send time in milliseconds, as a string.
        params.put(keyTs, String.valueOf(System.currentTimeMillis()));
        // The numeric API level, not the release name.
        params.put(keyOsVersion, Build.VERSION.SDK_INT);
//        用户ID
        params.put(keyUserId, "用户ID");

    }

    /**
     * A null params object is dropped without sending.
     */
    public static void send(HttpParams params,String serverType) {
        if (null == params) return;
        // An empty serverType sends to the base URL alone. Otherwise the module is appended, for
        // example ModuleNames.reader adds "reader". The base is the "reader.report.base" setting.
        String url =  ApiUrls.appendSlash(System.getProperty("reader.report.base", "http://api.example/")) + (TextUtils.isEmpty(serverType) ? "" : serverType);
        // The response is parsed as BaseData, the body is sent as JSON, and ApiCallback receives
        // the result.
        OkVolley.Builder builder =
                OkVolley.Builder.buildWithDataType(BaseData.class)
                        .contentType(OkVolley.CONTENT_TYPE_JSON)
                        .url(url)
                        .params(params)
                        .callback(new ApiCallback<>());
        // POST is set only when the params yield a non-empty JSON body; otherwise the builder
        // keeps its default method.
        if (!TextUtils.isEmpty(params.getJsonParams())) {
            builder.method(Request.Method.POST);
        }

        builder.send();
    }

    /**
     * Ad impression outside the reader: action "ad_client", type "show", ad id and position, sent
     * to the "app" module.
     */
    public static void reportAdShow(String adId, String adPosition) {
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put(ActionNames.actionKey,ActionNames.adClient);
        params.put(EventTypes.typeKey, EventTypes.show);
        //param section start
        params.put(ParamKeys.adIdKey, adId);
        params.put(ParamKeys.adPositionKey, adPosition);
        //param sectionEnd
        send(params,ModuleNames.app);

    }

    /**
     * The caller chooses the eventType, for example EventTypes.request or EventTypes.response, for
     * ad SDK lifecycle steps.
     */
    public static void reportAdSdk(String eventType, String adId, String adPosition) {
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put(ActionNames.actionKey,ActionNames.adSdk);
        params.put(EventTypes.typeKey, eventType);
        //param section start
        params.put(ParamKeys.adIdKey, adId);
        params.put(ParamKeys.adPositionKey, adPosition);
        //param sectionEnd
        send(params,ModuleNames.app);
    }

    /**
     * Book event carrying only the novel code, sent to the "app" module.
     */
    public static void reportBook(String eventType, String novelCode) {
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put(ActionNames.actionKey,ActionNames.book);
        params.put(EventTypes.typeKey, eventType);
        //param section start
        params.put(ParamKeys.novelCodeKey, novelCode);
        //param sectionEnd
        send(params,ModuleNames.app);

    }

    /**
     * The only report without an action field: type "app_startup" plus startType, sent to the
     * "boot" module.
     */
    public static void reportAppStartup(int startType) {
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put(EventTypes.typeKey, EventTypes.appStartup);
        //param section start
        params.put(ParamKeys.startTypeKey,startType);
        //param sectionEnd
        send(params,ModuleNames.boot);
    }

    /**
     * 上报隐私政策相关事件
     * @param eventType 事件类型
     * @param isAgree 是否同意，为{@link StatusCodes#codeUnset}时不上报该参数
     */
    public static void reportPrivacy(String eventType, byte isAgree) {
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put(ActionNames.actionKey,ActionNames.privacy);
        params.put(EventTypes.typeKey, eventType);
        //param section start
        if(StatusCodes.codeUnset!= isAgree){
            params.put(ParamKeys.isAgreeKey, isAgree);
        }

        //param sectionEnd
        send(params,ModuleNames.init);
    }

    /**
     * Reader event with the novel and the reading position, sent to the "reader" module.
     */
    public static void reportReaderEvent(String eventType,String novelCode, int chapterNumber, int chapterPosition) {
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put(ActionNames.actionKey,ActionNames.readerClient);
        params.put(EventTypes.typeKey, eventType);
        //param section start
        params.put(ParamKeys.novelCodeKey, novelCode);
        params.put(ParamKeys.chapterNumberKey, chapterNumber);
        params.put(ParamKeys.chapterPositionKey, chapterPosition);
        //param sectionEnd
        send(params,ModuleNames.reader);
    }
    /**
     * Same fields as reportAdShow plus the reading position, but routed to the "reader" module
     * instead of "app".
     */
    public static void reportReaderAdShow(String adId,String adPosition,String novelCode, int chapterNumber, int chapterPosition) {
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put(ActionNames.actionKey,ActionNames.adClient);
        params.put(EventTypes.typeKey, EventTypes.show);
        //param section start
        params.put(ParamKeys.adIdKey, adId);
        params.put(ParamKeys.adPositionKey, adPosition);
        params.put(ParamKeys.novelCodeKey, novelCode);
        params.put(ParamKeys.chapterNumberKey, chapterNumber);
        params.put(ParamKeys.chapterPositionKey, chapterPosition);

        //param sectionEnd
        send(params,ModuleNames.reader);
    }

    /**
     * Reader-side twin of reportAdSdk: caller-chosen type, ad fields and reading position, sent to
     * "reader".
     */
    public static void reportReaderAdSdk(String eventType, String adId, String adPosition, String novelCode, int chapterNumber, int chapterPosition) {
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put(ActionNames.actionKey,ActionNames.adSdk);
        params.put(EventTypes.typeKey, eventType);
        //param section start
        params.put(ParamKeys.adIdKey, adId);
        params.put(ParamKeys.adPositionKey, adPosition);
        params.put(ParamKeys.novelCodeKey, novelCode);
        params.put(ParamKeys.chapterNumberKey, chapterNumber);
        params.put(ParamKeys.chapterPositionKey, chapterPosition);

        //param sectionEnd
        send(params,ModuleNames.reader);
    }
    /**
     * The wordCont argument is sent under the key "wordCount".
     */
    public static void reportPageShow(String novelCode, int chapterNumber, int chapterPosition,int wordCont) {
        HttpParams params = new HttpParams();
        addCommonParams(params);
        params.put(ActionNames.actionKey,ActionNames.page);
        params.put(EventTypes.typeKey, EventTypes.show);
        //param section start
        params.put(ParamKeys.novelCodeKey, novelCode);
        params.put(ParamKeys.chapterNumberKey, chapterNumber);
        params.put(ParamKeys.chapterPositionKey, chapterPosition);
        params.put(ParamKeys.wordCountKey, wordCont);

        //param sectionEnd
        send(params,ModuleNames.reader);
    }

    /**
     * URL suffixes for send: boot for startup, init for privacy, app for book and ad events
     * outside the reader, reader for in-reader events.
     */
    public class ModuleNames {
        // section start
        public static final String boot = "boot";
        public static final String init = "init";
        public static final String app = "app";
        public static final String reader = "reader";
        // section end
    }

    /**
     * Values sent under the "action" key; actionKey itself is the field name.
     */
    public class ActionNames {
        public static final String actionKey = "action";
        // section start

        public static final String privacy = "privacy";
        public static final String book = "book";
        public static final String readerClient = "rd_client";
        public static final String adSdk = "ad_sdk";
        public static final String adClient = "ad_client";
        public static final String page = "page";
        // section end
    }

    /**
     * Values sent under the "type" key; methods taking an eventType expect one of these.
     */
    public class EventTypes {
        public static final String typeKey = "type";
        // section start

        public static final String appStartup = "app_startup";
        public static final String show = "show";
        public static final String click = "click";
        public static final String request = "request";
        public static final String response = "response";
        public static final String open = "open";
        public static final String exit = "exit";
        // section end
    }

    /**
     * Names of the event-specific fields added after the common ones.
     */
    public class ParamKeys {
        // section start
        public static final String startTypeKey = "startType";
        public static final String isAgreeKey = "isAgree";
        public static final String novelCodeKey = "novelCode";
        public static final String adIdKey = "adId";
        public static final String adPositionKey = "adPosition";
        public static final String chapterNumberKey = "chapterNumber";
        public static final String chapterPositionKey = "chapterPosition";
        public static final String wordCountKey = "wordCount";

        // section End


    }

    /**
     * Byte codes for reportPrivacy's isAgree; codeUnset (-1) means "do not send", and code0 to
     * code10 hold the byte values 0 to 10.
     */
    public class StatusCodes {
        public static final byte codeUnset = -1;
        // section start
        public static final byte code0 = 0;
        public static final byte code1 = 1;
        public static final byte code2 = 2;
        public static final byte code3 = 3;
        public static final byte code4 = 4;
        public static final byte code5 = 5;
        public static final byte code6 = 6;
        public static final byte code7 = 7;
        public static final byte code8 = 8;
        public static final byte code9 = 9;
        public static final byte code10 = 10;
        // section end
    }
}
