// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: the base of the
// SDK's view contracts.
package app.ads.view;

public interface BaseView {
}
