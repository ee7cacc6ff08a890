/*
 * Renders loaded native ads into reusable layouts: showBannerAdView handles the banner, and
 * showInsertAdView handles the chaye and zhangwei positions. Both take one path: report an error
 * when the context has no native data, reuse or inflate the layout cached under the ad's position,
 * bind it through the ad data with a single click area, fill the title and description, mark the
 * context shown, report an exposure, and add the result to the context's container. The banner
 * path also wires a close button, and the insert path loads an icon image.
 */
package reader.ad;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvolin.video.sdk.ad.keep.NativeAdData;
import com.ralvolin.video.sdk.ad.keep.NativeAdListener;
import com.synolor.reader.R;

import app.ad.AdConstants;
import app.ad.AdContext;
import app.ad.AdEventListener;
import app.ad.AdViewHelper;
import app.ad.api.AdError2;
import app.device.SearchTextUtils;
import common.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ReaderAdViewHelper extends AdViewHelper {
    /**
     * The text with the larger measured width goes in the title view and the other in the
     * description view. Example: a title width of 40 and a desc width of 120 put desc in titleView
     * and title in descView; equal widths keep the title on top.
     */
    private void bindAdData(AdViewHolder holder, NativeAdData adData) {
        if (adData == null)
            return;

        String title = adData.getTitle();
        String desc = adData.getDesc();
        int title_width = SearchTextUtils.textWidth(title);
        int desc_width = SearchTextUtils.textWidth(desc);

        holder.titleView.setText((title_width >= desc_width) ? title : desc);
        holder.descView.setText((title_width >= desc_width) ? desc : title);

        bindActionButton(holder.actionView, adData);
        bindAdMedia(holder.imageView, holder.videoView, adData);
    }

    public void showBannerAdView(AdContext adContext) {
        Logger.debug("AD===== ReaderAdViewHelper showBannerAdView =========");
        // A null context returns silently, while null native data reports an error event with
        // ERROR_CODE_NEG_9998 instead.
        if (adContext == null)
            return;

        NativeAdData adData = adContext.nativeData;
        if (adData == null) {
            dispatchAdEvent(adContext, AdConstants.AdErrors.errShowError, AdConstants.AdErrors.ERROR_CODE_NEG_9998,
                    getStringById(R.string.message_ad_express_fail));
            return;
        }

        final AdEventListener listener = adContext.listener;

        // One view is cached per position string, so repeated banners reuse the same layout and
        // holder; the cached tag must be a BannerAdHolder for the cast to succeed.
        View adView = getCachedView(adContext.position);
        BannerAdHolder adHolder;
        if (adView == null) {
            adView = inflater.inflate(R.layout.layout_ad_reader_banner, null);
            adHolder = new BannerAdHolder(adView);
            adView.setTag(adHolder);
            cacheView(adContext.position, adView);
        } else
            adHolder = (BannerAdHolder) adView.getTag();

        // Only the holder's clickArea is registered as clickable with the ad data.
        List<View> con_view_list = new ArrayList<>();
        con_view_list.add(adHolder.clickArea);

        // bindView receives zero-sized close layout params.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(0,0);

        // attach runs before bindView on every show.
        adData.attach(adContext.activity);
        // When bindView returns null, the inflated view itself is added to the container below.
        View shownView = adData.bindView(adView, null, closeParams, con_view_list, new NativeAdListener() {
            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onAdClick(adContext);
                }
                Logger.debug("AD===== ReaderAdViewHelper showBannerAdView =========onADClicked");
            }

            @Override
            public void onADExposed() {
                adContext.shown = false;
                if (listener != null) {
                    listener.onAdExpose(adContext);
                }
                Logger.debug("AD===== ReaderAdViewHelper showBannerAdView =========onADExposed");
            }

            @Override
            public void onAdError(AdError2 adError) {
                dispatchAdEvent(adContext, AdConstants.AdErrors.errShowError, adError.getCode(), adError.getMessage());
                Logger.debug("AD===== ReaderAdViewHelper showBannerAdView =========onAdError=" + adError.toString());
            }
        });

        bindAdData(adHolder, adData);

        // Close taps are reported only to the context's listener; the view is not removed here.
        adHolder.adClose.setOnClickListener((View btn) -> {
            if (listener != null) {
                listener.onAdClose(adContext);
            }
            Logger.debug("AD===== ReaderAdViewHelper showBannerAdView =========onAdFinish");
        });

        adContext.shown = true;

        if (listener != null)
            listener.onAdExpose(adContext);

        // The container receives whichever view bindView produced, or the inflated one when that
        // is null.
        addAdView(adContext.container, shownView != null ? shownView : adView);
    }

    public void showInsertAdView(AdContext adContext) {
        Logger.debug("AD===== ReaderAdViewHelper showInsertAdView =========");
        if (adContext == null)
            return;

        Logger.debug("AD===== ReaderAdViewHelper showInsertAdView =========pos=" + adContext.position);

        final NativeAdData adData = adContext.nativeData;
        if (adData == null) {
            dispatchAdEvent(adContext, AdConstants.AdErrors.errShowError, AdConstants.AdErrors.ERROR_CODE_NEG_9998,
                    getStringById(R.string.message_ad_express_fail));
            return;
        }

        final AdEventListener listener = adContext.listener;

        // Chaye and zhangwei use different position strings, so each keeps its own cached insert
        // layout.
        View adView = getCachedView(adContext.position);
        InsertAdHolder adHolder;
        if (adView == null) {
            adView = inflater.inflate(R.layout.layout_ad_reader_insert, null);
            adHolder = new InsertAdHolder(adView);
            adView.setTag(adHolder);
            cacheView(adContext.position, adView);
        } else
            adHolder = (InsertAdHolder) adView.getTag();

        List<View> con_view_list = new ArrayList<>();
        con_view_list.add(adHolder.clickArea);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(0,0);

        adData.attach(adContext.activity);
        View shownView = adData.bindView(adView, null, closeParams, con_view_list, new NativeAdListener() {
            @Override
            public void onADClicked() {
                if (listener != null) {
                    listener.onAdClick(adContext);
                }
                Logger.debug("AD===== ReaderAdViewHelper showInsertAdView =========onADClicked ===pos=" + adContext.position);
            }

            @Override
            public void onADExposed() {
                adContext.shown = false;
                if (listener != null) {
                    listener.onAdExpose(adContext);
                }
                Logger.debug("AD===== ReaderAdViewHelper showInsertAdView =========onADExposed ===pos=" + adContext.position);
            }

            @Override
            public void onAdError(AdError2 adError) {
                dispatchAdEvent(adContext, AdConstants.AdErrors.errShowError, adError.getCode(), adError.getMessage());
                Logger.debug("AD===== ReaderAdViewHelper showInsertAdView =========onAdError=" + adError.toString() + "=== pos=" + adContext.position);
            }
        });

        bindAdData(adHolder, adData);

        // Besides the shared title, description, action button and media, the insert layout shows
        // the image from getAdImageUrl in its icon view.
        String image_url = getAdImageUrl(adData);
        bindImage(adHolder.adIcon, image_url);

        adContext.shown = true;

        if (listener != null)
            listener.onAdExpose(adContext);

        addAdView(adContext.container, shownView != null ? shownView : adView);
    }

    /**
     * An inner, non-static class, so each holder is tied to the helper instance that created it.
     */
    public class InsertAdHolder extends AdViewHolder {
        public SimpleDraweeView adIcon;

        public InsertAdHolder(View convertView) {
            super(convertView);

            adIcon = (SimpleDraweeView) convertView.findViewById(R.id.ad_icon);
        }
    }

    /**
     * Adds the close icon, which only the banner layout has.
     */
    public class BannerAdHolder extends AdViewHolder {
        public ImageView adClose;

        public BannerAdHolder(View convertView) {
            super(convertView);

            adClose = (ImageView) convertView.findViewById(R.id.ad_close);
        }
    }
}
