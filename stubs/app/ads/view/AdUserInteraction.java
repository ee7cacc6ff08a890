// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: a user's
// interaction with an ad's video; the code only passes it on.
package app.ads.view;

public enum AdUserInteraction {
}
