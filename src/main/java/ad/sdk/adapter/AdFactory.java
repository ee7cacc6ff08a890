/*
 * Picks a platform-specific ad loader for a request. createAd reads the platform code string from
 * the source config, parses it as an int and compares it with the code mapped from the config's ad
 * type; on a match it calls the create method for that type. Every create method here returns
 * null, so subclasses supply real loaders by overriding them. Any null result, parse error or
 * other exception falls back to a plain AdFailureReporter, so createAd never returns null.
 */
package ad.sdk.adapter;

import android.text.TextUtils;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;

import common.log.Logger;

public class AdFactory {

    public final AdFailureReporter createAd(AdConfig config, AdConfig2 source) {
        AdFailureReporter result = null;
        String sdkType = source.valueMap.getString(AdConfig2.AdConfigKey.AD_TYPE);
        try {
            // A missing or empty platform code (getString returning null counts as empty) skips
            // dispatch and ends in the fallback reporter.
            if (!TextUtils.isEmpty(sdkType)) {
                // Non-numeric text throws NumberFormatException here, which the catch below logs
                // before falling back.
                int platformTypeInt = Integer.parseInt(sdkType);
                // Dispatch only happens when the source targets this ad type: for SPLASH the
                // mapped code is 2, so an AD_TYPE of "2" reaches createSplash while "3" leaves
                // result null.
                if (AdTypeOrdinalMap.ordinalMapping[config.adType.ordinal()] == platformTypeInt) {
                    switch (config.adType) {
                        case SPLASH:
                            result = createSplash(config, source);
                            break;
                        case INTERSTITIAL:
                            result = createInterstitial(config, source);
                            break;
                        case REWARD_VIDEO:
                            result = createRewardVideo(config, source);
                            break;
                        case FULL_SCREEN_VIDEO:
                            result = createFullScreenVideo(config, source);
                            break;
                        case BANNER:
                            result = createBanner(config, source);
                            break;
                        case INFORMATION_FLOW:
                            result = createInformationFlow(config, source);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(e.getMessage());
            result = null;
        }
        // Covers a code mismatch, an unhandled type, a create method returning null and a caught
        // exception alike.
        if (result == null) {
            result = new AdFailureReporter(config, source);
        }
        return result;
    }

    public AdFailureReporter createBanner(AdConfig config, AdConfig2 source) {
        return null;
    }

    public AdFailureReporter createFullScreenVideo(AdConfig config, AdConfig2 source) {
        return null;
    }

    public AdFailureReporter createInterstitial(AdConfig config, AdConfig2 source) {
        return null;
    }

    public AdFailureReporter createInformationFlow(AdConfig config, AdConfig2 source) {
        return null;
    }

    public AdFailureReporter createRewardVideo(AdConfig config, AdConfig2 source) {
        return null;
    }

    public AdFailureReporter createSplash(AdConfig config, AdConfig2 source) {
        return null;
    }

    /**
     * Fixed codes for each AdType, looked up by the enum's ordinal.
     */
    public static class AdTypeOrdinalMap {
        /**
         * Sized from the runtime enum; any ordinal not assigned below keeps 0, which the int
         * parsed from AD_TYPE matches only when that code is "0".
         */
        public static final int[] ordinalMapping = new int[AdType.values().length];

        static {
            // Each assignment sits in its own try so that a constant missing from the runtime enum
            // (NoSuchFieldError) leaves only that slot at 0 and the rest still fill in.
            try {
                ordinalMapping[AdType.BANNER.ordinal()] = 1;
            } catch (NoSuchFieldError ignored) {

            }
            try {
                ordinalMapping[AdType.SPLASH.ordinal()] = 2;
            } catch (NoSuchFieldError ignored) {

            }
            try {
                ordinalMapping[AdType.INTERSTITIAL.ordinal()] = 3;
            } catch (NoSuchFieldError ignored) {

            }
            try {
                ordinalMapping[AdType.REWARD_VIDEO.ordinal()] = 4;
            } catch (NoSuchFieldError ignored) {

            }
            try {
                ordinalMapping[AdType.INFORMATION_FLOW.ordinal()] = 5;
            } catch (NoSuchFieldError ignored) {

            }
            try {
                ordinalMapping[AdType.FULL_SCREEN_VIDEO.ordinal()] = 6;
            } catch (NoSuchFieldError ignored) {

            }
        }
    }
}
