// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: the tracker of
// an ad video's state; the code only holds it.
package app.ads.view;

public class VideoStateTracker {
}
