/*
 * Reads and writes user-level flags and times in the private SharedPreferences file named by
 * PREF_READER_USER, looked up again through the ReaderApp context on every call via getPrefs. Most
 * entries are one-way markers: the "first" flags and the reader-open flag default to true and are
 * only ever set to false by their clear methods. The permission, reader-user and PREF_HW_EXTEND
 * flags default to false and are only set to true. Each write opens a fresh editor and applies it
 * asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.synolor.reader.ReaderApp;

public class UserPrefs {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final String KEY_USER_PERMISSION = "key_user_permission";//第一次打开获得权限

    /**
     * A key inside the file; do not confuse it with PREF_READER_USER below, which is the file name
     * passed to getSharedPreferences.
     */
    public static final String PREF_USER_READER="pref_key_user_reader";//是否阅读器用户
    public static final String PREF_READER_OPEN = "pref_key_reader_open";
    public static final String PREF_READER_USER = "pref_reader_user";
    public static final String PREF_USER = "pref_user";
    public static final String PREF_OLD_USER = "pref_old_user";
    public static final String PREF_FIRST_OPEN = "pref_first_open";// 首次打开
    public static final String PREF_FIRST_UPLOAD_DEVICE_ID = "pref_first_upload_deviceID";// 首次打开上传设备id
    public static final String PREF_FIRST_OPEN_FOR_ACTIVITY = "pref_key_first_open_for_activity";//首次打开主页面
    public static final String PREF_READER_AD_CLICK = "pref_key_reader_ad_click";//点击阅读器广告的时间
    public static final String PREF_HW_EXTEND = "pref_key_hw_extend";
    public static final String PREF_TASK_CLOSE_TIME = "pref_key_task_close_time";
    public static final String PREF_DEFAULT_PAGE = "pref_key_default_page";//默认页面
    public static final String PREF_PIONEER_CHANNEL = "pref_key_pioneer_channel";


    public static String getDefaultPage() {
        // Returns an empty string when setDefaultPage was never called.
        return getPrefs().getString(UserPrefs.PREF_DEFAULT_PAGE,"");
    }
    public static long getReaderAdClickTime() {
        // Returns 0 until setReaderAdClickTime stores a time.
        return getPrefs().getLong(UserPrefs.PREF_READER_AD_CLICK,0);
    }
    public static long getTaskCloseTime() {
        // -1 marks "never set", as distinct from any time passed to setTaskCloseTime.
        return getPrefs().getLong(UserPrefs.PREF_TASK_CLOSE_TIME,-1);
    }
    public static boolean isFirstOpen() {
        return getPrefs().getBoolean(UserPrefs.PREF_FIRST_OPEN,true);
    }

    public static boolean isFirstOpenForActivity() {
        return getPrefs().getBoolean(UserPrefs.PREF_FIRST_OPEN_FOR_ACTIVITY,true);
    }

    public static boolean isFirstUploadDeviceId() {
        return getPrefs().getBoolean(UserPrefs.PREF_FIRST_UPLOAD_DEVICE_ID,true);
    }

    public static boolean isReaderOpen() {
        // Defaults to true; clearReaderOpen is its only write, so once cleared it stays false
        // unless the file's data is removed.
        return getPrefs().getBoolean(UserPrefs.PREF_READER_OPEN,true);
    }
    public static boolean hasUserPermission() {
        return getPrefs().getBoolean(UserPrefs.KEY_USER_PERMISSION,false);
    }
    public static boolean isHwExtend() {
        return getPrefs().getBoolean(UserPrefs.PREF_HW_EXTEND,false);
    }
    public static boolean isUserReader() {
        return getPrefs().getBoolean(UserPrefs.PREF_USER_READER,false);
    }
    public static SharedPreferences getPrefs() {
        // Nothing is cached: each call asks the context for the file again, so every getter and
        // setter goes through this lookup.
        return ReaderApp.getInstance().getSharedPreferences(UserPrefs.PREF_READER_USER, Context.MODE_PRIVATE);
    }
    public static void setDefaultPage(String page) {
        getPrefs().edit().putString(UserPrefs.PREF_DEFAULT_PAGE, page).apply();
    }
    public static void clearFirstOpen() {
        getPrefs().edit().putBoolean(UserPrefs.PREF_FIRST_OPEN, false).apply();
    }
    public static void clearFirstOpenForActivity() {
        getPrefs().edit().putBoolean(UserPrefs.PREF_FIRST_OPEN_FOR_ACTIVITY, false).apply();
    }
    public static void clearFirstUploadDeviceId() {
        getPrefs().edit().putBoolean(UserPrefs.PREF_FIRST_UPLOAD_DEVICE_ID, false).apply();
    }
    public static void setReaderAdClickTime() {
        // Stores the time of the call rather than a caller-supplied value, unlike
        // setTaskCloseTime.
        getPrefs().edit().putLong(UserPrefs.PREF_READER_AD_CLICK, System.currentTimeMillis()).apply();
    }

    public static void clearReaderOpen() {
        getPrefs().edit().putBoolean(UserPrefs.PREF_READER_OPEN, false).apply();
    }
    public static void setTaskCloseTime(long time) {
        getPrefs().edit().putLong(UserPrefs.PREF_TASK_CLOSE_TIME, time).apply();
    }

    public static void setHwExtend() {
        getPrefs().edit().putBoolean(UserPrefs.PREF_HW_EXTEND, true).apply();
    }
    public static void grantUserPermission() {
        getPrefs().edit().putBoolean(UserPrefs.KEY_USER_PERMISSION, true).apply();
    }
    public static void setUserReader() {
        getPrefs().edit().putBoolean(UserPrefs.PREF_USER_READER, true).apply();
    }
}
