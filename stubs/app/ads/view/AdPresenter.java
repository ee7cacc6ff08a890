// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: the presenter of
// an ad content view; the code only returns it.
package app.ads.view;

public interface AdPresenter {
}
