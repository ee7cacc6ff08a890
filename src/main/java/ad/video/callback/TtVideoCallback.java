/*
 * Feed-ad video listener that can also be bound to an AdItem and muted.
 */
package ad.video.callback;

import app.ad.item.AdItem;

import com.bytedance.sdk.openadsdk.TTFeedAd;

public interface TtVideoCallback extends TTFeedAd.VideoAdListener {

	void setAdItem(AdItem item);

	void setMuted(boolean muted);
}
