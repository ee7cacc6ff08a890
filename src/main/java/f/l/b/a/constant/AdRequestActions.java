/*
 * String action names for ad requests; matching them is exact and case-sensitive.
 */
package f.l.b.a.constant;

public interface AdRequestActions {
    String ACTION_LOAD_AD = "loadAd";

    String ACTION_SPLASH_OT = "splashOT";
}
