/*
 * Holds two id and key pairs as public, non-final static strings, so any code can read them and
 * reassign them at run time.
 */
package app.device;

/**
 * 跟踪密钥（由发布配置填入）
 */
public class TrackingKeys {

    /** 主要跟踪密钥 */
    public static class PrimaryTrackingKeys {
        public static String id = "YOUR_PRIMARY_TRACKING_ID";
        public static String key = "YOUR_PRIMARY_TRACKING_KEY";
    }

    /** 次要跟踪密钥 */
    public static class SecondaryTrackingKeys {
        public static String id = "YOUR_SECONDARY_TRACKING_ID";
        public static String key = "YOUR_SECONDARY_TRACKING_KEY";
    }
}
