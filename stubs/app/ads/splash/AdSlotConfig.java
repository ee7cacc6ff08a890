// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.splash: the
// slot settings a splash ad control is given; the code only passes them on.
package app.ads.splash;

public class AdSlotConfig {
}
