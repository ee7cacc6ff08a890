/*
 * Mixes ad type codes 1, 3, 7, 8 and 9 with NONE at -1 and two settings; the type values are not
 * contiguous, so don't loop over a range.
 */
package f.l.b.a.constant;

public interface ConfigConstants {
    int NONE = -1;

    int TYPE_SPLASH = 1;

    int TYPE_INTERSTITIAL = 3;

    int TIMEOUT_SECONDS = 60;

    int TYPE_NATIVE = 7;

    int TYPE_BANNER = 8;

    int DEFAULT_DURATION = 12;

    int TYPE_REWARD = 9;
}
