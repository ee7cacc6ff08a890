/*
 * Holds string constants for ad reports: fixed codes and device values in DeviceInfo, and the
 * parameter key names in CommonKeys and AdReportKeys. AdReportBase and AdReportEvent read these to
 * fill the map they send. Because AdReportKeys extends CommonKeys, every common key can also be
 * reached through AdReportKeys. The device values are static, so they are computed or assigned
 * once per process and shared by every report.
 */
package ad.report;

import android.os.Build;

import app.ads.manager.DeviceUtils2;

public class AdReportConstants {
    public static class DeviceInfo {
        /**
         * Sent as the "os" value in every common parameter set.
         */
        public final static String STATUS_OK = "0";
        public final static String FROM_BACK = "back";
        public final static String FROM_NEW = "new";
        public final static String TYPE_0 = "0";
        public final static String TYPE_1 = "1";
        public final static String TYPE_2 = "2";
        public final static String TYPE_3 = "3";
        public final static String TYPE_4 = "4";
        public final static String TYPE_5 = "5";
        /**
         * putAdAction compares the action with this value to decide whether to add mat_type.
         */
        public final static String TYPE_7 = "7";
        public final static String TYPE_8 = "8";
        public final static String TYPE_9 = "9";
        public final static String TYPE_10 = "10";
        public final static String TYPE_11 = "11";
        public final static String ERR_401 = "401";
        /**
         * Model and brand come from android.os.Build and are fixed when this class is first
         * loaded.
         */
        public final static String model = Build.MODEL;
        public final static String brand = Build.BRAND;
        /**
         * Not final: these start as null and are read on every report, so they must be assigned
         * before reports are built or the null values are sent.
         */
        public static String channel, imei;
        /**
         * Evaluated once, in the static initializer, with the application context available at
         * that time.
         */
        public final static String version = DeviceUtils2.getAppVersion(DeviceUtils2.getAppContext());

    }

    public static class CommonKeys {
        public final static String KEY_OS = "os";
        public final static String KEY_DEVICE = "device";
        public final static String KEY_BRAND = "brand";
        public final static String KEY_CHANNEL = "channel";
        public final static String KEY_UUID = "uuid";
        public final static String KEY_CTIME = "ctime";
        public final static String KEY_NT = "nt";
        public final static String KEY_IMEI = "imei";
        public final static String KEY_MAC = "mac";
    }

    /**
     * Extends CommonKeys so callers can reach both key sets through this one class.
     */
    public static class AdReportKeys extends CommonKeys {
        public final static String KEY_SRC = "src";
        public final static String KEY_URL = "url";
        public final static String KEY_IP = "ip";
        public final static String KEY_OSV = "osv";
        public static final String KEY_EXTEND = "extend";
        public final static String KEY_TIME = "time";
        public final static String KEY_RESULT = "result";
        public static final String KEY_TYPE = "type";
        public static final String KEY_ADAC = "adac";
        public static final String KEY_AD_SRC = "ad_src";
        public static final String KEY_AD_POS = "ad_pos";
        public static final String KEY_AD_ID = "ad_id";
        public static final String KEY_AD_TYPE = "ad_type";
        public static final String KEY_AEID = "aeid";
        public static final String KEY_ECODE = "ecode";
        public static final String KEY_RANK = "rank";
        public static final String KEY_AD_CATEGORY = "ad_category";
        public static final String KEY_AD_PLAY_SRC = "ad_play_src";
        public static final String KEY_ECODE_DETAIL = "ecode_detail";
        public static final String KEY_LAUNCH = "launch";
        public static final String KEY_DRAWER_SUBNAME = "drawer_subname";
    }
}
