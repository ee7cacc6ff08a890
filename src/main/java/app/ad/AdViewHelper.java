/*
 * Helpers that show native ads on screen. The class sends AdResult events to a context's listener,
 * keeps ad views per ad position id in a soft-reference cache, and fills title, image, video and
 * button widgets from NativeAdData. getCachedView and cacheView share the adCache map. addAdView
 * empties the container and detaches the view from any earlier parent, so a cached view can move
 * between containers. AdViewHolder looks up the fixed widget ids that the bind methods then fill.
 */
package app.ad;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvolin.video.sdk.ad.ad.client.view.MediaAdView;
import com.ralvolin.video.sdk.ad.keep.NativeAdData;
import com.ralvolin.video.sdk.ad.keep.NativeAdMediaListener;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;

import common.log.Logger;

import java.lang.ref.SoftReference;
import java.util.List;

public class AdViewHelper {
    /**
     * Values are SoftReferences, so the garbage collector may reclaim a cached view under memory
     * pressure; getCachedView then returns null. 50 is only the initial capacity, not a limit.
     */
    public ArrayMap<String, SoftReference<View>> adCache = new ArrayMap<>(50);
    /**
     * Built from the application instance, not an activity, so it lives as long as the helper.
     */
    public LayoutInflater inflater = LayoutInflater.from(ReaderApp.getInstance());

    /**
     * Copies position, adPosId, advertiser and the provider flag from the context into one
     * AdResult, then calls onAdReport before onAdResult on the same listener. Neither adContext
     * nor its listener is null-checked here.
     */
    public void dispatchAdEvent(AdContext adContext, String adErrName, int adOptId, String adErrTxt) {
        AdResult adResult = new AdResult.Builder().setEventName(adErrName).setCode(adOptId).setMessage(adErrTxt)
                .setPosition(adContext.position).setAdPosId(adContext.adPosId)
                .setAdvertiser(adContext.advertiser).setHasProviders(adContext.hasProviders()).build();
        adContext.listener.onAdReport(adResult);
        adContext.listener.onAdResult(adContext, adResult);
    }


    public void addAdView(ViewGroup container, View adView) {
        // Emptying the container first leaves exactly one ad view inside it.
        clearContainer(container);
        // a cached view shown again in another container leaves the old one first
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }

    public void clearContainer(ViewGroup container) {
        Logger.info("AD===== container childCount =" + container.getChildCount());
        if (container.getChildCount() > 0) {
            container.removeAllViews();
            Logger.info("AD====== container removeAllViews");
        }
    }

    /**
     * Tries the icon URL first, then the main image URL, then the first entry of the image list.
     * Null data gives null. If all three are empty, it returns whatever getImageUrl gave, which
     * may be null or "". Example: icon "", image "", list [a, b] gives a.
     */
    public String getAdImageUrl(NativeAdData nativeAdData) {
        if (nativeAdData == null) {
            return null;
        }
        String url = nativeAdData.getIconUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        url = nativeAdData.getImageUrl();
        if (!TextUtils.isEmpty(url)) {
            return url;
        }

        List<String> urlList = nativeAdData.getImageList();
        if (urlList != null && !urlList.isEmpty()) {
            url = urlList.get(0);
        }
        return url;
    }

    /**
     * Returns null both when the id was never cached and when its view has been reclaimed.
     */
    public View getCachedView(String adPosId) {
        View view = null;
        SoftReference<View> softReference = adCache.get(adPosId);
        if (softReference != null) {
            view = softReference.get();
        }
        return view;
    }

    public String getStringById(@StringRes int resId) {
        return ReaderApp.getInstance().getString(resId);
    }

    /**
     * A second call with the same id replaces the earlier reference.
     */
    public void cacheView(String adPosId, View view) {
        SoftReference softReference = new SoftReference(view);
        adCache.put(adPosId, softReference);
    }


    /**
     * Shows the title, or the description when the title is null or empty. Null data leaves the
     * text unchanged.
     */
    public void bindTitleAndDesc(TextView textView, NativeAdData data) {
        if (data == null) {
            return;
        }
        String title = data.getTitle();
        String desc = data.getDesc();
        if (TextUtils.isEmpty(title)) {
            textView.setText(desc);
        } else {
            textView.setText(title);
        }
    }

    /**
     * A null or empty URL shows the ic_data_empty placeholder instead of loading an image.
     */
    public void bindImage(SimpleDraweeView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_data_empty);
        } else {
            imageView.setImageURI(url);
        }
    }

    /**
     * Only one of the two views is visible at a time. Video ads hand playback to the SDK through
     * bindMediaView, with a listener that only logs. Image ads use the main image URL, or else the
     * first list entry; unlike getAdImageUrl, the icon is not tried. Null data changes neither
     * view.
     */
    public void bindAdMedia(SimpleDraweeView picView, MediaAdView movieView, NativeAdData data) {
        if (data == null) {
            return;
        }
        if (data.isVideoAd()) {
            picView.setVisibility(View.GONE);
            movieView.setVisibility(View.VISIBLE);
            data.bindMediaView(movieView, new NativeAdMediaListener() {
                @Override
                public void onVideoStart() {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoCompleted");
                }

                @Override
                public void onVideoError(app.ad.api.AdError2 error) {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoError=" + error.toString());
                }

                @Override
                public void onVideoStop() {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoStop");
                }

                @Override
                public void onVideoReady() {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoReady");
                }

                @Override
                public void onVideoInit() {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoInit");
                }

                @Override
                public void onVideoLoaded(int i) {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoLoaded=" + i);
                }

                @Override
                public void onVideoLoading() {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoLoading");
                }

                @Override
                public void onVideoClicked() {
                    Logger.debug("AD===== ReaderAdViewHelper setCommView =========onVideoClicked");
                }
            });
        } else {
            picView.setVisibility(View.VISIBLE);
            movieView.setVisibility(View.GONE);
            String imgUrl = data.getImageUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                List<String> imgList = data.getImageList();
                if (imgList != null && !imgList.isEmpty()) {
                    imgUrl = imgList.get(0);
                }
            }
            bindImage(picView, imgUrl);
        }
    }

    /**
     * data is dereferenced without a null check. App ads get the ad_btn_down label and all others
     * get ad_btn_detail.
     */
    public void bindActionButton(TextView button, NativeAdData data) {
        if (!data.isAppAd()) {
            button.setText(getStringById(R.string.ad_btn_detail));
        } else {
            button.setText(getStringById(R.string.ad_btn_down));
        }
    }

    /**
     * This is an inner class, so it needs an AdViewHelper instance to build. Any id missing from
     * the inflated layout leaves its field null.
     */
    public class AdViewHolder {

        public TextView titleView, descView, actionView;
        public MediaAdView videoView;
        public SimpleDraweeView imageView, logoView;
        public View centerView, clickArea;

        public AdViewHolder(View view) {
            titleView = view.findViewById(R.id.ad_title);
            descView = view.findViewById(R.id.ad_decs);
            actionView = view.findViewById(R.id.ad_btn);
            videoView = view.findViewById(R.id.ad_video);
            imageView = view.findViewById(R.id.ad_big_image);
            logoView = view.findViewById(R.id.ad_logo);
            clickArea = view.findViewById(R.id.click_v);
            centerView = view.findViewById(R.id.center_v);
        }
    }
}
