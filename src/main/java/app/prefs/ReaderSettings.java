/*
 * Maps each reader setting to a fixed key in the ReaderPrefStore singleton, with a static getter
 * and setter per setting and a hard-coded default returned when the key was never written. Enum
 * settings such as page mode and page style are stored as ordinals and rebuilt with
 * values()[ordinal]. Daily checks store a millisecond timestamp and later compare it with
 * TimeUtils.isToday.
 */
package app.prefs;

import com.blankj.utilcode.util.TimeUtils;
import com.synolor.reader.fragment.reader.page.PageMode;
import com.synolor.reader.fragment.reader.page.PageStyle;
import com.synolor.reader.fragment.reader.view.ReaderAutoPageDialog;

import app.reader.fragment.reader.ReaderConstants;
import common.log.Logger;

/**
 * 阅读设置
 */
public class ReaderSettings {
    /**
     * Holds the System.currentTimeMillis() value written by markFirstOpenToday, not a flag; 0
     * means it was never marked.
     */
    public static final String firstOpenTodayKey = "reader_first_open_of_today";
    public static final String convertTypeKey = "read_convert_type";//文本转换
    public static final String brightnessKey = "read_brightness";//阅读亮度
    public static final String textSizeKey = "read_text_size";//字体大小
    public static final String textDefaultKey = "read_text_default";//默认字体
    public static final String textSpaceKey = "reader_text_space";
    public static final String bgKey = "read_bg";//背景
    public static final String volumeTurnPageKey="read_volume_turn_page";//音量键翻页
    public static final String fullScreenKey = "read_full_screen";
    public static final String nightModeKey = "night_mode";
    public static final String modeKey = "read_mode";
    public static final String brightnessAutoKey="read_is_brightness_auto";
    public static final String txtPageModeKey="read_page_mode_of_txt_reader";
    public static final String xmlySpeedKey="listen_xmly_speed";
    public static final String bottomAdHeightKey = "read_bottom_ad_height";//底部预留广告位高度
    public static final String autoSpeedKey = "reader_auto_speed";
    public static volatile ReaderSettings instance;
    public static final String autoSpeedLevelKey = "reader_auto_speed_level";
    public static final String clickXKey = "reader_click_x";
    public static final String secHwKey = "reade_sec_hw";
    public static final String rewardRequestKey = "read_reward_request";//是否支持激励广告
    public static final String insertClickKey = "reader_insert_click";//插屏监控
    public static final String insertClickTimeKey = "insert_click_time";//插屏监控


    /**
     * Records the current time in milliseconds; getInsertClickTime returns -1 until this has run
     * once, so callers can tell "never" from a real time.
     */
    public static void setInsertClickTime() {
        ReaderPrefStore.getInstance().putLong(insertClickTimeKey, System.currentTimeMillis());
    }

    public static long getInsertClickTime() {
        return ReaderPrefStore.getInstance().getLong(insertClickTimeKey, -1L);
    }

    /**
     * Defaults to 0; setInsertClick overwrites the value rather than incrementing it, so any
     * counting has to happen in the caller.
     */
    public static int getInsertClick() {
        return ReaderPrefStore.getInstance().getInt(insertClickKey, 0);
    }
    public static void setInsertClick(int value) {
        ReaderPrefStore.getInstance().putInt(insertClickKey, value);
    }

    /**
     * Defaults to true, so reward requests stay on until setRewardRequest(false) is stored.
     */
    public static boolean isRewardRequest() {
        return ReaderPrefStore.getInstance().getBoolean(rewardRequestKey, true);
    }
    public static void setRewardRequest(boolean value) {
        ReaderPrefStore.getInstance().putBoolean(rewardRequestKey, value);
    }
    public static int getSecHw() {
        return ReaderPrefStore.getInstance().getInt(secHwKey, 0);
    }

    public static void setSecHw(int value) {
        ReaderPrefStore.getInstance().putInt(secHwKey, value);
    }
    public static int getConvertType() {
        return ReaderPrefStore.getInstance().getInt(convertTypeKey, 0);
    }

    public static void setConvertType(int convertType) {
        ReaderPrefStore.getInstance().putInt(convertTypeKey, convertType);
    }
    /**
     * The default 40 applies only when no brightness was saved; neither read nor write checks a
     * range.
     */
    public static int getBrightness() {
        return ReaderPrefStore.getInstance().getInt(brightnessKey, 40);
    }

    public static void setBrightness(int brightness) {
        ReaderPrefStore.getInstance().putInt(brightnessKey, brightness);
    }
    public static int getTextSpace() {
        // The fallback comes from ReaderConstants.MARGIN_MEDIUM, read on each call.
        return ReaderPrefStore.getInstance().getInt(textSpaceKey, ReaderConstants.MARGIN_MEDIUM);
    }
    public static void setTextSpace(int value) {
        ReaderPrefStore.getInstance().putInt(textSpaceKey, value);
    }
    public static int getTextSize() {
        return ReaderPrefStore.getInstance().getInt(textSizeKey, 22);
    }
    public static int getBottomAdHeight() {
        return ReaderPrefStore.getInstance().getInt(bottomAdHeightKey, 0);
    }
    public static void setBottomAdHeight(int value) {
        ReaderPrefStore.getInstance().putInt(bottomAdHeightKey, value);
    }
    public static int getAutoSpeed() {
        // Falls back to the dialog's speedLimit, while getAutoSpeedLevel falls back to
        // initialSpeed; the two keys are stored independently, so setting one never updates the
        // other.
        return ReaderPrefStore.getInstance().getInt(autoSpeedKey, ReaderAutoPageDialog.speedLimit);
    }
    public static void setAutoSpeed(int value) {
        ReaderPrefStore.getInstance().putInt(autoSpeedKey, value);
        // Logs each saved speed after the put.
        Logger.print("ReaderAutoView====================speed=="+value);
    }
    public static int getAutoSpeedLevel() {
        return ReaderPrefStore.getInstance().getInt(autoSpeedLevelKey, ReaderAutoPageDialog.initialSpeed);
    }
    public static void setAutoSpeedLevel(int level) {
        ReaderPrefStore.getInstance().putInt(autoSpeedLevelKey, level);
    }
    /**
     * 保存喜马拉雅播放速度
     */
    public static void setXmlySpeed(String speed) {
        ReaderPrefStore.getInstance().putString(xmlySpeedKey, speed);
    }

    /**
     * 获取书籍翻页方式
     */
    public static int getTxtPageMode() {
        // A raw int with default 2, kept under its own key and separate from the modeKey used by
        // getPageMode and setPageMode.
        return ReaderPrefStore.getInstance().getInt(txtPageModeKey, 2);

    }
    /**
     * 设置书籍翻页方式
     */
    public static void setTxtPageMode(int mode) {
        ReaderPrefStore.getInstance().putInt(txtPageModeKey, mode);
    }
    public static PageMode getPageMode() {
        // The setting is stored as a PageMode ordinal with COVER as the default, so reordering the
        // enum constants would change what saved values mean.
        int pageModeOrdinal = ReaderPrefStore.getInstance().getInt(modeKey, PageMode.COVER.ordinal());
        // 目前不启用 SCROLL 模式
        if (pageModeOrdinal == PageMode.SCROLL.ordinal()) {
            pageModeOrdinal = PageMode.COVER.ordinal();
        }
        // The stored int must be a valid index into values(); a value outside 0 to length minus 1
        // throws ArrayIndexOutOfBoundsException.
        return PageMode.values()[pageModeOrdinal];
    }

    public static void setPageMode(PageMode mode) {
        ReaderPrefStore.getInstance().putInt(modeKey, mode.ordinal());
    }

    public static PageStyle getPageStyle() {
        // Uses the same ordinal scheme as page mode with BG_0 as the default, but remaps no value.
        int pageStyleOrdinal = ReaderPrefStore.getInstance().getInt(bgKey, PageStyle.BG_0.ordinal());
        return PageStyle.values()[pageStyleOrdinal];

    }

    public static void setPageStyle(PageStyle pageStyle) {
        ReaderPrefStore.getInstance().putInt(bgKey, pageStyle.ordinal());
    }

    /**
     * 是否全屏
     */
    public static boolean isFullScreen() {
        return ReaderPrefStore.getInstance().getBoolean(fullScreenKey, false);
    }

    /**
     * 设置是否全屏
     */
    public static void setFullScreen(boolean fullScreen) {
        ReaderPrefStore.getInstance().putBoolean(fullScreenKey, fullScreen);
    }

    /**
     * 是否使用音量键翻页
     */
    public static boolean isVolumeTurnPage() {
        return ReaderPrefStore.getInstance().getBoolean(volumeTurnPageKey, true);
    }

    /**
     * 设置是否使用音量键翻页
     */
    public static void setVolumeTurnPage(boolean volumeTurnPage) {
        ReaderPrefStore.getInstance().putBoolean(volumeTurnPageKey, volumeTurnPage);
    }

    /**
     * 设置文字大小
     * @param size：字体大小
     */
    public static void setTextSize(int size) {
        // Logs the size before storing it; getTextSize returns 22 until a size is saved.
        Logger.log("setTextSize:"+size);
        ReaderPrefStore.getInstance().putInt(textSizeKey, size);
    }
    /**
     * 设置是否使用默认字体
     * @param textDefault：是否默认字体
     */
    public static void setTextDefault(boolean textDefault) {
        ReaderPrefStore.getInstance().putBoolean(textDefaultKey, textDefault);
    }
    public static boolean isTextDefault() {
        return ReaderPrefStore.getInstance().getBoolean(textDefaultKey, false);
    }

    /**
     * 夜晚模式
     */
    public static boolean isNightMode() {
        return ReaderPrefStore.getInstance().getBoolean(nightModeKey, false);
    }

    public static void setNightMode(boolean isNightMode) {
        ReaderPrefStore.getInstance().putBoolean(nightModeKey, isNightMode);
    }
    public static void markIntroShown() {
        // introShownKey is declared further down; as a static final String constant it is resolved
        // at compile time, so the declaration order does not matter.
        ReaderPrefStore.getInstance().putBoolean(introShownKey, true);
    }

    public static boolean isIntroShown() {
        return ReaderPrefStore.getInstance().getBoolean(introShownKey, false);
    }

    public static final String introShownKey =
            "pref_item_reader_intro_shown";
    public static boolean isBrightnessAuto() {
        // Defaults to true, so automatic brightness is on until it is turned off.
        return ReaderPrefStore.getInstance().getBoolean(brightnessAutoKey, true);
    }
    public static void setBrightnessAuto(boolean auto) {
        ReaderPrefStore.getInstance().putBoolean(brightnessAutoKey, auto);
    }

    /**
     * 是否今日首次打开
     */
    public static boolean isFirstOpenToday() {
        try {
            // Despite the variable name, this is the last saved open time in milliseconds; 0 means
            // markFirstOpenToday was never called.
            long isFirstOpenToday = ReaderPrefStore.getInstance().getLong(firstOpenTodayKey, 0);
            // Nothing stored skips to return true. A time stored today makes isToday true, so the
            // method returns false. A time from yesterday returns true.
            if (isFirstOpenToday > 0) {
                return !TimeUtils.isToday(isFirstOpenToday);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 保存当前时间为打开程序时间
     */
    public static void markFirstOpenToday() {
        // isFirstOpenToday never writes, so it keeps returning true until this stores a time from
        // today.
        ReaderPrefStore.getInstance().putLong(firstOpenTodayKey, System.currentTimeMillis());
    }
    public static boolean isClickedToday() {
        // Reads the time saved by setClickTime and returns true only for a positive timestamp that
        // falls on today; an unset key reads 0 and gives false. Unlike isFirstOpenToday, this
        // catches no exceptions.
        long isFirstOpenToday = ReaderPrefStore.getInstance().getLong(clickXKey, 0);
        if (isFirstOpenToday > 0) {
            return TimeUtils.isToday(isFirstOpenToday);
        }
        return false;
    }
    public static void setClickTime(long time) {
        // Stores whatever time the caller passes, so 0 or a negative value makes isClickedToday
        // return false.
        ReaderPrefStore.getInstance().putLong(clickXKey, time);
    }
}
