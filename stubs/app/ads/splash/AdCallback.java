// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.splash: the
// callback a splash ad control is given; the code only passes it on.
package app.ads.splash;

public interface AdCallback {
}
