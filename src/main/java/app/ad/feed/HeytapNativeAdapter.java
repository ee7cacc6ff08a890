/*
 * Adapts one loaded native ad data object to the shared AdBase/AdInteractionHost interface so feed
 * code can render it. createNativeView wraps the caller's view in a new NativeAdvanceContainer
 * through attachView, then registers an interact listener and binds the container. From then on,
 * show and click events mark the AdItem exposed or clicked before reaching the callback.
 * bindVideoView separately finds or adds a tagged MediaView and forwards playback events to a
 * VideoAdListener2, while text and image getters read straight from the data object.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;
import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;

import ad.listener.AdInteractionHost;
import ad.listener.AdShowHandler2;
import ad.listener.AdUtils;
import ad.listener.VideoAdListener2;
import ad.sdk.adapter.AdBase;
import ad.sdk.adapter.AdException;
import app.ad.item.AdItem;

import java.util.ArrayList;
import java.util.List;

public class HeytapNativeAdapter extends AdBase implements AdInteractionHost {
	public INativeAdvanceData heytapAd;
	/**
	 * Static tag shared by every instance, marking the MediaView this class adds so bindVideoView
	 * can find it again in a container.
	 */
	public static Object viewTagKey = new Object();

	public HeytapNativeAdapter(AdItem item, INativeAdvanceData heytapAd) {
		super(item, null);
		this.heytapAd = heytapAd;
	}

	private View buildAdView(@NonNull Context context, @NonNull View container, List<View> clickView, @NonNull ClickListener callback) {
		this.adWrapper = callback;
		NativeAdvanceContainer adLayout = new NativeAdvanceContainer(context);
		// The TapDetectLayout returned by the inherited attachView goes back to the caller, while
		// the NativeAdvanceContainer is what gets bound to the ad.
		TapDetectLayout tapLayout = attachView(container, adLayout);
		registerInteraction(context, adLayout, clickView, callback);
		return tapLayout;
	}

	private void registerInteraction(Context context, NativeAdvanceContainer adLayout, List<View> clickView, ClickListener callback) {
		// The listener is set before bindToView so it is already in place when the container and
		// click views are bound.
		heytapAd.setInteractListener(new INativeAdvanceInteractListener() {
			@Override
			public void onShow() {
				// Each show first marks the AdItem exposed and only then notifies the callback.
				getItemForShow(HeytapNativeAdapter.this).onExposed();
				if (callback != null) {
					callback.onADExposed();
				}
			}

			@Override
			public void onClick() {
				getItemForClick(HeytapNativeAdapter.this).performClick(null, null, null, null);
				if (callback != null) {
					callback.onAdClicked();
				}
			}

			@Override
			public void onError(int i, String s) {
				if (callback != null) {
					// The SDK's code and message become an AdException for the callback only; the
					// AdItem records nothing on error.
					callback.onError(new AdException(i, s));
				}
			}
		});
		heytapAd.bindToView(context, adLayout, clickView);
	}

	private void bindMediaView(MediaView mediaView, VideoAdListener2 listener) {
		// With no MediaView nothing is bound, so no media listener is installed and video events
		// are not forwarded.
		if (mediaView == null) {
			return;
		}
		heytapAd.bindMediaView(mediaView.getContext(), mediaView, new INativeAdvanceMediaListener() {
			@Override
			public void onVideoPlayStart() {
				if (listener != null) {
					listener.onVideoStart();
				}
			}

			@Override
			public void onVideoPlayError(int i, String s) {
				if (listener != null) {
					listener.onError(new AdException(i, s));
				}
			}

			@Override
			public void onVideoPlayComplete() {
				if (listener != null) {
					listener.onVideoCompleted();
				}
			}
		});
	}

	@Override
	public void attach(Activity activity) {
		AdUtils.bindActivity(this, activity);
	}

	@Override
	public void setInteractionListener(AdShowHandler2 handler) {

	}

	@Override
	public void onAdClose() {
		AdUtils.unbindActivity(this);
	}

	@Override
	public void onVideoAdExposured(View view) {
	}

	@Override
	public int getAdPatternType() {
		int result;
		// Creative type 8 yields 3, 13 yields 2 and every other value yields 4; isVideoAd tests
		// for 2, so only creative type 13 counts as video.
		switch (heytapAd.getCreativeType()) {
			case 8:
				result = 3;
				break;
			case 13:
				result = 2;
				break;
			default:
				result = 4;
				break;
		}
		return result;
	}

	@Override
	public View createNativeView(@NonNull Context context, @NonNull View container,
								 Object nativeAdContainer,
								 FrameLayout.LayoutParams layoutParams,
								 List<View> clickView, View closeView, @NonNull ClickListener callback) {
		return buildAdView(context, container, clickView, callback);
	}

	@Override
	public String getTitle() {
		return heytapAd.getTitle();
	}

	@Override
	public String getDesc() {
		return heytapAd.getDesc();
	}

	@Override
	public void startVideo() {

	}

	@Override
	public void resumeVideo() {
	}

	@Override
	public void stopVideo() {
	}

	@Override
	public void pauseVideo() {
	}

	@Override
	public int getMediaWidth() {
		return 0;
	}

	@Override
	public int getMediaHeight() {
		return 0;
	}

	@Override
	public boolean isVideoAd() {
		return getAdPatternType() == 2;
	}

	@Override
	public void bindVideoView(@NonNull ViewGroup container, VideoAdListener2 listener) {
		if (container != null) {
			// Looking up the tagged MediaView first lets repeated calls on one container reuse it
			// instead of stacking another; a new one fills the container.
			MediaView mediaView = container.findViewWithTag(HeytapNativeAdapter.viewTagKey);
			if (mediaView == null) {
				mediaView = new MediaView(container.getContext());
				mediaView.setTag(HeytapNativeAdapter.viewTagKey);
				container.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// Runs for new and reused views alike, so a later call rebinds the ad with the newest
			// listener.
			bindMediaView(mediaView, listener);
		}
	}

	@Override
	public void setVideoMute(boolean isMute) {
	}

	@Override
	public boolean isAppAd() {
		return false;
	}

	@Override
	public List<String> getImageList() {
		// An empty file list gives an empty list, but any exception, such as a null file list,
		// gives null.
		try {
			List<String> list = new ArrayList<>();
			for (INativeAdFile adFile : heytapAd.getImgFiles()) {
				list.add(adFile.getUrl());
			}
			return list;
		} catch (Throwable e) {
			return null;
		}
	}

	// 优先取 logo，没有时取第一个 icon
	@Override
	public String getIconUrl() {

		if (heytapAd.getLogoFile() != null) {
			return heytapAd.getLogoFile().getUrl();
		}
		try {
			// A missing or empty icon list throws, which is caught and returned as null.
			return heytapAd.getIconFiles().get(0).getUrl();
		} catch (Throwable e) {
			return null;
		}
	}

	@Override
	public String getImageUrl() {
		try {
			return heytapAd.getImgFiles().get(0).getUrl();
		} catch (Throwable e) {
			return null;
		}
	}

	@Override
	public int getAppStatus() {
		return 0;
	}

	@Override
	public void resumeAppDownload() {

	}

	@Override
	public void pauseAppDownload() {
	}

	@Override
	public void resume() {

	}

	@Override
	public int getVideoCurrentPosition() {
		return 0;
	}

	@Override
	public int getVideoDuration() {
		return 0;
	}

	public static AdItem getItemForShow(HeytapNativeAdapter adapter) {
		return adapter.adItem;
	}

	public static AdItem getItemForClick(HeytapNativeAdapter adapter) {
		return adapter.adItem;
	}

}
