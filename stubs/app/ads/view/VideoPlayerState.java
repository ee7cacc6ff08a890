// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: the state of
// an ad's video player; the code only passes it on.
package app.ads.view;

public enum VideoPlayerState {
}
