/*
 * Adapts a TTFeedAd to the shared feed ad interface. createNativeView adds the container to the
 * click views, wraps it with the overridden attachView and registers the result with a
 * TtInteractionListener. That listener records exposureTime, marks the AdItem clicked or exposed
 * when it is present and then calls the callback. bindVideoView swaps the container's children for
 * the SDK's ad view and maps video events onto a VideoAdListener2. The image URL, width and height
 * all come from one cover image: the video cover for video ads, otherwise the first image. App
 * download pause and resume are invoked through reflection.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;

import ad.listener.AdInteractionHost;
import ad.listener.AdShowHandler2;
import ad.listener.AdUtils;
import ad.listener.VideoAdListener2;
import ad.sdk.adapter.AdBase;
import ad.sdk.adapter.AdConfig;
import ad.sdk.adapter.AdConfig2;
import common.log.Logger;
import ad.sdk.adapter.AdException;
import app.ad.item.AdItem;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TtFeedAdapter extends AdBase implements AdInteractionHost {

	public TTFeedAd ttFeedAd;
	/**
	 * Filled on the first getImageList call and returned unchanged afterwards.
	 */
	public List<String> imageUrls;
	/**
	 * Set on each buildAdView; being weak, it does not keep the wrapper view reachable on its own.
	 */
	public WeakReference<TapDetectLayout> adViewRef = null;

	public TtFeedAdapter(TTFeedAd ad, AdConfig item, AdConfig2 sConfig, Map<String, Object> config) {
		// Only the ad is kept; the config arguments are not read.
		this.ttFeedAd = ad;
	}

	public TtFeedAdapter(AdItem item, TTFeedAd ad) {
		super(item, null);
		ttFeedAd = ad;
	}

	private View buildAdView(@NonNull Context context, @NonNull View container, FrameLayout.LayoutParams layoutParams, List<View> clickView, View closeView, @NonNull ClickListener callback) {
		this.adWrapper = callback;
		if (clickView == null) {
			clickView = new ArrayList<>();
		}
		if (!clickView.contains(container)) {
			clickView.add(container);
		}
		ViewGroup rootView = new FrameLayout(context);
		TapDetectLayout tapLayout = attachView(container, rootView);
		registerInteraction(context, rootView, layoutParams, clickView, closeView, callback);
		adViewRef = new WeakReference<>(tapLayout);
		return tapLayout;
	}

	private void registerInteraction(Context context, ViewGroup adLayout,
									 FrameLayout.LayoutParams layoutParams,
									 List<View> clickView, View closeView, ClickListener callback) {
		// Registration is skipped when either the ad or the layout is null.
		if (ttFeedAd != null && adLayout != null) {
			ttFeedAd.registerViewForInteraction(adLayout, clickView, null, closeView,
					new TtInteractionListener(callback));
		}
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
		// The raw SDK interaction type is returned, so a pattern type of 4 is the same case
		// isAppAd tests for.
		return ttFeedAd.getInteractionType();
	}

	@Override
	public View createNativeView(@NonNull Context context, @NonNull View container,
								 Object nativeAdContainer,
								 FrameLayout.LayoutParams layoutParams,
								 List<View> clickView,
								 View closeView, @NonNull ClickListener callback) {
		return buildAdView(context, container, layoutParams, clickView, closeView, callback);
	}

	@Override
	public String getTitle() {
		return ttFeedAd.getTitle();
	}

	@Override
	public String getDesc() {
		return ttFeedAd.getDescription();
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
	public boolean isVideoAd() {
		return ttFeedAd.getImageMode() == 5
				|| ttFeedAd.getImageMode() == 15;
	}

	@Override
	public boolean isAppAd() {
		return ttFeedAd.getInteractionType() == 4;
	}

	public class TtInteractionListener implements TTNativeAd.AdInteractionListener {
		public final ClickListener callback;

		public TtInteractionListener(ClickListener callback) {
			this.callback = callback;
		}

		@Override
		public void onAdClicked(View view, TTNativeAd ad) {
			// Both accessors return adItem, so the click is recorded only when adItem is set,
			// while the callback is called in every case.
			if (getItemForClick(TtFeedAdapter.this) != null) {
				getItemForTrack(TtFeedAdapter.this).performClick(null, null, null, null);
			}
			callback.onAdClicked();
		}

		@Override
		public void onAdCreativeClick(View view, TTNativeAd ad) {
			// Creative clicks take the same path, so they are recorded and reported as ordinary
			// clicks.
			onAdClicked(view, ad);
		}

		@Override
		public void onAdShow(TTNativeAd ttNativeAd) {
			// exposureTime is updated on every show, even when no AdItem is present to be marked
			// exposed.
			exposureTime = System.currentTimeMillis();
			if (getItemForExposureCheck(TtFeedAdapter.this) != null) {
				getItemForExposure(TtFeedAdapter.this).onExposed();
			}
			callback.onADExposed();
		}
	}

	public static AdItem getItemForClick(TtFeedAdapter adapter) {
		return adapter.adItem;
	}

	public static AdItem getItemForTrack(TtFeedAdapter adapter) {
		return adapter.adItem;
	}


	@Override
	public void bindVideoView(@NonNull ViewGroup container, VideoAdListener2 listener) {

		Logger.e("BMT", "ENTER");
		if (container != null) {
			// All existing children of the container are removed before the SDK's ad view is
			// added, and this happens even when listener is null.
			replaceAdView(container);
			if (listener != null) {
				ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
					@Override
					public void onVideoLoad(TTFeedAd ad) {
						// The loaded event always reports 0.
						listener.onVideoLoaded(0);
					}

					@Override
					public void onVideoError(int error, int extra) {
						listener.onError(new AdException(error, String.valueOf(extra)));
					}

					@Override
					public void onVideoAdStartPlay(TTFeedAd ad) {
						listener.onVideoStart();
					}

					@Override
					public void onVideoAdPaused(TTFeedAd ad) {
						listener.onVideoPause();
					}

					@Override
					public void onVideoAdContinuePlay(TTFeedAd ad) {
						listener.onVideoResume();
					}

					@Override
					public void onProgressUpdate(long current, long duration) {

					}

					@Override
					public void onVideoAdComplete(TTFeedAd ad) {
						listener.onVideoCompleted();
					}
				});
			}
		}
	}

	private void replaceAdView(ViewGroup container) {
		if (container != null) {
			container.removeAllViews();
			container.addView(ttFeedAd.getAdView());
		}
	}

	@Override
	public String getIconUrl() {
		return ttFeedAd.getIcon().getImageUrl();
	}

	@Override
	public String getImageUrl() {
		String url;
		// Video ads use the cover image URL; others use the first cached URL from getImageList, or
		// null when that list is empty.
		if (isVideoAd()) {
			url = ttFeedAd.getVideoCoverImage().getImageUrl();
		} else {
			List<String> list = getImageList();
			if (list.size() > 0) {
				url = list.get(0);
			} else {
				url = null;
			}
		}
		return url;
	}

	@Override
	public int getMediaWidth() {
		TTImage image = getCoverImage();
		if (image != null) {
			return image.getWidth();
		}
		return -1;
	}

	@Override
	public int getMediaHeight() {
		TTImage image = getCoverImage();
		if (image != null) {
			return image.getHeight();
		}
		return -1;
	}

	private TTImage getCoverImage() {
		TTImage img;
		if (isVideoAd()) {
			img = ttFeedAd.getVideoCoverImage();
		} else {
			List<TTImage> imgList = ttFeedAd.getImageList();
			// A null or empty image list leaves no cover, which the width and height getters turn
			// into -1.
			if (imgList != null && imgList.size() > 0) {
				img = imgList.get(0);
			} else {
				img = null;
			}
		}
		return img;
	}

	@Override
	public List<String> getImageList() {
		if (imageUrls != null) {
			return imageUrls;
		}
		imageUrls = new ArrayList<>();
		List<TTImage> images = ttFeedAd.getImageList();
		if (images != null) {
			for (TTImage image : images) {
				// Null entries are skipped, so images [a, null, b] give two URLs.
				if (image != null) {
					imageUrls.add(image.getImageUrl());
				}
			}
		}
		return imageUrls;
	}

	@Override
	public int getAppStatus() {
		return 0;
	}

	@Override
	public void resumeAppDownload() {
		try {
			if (ttFeedAd != null) {
				// If the ad's class has no public no-argument method of this name, getMethod
				// throws and the error is only logged; pauseAppDownload works the same way.
				Method method = ttFeedAd.getClass().getMethod("resumeAppDownload");
				if (method != null) {
					method.invoke(ttFeedAd);
				}
			}
		} catch (Exception e) {
			Logger.e("GUNAD", "P err = " + e);
		}
	}

	@Override
	public void pauseAppDownload() {
		try {
			if (ttFeedAd != null) {
				Method method = ttFeedAd.getClass().getMethod("pauseAppDownload");
				if (method != null) {
					method.invoke(ttFeedAd);
				}
			}
		} catch (Exception e) {
			Logger.e("GUNAD", "P err = " + e);
		}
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
		double duration = ttFeedAd.getVideoDuration();
		// Scaling happens before the cast, so 12.7 seconds becomes 12700.
		return (int) (duration * 1000);
	}

	@Override
	public void setVideoMute(boolean isMute) {
	}

	public static AdItem getItemForExposureCheck(TtFeedAdapter adapter) {
		return adapter.adItem;
	}

	public static AdItem getItemForExposure(TtFeedAdapter adapter) {
		return adapter.adItem;
	}

	@Override
	public TapDetectLayout attachView(View view, ViewGroup addView) {
		// Starts as a new wrapper; replaced by an existing wrapper found around the view
		TapDetectLayout tapLayout = new TapDetectLayout(view.getContext());
		ViewGroup.LayoutParams oldLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup container = null;
		ViewGroup parent = null;
		// A view that is itself a wrapper is reused; its tagged child is the root from an earlier
		// pass, whose first child becomes the content again.
		if (view instanceof TapDetectLayout) {
			Logger.e("GUNAD", "A ");
			container = view.findViewWithTag("UNIFIED_TAG_GDT_NATIVE_VIEW");
			tapLayout = (TapDetectLayout) view;
		} else {
			if (view.getParent() != null) {
				container = (ViewGroup) view.getParent();
				Logger.e("GUNAD", "P =" + container);
				oldLayoutParams = view.getLayoutParams();
				// When the parent is the wrapper, it is reused, and the view, if it is a
				// ViewGroup, is treated as the old root whose first child becomes the content.
				if (container instanceof TapDetectLayout) {
					tapLayout = (TapDetectLayout) container;
					if (view instanceof ViewGroup) {
						container = (ViewGroup) view;
					} else {
						container = null;
					}
				} else if (container.getParent() instanceof TapDetectLayout) {
					Logger.e("GUNAD", "PA");
					tapLayout = (TapDetectLayout) container.getParent();
				} else {
					// Otherwise the parent is remembered so the new wrapper can take the view's
					// place there.
					parent = container;
					container = null;
				}
			}
		}
		if (tapLayout != null) {
			Logger.e("GUNAD", "F C " + container + ", P " + parent);

			if (parent != null) {
				parent.removeView(view);
			} else {
				// The old root's first child is detached and the wrapper emptied, so the content
				// can be placed under the new root without keeping the old one.
				if (container != null) {
					view = container.getChildAt(0);
					Logger.e("GUNAD", "F A " + view);
					container.removeView(view);
					tapLayout.removeAllViews();
				}
			}
		}
		addView.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The tag lets a later call that starts from this wrapper find the root again through
		// findViewWithTag.
		addView.setTag("UNIFIED_TAG_GDT_NATIVE_VIEW");
		tapLayout.addView(addView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		if (parent != null) {
			Logger.e("GUNAD", "parent add ");
			// The wrapper is appended to the former parent with the view's previous layout params,
			// so it goes to the end of the parent's children rather than to the view's old index.
			parent.addView(tapLayout, oldLayoutParams);
		}
		return tapLayout;
	}

}
