package ad.sdk.adapter;

import ad.config.AdConfig;

/**
 * Names under which the ad module keeps its own files: SharedPreferences files are named
 * "prefix_tag" and cache files "filePrefix_key_m", both in the app's data directory.
 */
public final class AdSettings {

    private AdSettings() {
    }

    /**
     * Prefix of the ad module's SharedPreferences file names (the ad module's package name).
     */
    public static String getPrefix() {
        return AdConfig.PACKAGE_NAME;
    }

    /**
     * Prefix of the ad module's cache file names; the same namespace as {@link #getPrefix()}.
     */
    public static String getFilePrefix() {
        return getPrefix();
    }
}
