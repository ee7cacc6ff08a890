/*
 * Holds most of the reader app's settings in the private "pref_reader" file. These include plain
 * values under fixed keys, whole objects stored as Gson JSON strings, a capped search history and
 * an in-memory page id override. Objects are serialized on save and parsed back on read; parse
 * failures are logged and turn into null. The page id comes from the static override when one is
 * set and otherwise from the stored label id. Writes use apply, except setEnv, which uses commit.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.BootData;
import com.synolor.reader.data.HomeBottomTabData;
import com.synolor.reader.data.HomeTopTabData;
import com.synolor.reader.data.SearchHistoryData;
import com.synolor.reader.util.AppUtil;

import app.device.HomeBottomTabJsonSource;

import common.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ReaderPrefs {
    public static final String READER_PREFS_NAME = "pref_reader";
    public static final String IS_FIRST_PREF = "pref_is_first";
    public static final String APP_SERVER_PREF = "pref_app_server";
    public static final String DEVICE_ID_PREF = "device_id";
    public static final String CITY_LINE_PREF = "pref_city_line";
    public static final String CITY_CODE_PREF = "pref_city_code";
    public static final String DISTRICT_PREF = "pref_district";
    public static final String SPLASH_INTERVAL_PREF = "pref_splash_interval";
    public static final String BOOT_PREF = "pref_boot";
    public static final String TOP_TAB_PREF = "pref_top_tab";
    public static final String DISCOVER_TOP_TAB_PREF = "pref_discover_top_tab";
    public static final String PAGE_ZHUANLAN_PREF = "pref_page_zhuanlan";
    public static final String DOWNLOAD_SIZE_PREF = "pref_download_size";
    public static final String NEXT_SHARE_PREF = "pref_next_share";
    public static final String SEARCH_HISTORY_PREF = "pref_search_history";
    /**
     * Prefix for keys that saveObject and getObject build from a class name: "pref_" followed by
     * the fully qualified class name.
     */
    public static final String PREF_PREFIX = "pref_";
    public static final String UUID_PREF = "pref_uuid";
    public static final String ENV_PREF = "pref_env";
    public static final String VERSION_PREF = "pref_version";
    public static final String CHANNEL_PREF = "pref_channel";
    public static final String HOME_WEB_URL_PREF = "pref_key_home_web_url";
    public static final String AD_IS_SHOW_PREF = "ad_is_show";
    public static final String LAST_SHOW_OPERATE_TIME_PREF = "last_show_operate_time";
    public static final String LAST_SHOW_TAB_TIME_PREF = "last_show_tab_time";
    public static final String HOME_NOTIF_TIPS_PREF = "home_notif_tips";
    public static final String MSG_NOTIF_TIPS_PREF = "msg_notif_tips";
    public static final String FREE_TIME_PREF = "free_time";
    public static final String LABEL_ID_PREF = "label_id";
    public static final String NETWORK_TIME_PREF = "network_time";
    public static final String MAC_PREF = "pref_mac";
    public static final String INVITE_ACTIVITY_URL_PREF = "user_invite_activity_url";
    public static final String ALREADY_JOIN_INVITE_PREF = "user_already_join_invite_activity";
    public static final String UPLOAD_APP_LIST_TIME_PREF = "upload_app_list_time";
    public static final String STATUS_BAR_TOP_INSERT_PREF = "status_bar_top_insert";
    public static final String STATUS_BAR_BOTTOM_INSERT_PREF = "STATUS_BAR_BOTTOM_INSERT";
    /**
     * Values stored under ENV_PREF. ENV_NONE is the default read back when nothing was stored, and
     * isEnvSet treats it as unset.
     */
    public static final int ENV_NONE = 0;
    public static final int ENV_FIRST = 1;
    public static final int ENV_SECOND = 2;
    public static final int ENV_THIRD = 3;
    public static final String NOTCH_HEIGHT_PREF = "notch_height";
    public static final String CLEAR_XMLA_DOWNLOAD_PREF = "clear_xmla_download";
    public static final String BOOKSHELF_OFFLINE_CODE_PREF = "bookShelf_book_code_offline";
    public static final String ONE_BOOK_CODE_PREF = "one_book_code_for_bookshelf";
    public static final String PRIVACY_AGREE_PREF = "pref_privacy_agree";
    public static final String APP_UPLOAD_REQUEST_PREF = "app_upload_request";

    public static final String HOME_BOTTOM_TAB_PREF = "pref_key_home_bottom_tab";
    public static final String WWA_PREF = "wwa1";

    /**
     * Upper bound on search history entries, enforced in addSearchHistory.
     */
    public static final int MAX_SEARCH_HISTORY = 10;
    /**
     * Page ids used by setPageIdFromName. PAGE_NUSHENG_ID is also the default label id when none
     * is stored.
     */
    public static final int PAGE_NUSHENG_ID = 1002;
    public static final int PAGE_NANSHENG_ID = 1001;
    /**
     * Sentinel meaning no value, used for the page override and as the default notch height.
     */
    public static final int NO_VALUE = -1;
    /**
     * Held in memory only, so it starts as NO_VALUE in each process; getPageId prefers it over the
     * stored label id.
     */
    public static int overridePageId = NO_VALUE;
    /**
     * A negative value means nothing is cached, and getSplashInterval then returns 30.
     */
    public static int cachedSplashInterval = -1;

    /**
     * Asks ReaderApp for the preferences on every call rather than caching the handle, so each
     * accessor does its own lookup.
     */
    public static SharedPreferences getPrefs() {
        return ReaderApp.getInstance().getSharedPreferences(READER_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setEnv(int env) {
        // commit writes synchronously and blocks until the file is written, unlike the apply used
        // elsewhere; its boolean result is ignored.
        getPrefs().edit().putInt(ENV_PREF, env).commit();
    }

    public static int getEnv() {
        return getPrefs().getInt(ENV_PREF, ENV_NONE);
    }

    public static boolean isEnvSet() {
        // True for any stored value other than 0, including values outside the three named
        // constants.
        return ENV_NONE != getEnv();
    }

    public static boolean isEnvSecond() {
        return ENV_SECOND == getEnv();
    }

    public static boolean isEnvFirst() {
        return ENV_FIRST == getEnv();
    }

    public static boolean isEnvThird() {
        return ENV_THIRD == getEnv();
    }

    public static void setDeviceId(String deviceId) {
        getPrefs().edit().putString(DEVICE_ID_PREF, deviceId).apply();
    }

    public static String getDeviceId() {
        return getPrefs().getString(DEVICE_ID_PREF, "");
    }

    public static void setCityLine(int line) {
        getPrefs().edit().putInt(CITY_LINE_PREF, line).apply();
    }

    public static int getCityLine() {
        return getPrefs().getInt(CITY_LINE_PREF, 0);
    }

    public static void setCityCode(String code) {
        getPrefs().edit().putString(CITY_CODE_PREF, code).apply();
    }

    public static String getCityCode() {
        return getPrefs().getString(CITY_CODE_PREF, "");
    }

    public static void setDistrict(String district) {
        getPrefs().edit().putString(DISTRICT_PREF, district).apply();
    }

    public static String getDistrict() {
        return getPrefs().getString(DISTRICT_PREF, "");
    }

    /**
     * Serializes with a fresh Gson into a key derived from the passed class, not the object's
     * runtime class. Only one object per class is kept, and a later save replaces it.
     */
    public static void saveObject(Object object, Class cls) {
        SharedPreferences prefs = getPrefs();
        Gson gson = new Gson();
        String value = gson.toJson(object);
        prefs.edit().putString(PREF_PREFIX + cls.getName(), value).apply();
    }

    public static <T> T getObject(Class<T> cls) {
        SharedPreferences prefs = getPrefs();
        // A missing entry yields the empty string, which Gson parses to null. Callers therefore
        // get null both when nothing was saved and when parsing throws.
        String objStr = prefs.getString(PREF_PREFIX + cls.getName(), "");
        T object = null;
        Gson gson = new Gson();
        try {
            object = gson.fromJson(objStr, cls);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return object;
    }

    public static void saveBoot(BootData boot) {
        SharedPreferences prefs = getPrefs();
        Gson gson = new Gson();
        try {
            // A null boot is skipped rather than stored, so the previously saved boot stays in
            // place.
            if (null != boot) {
                String bootStr = gson.toJson(boot);
                prefs.edit().putString(BOOT_PREF, bootStr).apply();
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public static BootData getBoot() {
        // Returns null when no boot was saved or when the stored JSON fails to parse.
        String bootStr = getPrefs().getString(BOOT_PREF, "");
        BootData data = null;
        Gson gson = new Gson();
        try {
            data = gson.fromJson(bootStr, BootData.class);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return data;
    }

    public static void saveTopTab(HomeTopTabData data) {
        SharedPreferences prefs = getPrefs();
        Gson gson = new Gson();
        String dataStr = gson.toJson(data);
        Logger.debug("topTabStr:" + dataStr);
        // Gson turns a null object into the text "null"; this check stops that text from
        // overwriting a stored tab list.
        if (!TextUtils.isEmpty(dataStr) && !dataStr.equals("null")) {
            Logger.debug("save topTabStr:" + dataStr);
            prefs.edit().putString(TOP_TAB_PREF, dataStr).apply();
        }
    }

    public static HomeTopTabData getTopTab() {
        String dataStr = getPrefs().getString(TOP_TAB_PREF, "");
        Logger.debug("Get topTabStr:" + dataStr);
        HomeTopTabData data = null;
        Gson gson = new Gson();
        try {
            data = gson.fromJson(dataStr, HomeTopTabData.class);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return data;
    }

    public static void setDownloadSize(int pair) {
        getPrefs().edit().putInt(DOWNLOAD_SIZE_PREF, pair).apply();
    }

    public static int getDownloadSize() {
        // Reads as 1 when nothing has been stored; getNextShare uses the same default.
        return getPrefs().getInt(DOWNLOAD_SIZE_PREF, 1);
    }

    public static void setNextShare(int type) {
        getPrefs().edit().putInt(NEXT_SHARE_PREF, type).apply();
    }

    public static int getNextShare() {
        return getPrefs().getInt(NEXT_SHARE_PREF, 1);
    }

    /**
     * 添加新的搜索历史记录
     *
     * @param word 搜索内容
     */
    public static void addSearchHistory(String word) {
        // Null or blank words are ignored; trim makes a whitespace-only word count as blank.
        if (null != word && !word.trim().equals("")) {
            SearchHistoryData history = getSearchHistory();
            if (null == history) {
                history = new SearchHistoryData();
            }
            if (null == history.data) {
                history.data = new ArrayList<String>();
            }
            ArrayList<String> wordArr = history.data;
            // Drops an existing copy of the word so that, after the insert below, it appears once
            // and at the front.
            for (int i = 0; i < wordArr.size(); i++) {
                if (wordArr.get(i).equals(word)) {
                    wordArr.remove(word);
                }
            }
            // Drops the oldest, last entry only when the list is exactly full. With 10 stored
            // words and a new word, the last is removed and the new word goes in at index 0,
            // leaving 10. If the word was already present, the removal above brings the size to 9,
            // nothing is trimmed, and the insert returns it to 10.
            if (wordArr.size() == MAX_SEARCH_HISTORY) {
                wordArr.remove(wordArr.size() - 1);
            }
            wordArr.add(0, word);
            // The whole history object is re-serialized and replaces the stored JSON.
            saveSearchHistory(history);
        }
    }

    /**
     * 删除搜索历史
     *
     * @param word 搜索内容
     */
    public static void removeSearchHistory(String word) {
        SearchHistoryData history = getSearchHistory();
        if (null != history) {
            ArrayList<String> wordArr = history.data;
            if (null != wordArr) {
                // Removes only the first matching entry, and saves even when the word was not
                // present.
                wordArr.remove(word);
                saveSearchHistory(history);
            }
        }
    }

    public static void clearSearchHistory() {
        // Deletes the key entirely, so getSearchHistory returns null afterwards rather than an
        // empty list.
        getPrefs().edit().remove(SEARCH_HISTORY_PREF).apply();
    }

    public static void saveSearchHistory(SearchHistoryData history) {
        SharedPreferences prefs = getPrefs();
        Gson gson = new Gson();
        String historyStr = gson.toJson(history);
        prefs.edit().putString(SEARCH_HISTORY_PREF, historyStr).apply();
    }

    public static SearchHistoryData getSearchHistory() {
        String historyStr = getPrefs().getString(SEARCH_HISTORY_PREF, "");
        SearchHistoryData history = null;
        Gson gson = new Gson();
        try {
            history = gson.fromJson(historyStr, SearchHistoryData.class);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return history;
    }

    public static void setUuid(String uuid) {
        getPrefs().edit().putString(UUID_PREF, uuid).apply();
    }

    public static String getUuid() {
        return getPrefs().getString(UUID_PREF, "");
    }

    public static void setLastShowTabTime(long time, int tabId) {
        // Each tab gets its own key; tab 5 uses "last_show_tab_time_5". getLastShowTabTime returns
        // 0 for a tab never stored.
        getPrefs().edit().putLong(String.format("%s_%s", LAST_SHOW_TAB_TIME_PREF, tabId), time).apply();
    }

    public static long getLastShowTabTime(int tabId) {
        return getPrefs().getLong(String.format("%s_%s", LAST_SHOW_TAB_TIME_PREF, tabId), 0);
    }

    public static void setVersion(String version) {
        getPrefs().edit().putString(VERSION_PREF, version).apply();
    }

    public static String getVersionName() {
        return "1.0";
    }

    public static void setAdIsShow(int adIsShow) {
        getPrefs().edit().putInt(AD_IS_SHOW_PREF, adIsShow).apply();
    }

    public static int getAdIsShow() {
        // Reads as 1 when nothing has been stored.
        return getPrefs().getInt(AD_IS_SHOW_PREF, 1);
    }

    public static void setHomeWebUrl(String url) {
        getPrefs().edit().putString(HOME_WEB_URL_PREF, url).apply();
    }

    public static String getHomeWebUrl() {
        return getPrefs().getString(HOME_WEB_URL_PREF, "");
    }

    public static void setChannel(String channel) {
        getPrefs().edit().putString(CHANNEL_PREF, channel).apply();
    }

    public static String getChannel() {
        // The AppUtil.getChannel fallback is computed on every call, even when a channel is
        // already stored.
        return getPrefs().getString(CHANNEL_PREF, AppUtil.getChannel());
    }

    public static void setMac(String mac) {
        getPrefs().edit().putString(MAC_PREF, mac).apply();
    }

    public static String getMac() {
        return getPrefs().getString(MAC_PREF, "");
    }

    public static int getSplashInterval() {
        if (cachedSplashInterval < 0) {
            return 30;
        } else {
            return cachedSplashInterval;
        }
    }

    public static void setFreeTime(long freeTime) {
        getPrefs().edit().putLong(FREE_TIME_PREF, freeTime).apply();
    }

    public static long getFreeTime() {
        return getPrefs().getLong(FREE_TIME_PREF, 0);
    }

    public static void setLabelId(int id) {
        getPrefs().edit().putInt(LABEL_ID_PREF, id).apply();
    }

    public static int getLabelId() {
        // An unset label id reads as PAGE_NUSHENG_ID (1002), which getPageId also returns when no
        // override is set.
        return getPrefs().getInt(LABEL_ID_PREF, PAGE_NUSHENG_ID);
    }

    public static void setMsgNotifTips(boolean show) {
        getPrefs().edit().putBoolean(MSG_NOTIF_TIPS_PREF, show).apply();
    }

    public static void setNetworkTime(long networkTime) {
        getPrefs().edit().putLong(NETWORK_TIME_PREF, networkTime).apply();
    }

    public static long getNetworkTime() {
        return getPrefs().getLong(NETWORK_TIME_PREF, 0);
    }

    public static void setInviteActivityUrl(String url) {
        getPrefs().edit().putString(INVITE_ACTIVITY_URL_PREF, url).apply();
    }

    public static String getInviteActivityUrl() {
        return getPrefs().getString(INVITE_ACTIVITY_URL_PREF, "");
    }

    public static void setAlreadyJoinInvite(String activityUrl) {
        getPrefs().edit().putString(ALREADY_JOIN_INVITE_PREF, activityUrl).apply();
    }

    public static String getAlreadyJoinInvite() {
        return getPrefs().getString(ALREADY_JOIN_INVITE_PREF, "");
    }

    public static void setUploadAppListTime(long value) {
        SharedPreferences prefs = getPrefs();
        // Stores only the two-digit month of the given epoch milliseconds, in the default locale
        // and time zone. A time in March is stored as "03", and the year and day are dropped.
        SimpleDateFormat df = new SimpleDateFormat("MM", Locale.getDefault());
        prefs.edit().putString(UPLOAD_APP_LIST_TIME_PREF, df.format(value)).apply();
    }

    public static String getUploadAppListTime() {
        return getPrefs().getString(UPLOAD_APP_LIST_TIME_PREF, "");
    }

    public static void setStatusBarTopInsert(int height) {
        getPrefs().edit().putInt(STATUS_BAR_TOP_INSERT_PREF, height).apply();
    }

    public static int getStatusBarTopInsert() {
        return getPrefs().getInt(STATUS_BAR_TOP_INSERT_PREF, 0);
    }

    public static int getStatusBarBottomInsert() {
        return getPrefs().getInt(STATUS_BAR_BOTTOM_INSERT_PREF, 0);
    }

    public static void setStatusBarBottomInsert(int height) {
        getPrefs().edit().putInt(STATUS_BAR_BOTTOM_INSERT_PREF, height).apply();
    }

    public static void setNotchHeight(int height) {
        getPrefs().edit().putInt(NOTCH_HEIGHT_PREF, height).apply();
    }

    public static int getNotchHeight() {
        // NO_VALUE (-1) tells a notch height that was never stored apart from a stored height of
        // 0.
        return getPrefs().getInt(NOTCH_HEIGHT_PREF, NO_VALUE);
    }

    /**
     * One-way flag: only true is ever written here.
     */
    public static void setClearXmlaDownload() {
        getPrefs().edit().putBoolean(CLEAR_XMLA_DOWNLOAD_PREF, true).apply();
    }

    public static boolean isClearXmlaDownload() {
        return getPrefs().getBoolean(CLEAR_XMLA_DOWNLOAD_PREF, false);
    }

    public static void setOneBookCode(String bookCode) {
        getPrefs().edit().putString(ONE_BOOK_CODE_PREF, bookCode).apply();
    }

    public static String getOneBookCodeForBookshelf() {
        return getPrefs().getString(ONE_BOOK_CODE_PREF, "");
    }

    public static boolean isPrivacyAgreed() {
        return getPrefs().getBoolean(PRIVACY_AGREE_PREF, false);
    }

    public static void setPrivacyAgreed() {
        getPrefs().edit().putBoolean(PRIVACY_AGREE_PREF, true).apply();
    }

    public static void setAppUploadRequest(boolean has) {
        getPrefs().edit().putBoolean(APP_UPLOAD_REQUEST_PREF, has).apply();
    }

    public static boolean getAppUploadRequest() {
        return getPrefs().getBoolean(APP_UPLOAD_REQUEST_PREF, false);
    }

    public static void setBookshelfOfflineCode(String code) {
        getPrefs().edit().putString(BOOKSHELF_OFFLINE_CODE_PREF, code).apply();
    }

    public static String getBookshelfOfflineCode() {
        return getPrefs().getString(BOOKSHELF_OFFLINE_CODE_PREF, "");
    }

    public static final String KEY_BOOK_SHELF_8_SHOW_MODE = "pref_key_book_shelf_show_mode";

    public static void setBookshelfShowMode(int mode) {
        getPrefs().edit().putInt(KEY_BOOK_SHELF_8_SHOW_MODE, mode).apply();
    }

    public static int getBookshelfShowMode() {
        // Reads as 1 when no show mode has been stored.
        return getPrefs().getInt(KEY_BOOK_SHELF_8_SHOW_MODE, 1);
    }

    public static void cacheHomeBottomTab() {
        SharedPreferences prefs = getPrefs();
        Gson gson = new Gson();
        try {
            // Parses the JSON from HomeBottomTabJsonSource into HomeBottomTabData and
            // re-serializes it, so only fields that class defines are kept. A parse failure is
            // logged and leaves any cached value untouched.
            HomeBottomTabData data = gson.fromJson(HomeBottomTabJsonSource.getJson(), HomeBottomTabData.class);
            if (null != data) {
                String dataStr = gson.toJson(data);
                prefs.edit().putString(HOME_BOTTOM_TAB_PREF, dataStr).apply();
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    public static HomeBottomTabData getHomeBottomTab() {
        // Returns null when nothing is cached, since the empty string parses to null, or when
        // parsing fails.
        String dataStr = getPrefs().getString(HOME_BOTTOM_TAB_PREF, "");
        HomeBottomTabData data = null;
        Gson gson = new Gson();
        try {
            data = gson.fromJson(dataStr, HomeBottomTabData.class);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return data;
    }

    /**
     * Maps a page name to its id: "page_nansheng" to 1001 and "page_nusheng" to 1002. A null,
     * empty or any other name resets the override to NO_VALUE.
     */
    public static void setPageIdFromName(String name) {
        if (TextUtils.isEmpty(name)) {
            overridePageId = NO_VALUE;
            return;
        }

        if (name.equals("page_nansheng")) {
            overridePageId = PAGE_NANSHENG_ID;
            return;
        }

        if (name.equals("page_nusheng")) {
            overridePageId = PAGE_NUSHENG_ID;
            return;
        }
        overridePageId = NO_VALUE;
    }

    public static void setOverridePageId(int pageId) {
        // Accepts any int without checking; passing NO_VALUE clears the override.
        overridePageId = pageId;
    }

    /**
     * After setPageIdFromName("page_nansheng") this returns 1001. After an unknown name it returns
     * the stored label id, or 1002 if none was stored.
     */
    public static int getPageId() {
        int pageId = overridePageId;
        if (NO_VALUE != pageId) {
            return pageId;
        }
        return getLabelId();
    }
}
