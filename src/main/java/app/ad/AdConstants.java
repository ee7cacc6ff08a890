/*
 * Collects the ad constants: position names, provider codes, template modes, error names and
 * codes, and the SDK credentials. The credential fields are mutable; AdConfigManager.applyConfig
 * overwrites the app id, key and secret, and AdSdkInitializer.init reads them. describeSource and
 * normalizeSource work on the integer ad source that AdContext carries as advertiser.
 */
package app.ad;

import app.device.TrackingKeys;

/**
 * 广告常量定义类
 */
public class AdConstants {

    // ================= 广告来源 =================
    public static final int SOURCE_NONE = 0;
    /**
     * The only advertiser value that BaseAdLoader.dispatchAd sends to ReaderAdLoader; SOURCE_NONE
     * makes AdSdkInitializer.dispatchIfAllowed stop.
     */
    public static final int SOURCE_DEFAULT = 1;

    // ================= 广告位 =================
    public static class AdPositions {
        /** 广告位-开屏 */
        public static final String POSITION_LAUNCH = "launch";
        /** 广告位-阅读页章尾 */
        public static final String POSITION_ZHANGWEI = "reader_zhangwei";
        /** 广告位-阅读页插页 */
        public static final String POSITION_CHAYE = "reader_chaye";
        /** 广告位-阅读页 Banner */
        public static final String POSITION_BANNER = "reader_banner";
        /** 广告位-书架条目 */
        public static final String POSITION_BOOK_SHELF_ITEM = "book_shelf_item";
    }

    // ================= 广告提供商 =================
    public static class AdProviders {
        /**
         * Set as the provider on every entry that prepareAdId returns.
         */
        public static final String PROVIDER_JH = "jh";
        /** 广告提供商-腾讯 */
        public static final String PROVIDER_GDT = "gdt";
        /** 广告提供商-穿山甲 */
        public static final String PROVIDER_PANGOLIN = "pangolin";
    }

    // ================= 广告模式 =================
    public static class AdModes {
        /**
         * Default template for AdContext and its builder; ActivityAdHandler.loadAd turns a
         * template of 0 into this value.
         */
        public static final int MODE_SINGLE = 1;
        public static final int MODE_MULTI = 2;
    }

    // ================= 广告错误 =================
    public static class AdErrors {
        /** 广告错误-加载超时 */
        public static String errTimeOut = "time_out";
        /** 广告错误-显示失败 */
        public static String errShowError = "show_error";
        /** 广告错误-奖励验证错误 */
        public static String errRewardVerify = "reward_verify_error";
        /** 广告错误-初始化关闭 */
        public static String errInitClose = "init_close";
        /** 广告错误-配置错误 */
        public static String errConfig = "config_error";
        /** 广告错误-视频广告错误 */
        public static String errVideo = "video_error";
        /** 广告错误-无广告 */
        public static String errNoAd = "no_ad";
        /** 广告错误-非华为设备 */
        public static String errNoHuawei = "no_huawei_device";

        /** 自定义错误码 */
        public static final int ERROR_CODE_NEG_9998 = -9998;
        public static final int ERROR_CODE_NEG_9997 = -9997;
        public static final int ERROR_CODE_NEG_9996 = -9996;
        public static final int ERROR_CODE_NEG_9995 = -9995;
        public static final int ERROR_CODE_NEG_9994 = -9994;
        /**
         * Code sent by BaseAdLoader.reportInitClose together with the init_close event name.
         */
        public static final int ERROR_CODE_NEG_9993 = -9993;
        public static final int ERROR_CODE_NEG_9992 = -9992;
        public static final int ERROR_CODE_4000 = 4000;
    }

    // ================= SDK 凭证 =================
    public static class AdSdkCredentials {
        /** 广告SDK凭证-应用ID (JH) */
        public static String appId = "YOUR_APP_ID";
        /** 广告SDK凭证-密钥 (JH) */
        public static String appKey = "YOUR_APP_KEY";
        /** 广告SDK凭证-应用密钥 (JH) */
        public static String appSecret = "YOUR_APP_SECRET";
        /** 广告SDK凭证-Key D */
        public static String keyD = "YOUR_KEY_D";
        /** 广告SDK凭证-Key E */
        public static String keyE = "YOUR_KEY_E";
        /** 广告SDK凭证-Key F */
        public static String keyF = "YOUR_KEY_F";
    }

    // ================= 主要跟踪密钥 =================
    public static class PrimaryKeys {
        /** 跟踪密钥 */
        public static String primaryId = TrackingKeys.PrimaryTrackingKeys.id;
        /** 跟踪密钥 */
        public static String primaryKey = TrackingKeys.PrimaryTrackingKeys.key;
    }

    // ================= 次要跟踪密钥 =================
    public static class SecondaryKeys {
        /** 跟踪密钥 */
        public static String secondaryId = TrackingKeys.SecondaryTrackingKeys.id;
        /** 跟踪密钥 */
        public static String secondaryKey = TrackingKeys.SecondaryTrackingKeys.key;
    }

    // ================= 广告来源状态描述 =================
    /**
     * 获取广告来源状态描述
     * @param source 广告来源标识
     * @return 状态描述字符串
     */
    public static String describeSource(int source) {
        // Only SOURCE_DEFAULT maps to the current app id, which changes once applyConfig runs;
        // every other value, including SOURCE_NONE, gets the fallback text.
        if (source == SOURCE_DEFAULT) {
            return AdSdkCredentials.appId;
        }
        return "没有匹配到";
    }

    /**
     * 标准化广告来源标识
     * @param adSource 原始广告来源标识
     * @return 标准化后的广告来源标识
     */
    public static int normalizeSource(Integer adSource) {
        // Null and SOURCE_NONE both become SOURCE_DEFAULT, and other values pass through: 0 gives
        // 1, while 5 stays 5.
        if (adSource == null) return SOURCE_DEFAULT;
        if (adSource == SOURCE_NONE) return SOURCE_DEFAULT;
        else return adSource;
    }

    /**
     * Distinct from BaseAdLoader.adsDisabled; BaseAdLoader.setAdsDisabled and isAdAllowed use only
     * that field.
     */
    public static boolean adsDisabled = false;
}
