/*
 * Draws a loaded native ad into the bookshelf container. The ad context supplies the ad data,
 * listener, activity and container. The content view is inflated once per position and then reused
 * from the view cache. The ad SDK binds that view together with a click area and a listener, and
 * the listener forwards clicks, exposures and errors to the context's AdEventListener.
 */
package app.drawer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralvolin.video.sdk.ad.ad.client.view.MediaAdView;
import com.ralvolin.video.sdk.ad.keep.NativeAdData;
import com.ralvolin.video.sdk.ad.keep.NativeAdListener;
import com.synolor.reader.R;

import app.ad.AdConstants;
import app.ad.AdContext;
import app.ad.AdEventListener;
import app.ad.AdViewHelper;

import java.util.ArrayList;
import java.util.List;

public class BookShelfAdViewHelper extends AdViewHelper {

    public void showBookShelfAdView(AdContext context){
        common.log.Logger.info("AD===== HomeAdViewHelper showBookShelfAdView =========");
        if(context == null){
            return;
        }

        common.log.Logger.info("AD===== HomeAdViewHelper showBookShelfAdView ========="+"pos="+
                context.position);

        NativeAdData data = context.nativeData;
        // Without native data nothing is drawn; the listener side gets a show error with code
        // ERROR_CODE_NEG_9998 and the express-fail message instead.
        if(data == null){

            dispatchAdEvent(context, AdConstants.AdErrors.errShowError, AdConstants.AdErrors.ERROR_CODE_NEG_9998,
                    getStringById(R.string.message_ad_express_fail));

            return;
        }
        final AdEventListener listener = context.listener;
        View contentView = getCachedView(context.position);
        AdViewHolder holder;
        // Views created here are cached with their AdViewHolder as tag, and the cast in the else
        // branch relies on the cached view for this position having been stored that way.
        if(contentView == null){
            contentView = inflater.inflate(R.layout.layout_ad_book_shelf_item, null);
            holder = new AdViewHolder(contentView);
            contentView.setTag(holder);
            cacheView(context.position, contentView);
        }else{
            holder = (AdViewHolder) contentView.getTag();
        }

        // The clickable list handed to bindView holds only the holder's click view; no other child
        // of the layout is added.
        List<View> mClickableViews = new ArrayList<>();

        mClickableViews.add(holder.clickView);

        FrameLayout.LayoutParams clickLP = new FrameLayout.LayoutParams(0, 0);

        data.attach(context.activity);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onADClicked() {
                if(listener != null){
                    listener.onAdClick(context);
                }

                common.log.Logger.info("AD===== HomeAdViewHelper showBookShelfAdView ========="+"onADClicked ===pos="+
                        context.position);
            }

            @Override
            public void onADExposed() {
                context.shown = false;
                if(listener != null){
                    listener.onAdExpose(context);
                }

                common.log.Logger.info("AD===== HomeAdViewHelper showBookShelfAdView ========="+"onADExposed ===pos="+
                        context.position);
            }

            @Override
            public void onAdError(app.ad.api.AdError2 error) {
                dispatchAdEvent(context, AdConstants.AdErrors.errShowError, error.getCode(), error.getMessage());
                common.log.Logger.info("AD===== HomeAdViewHelper showBookShelfAdView ========="+"onAdError="+error.toString()+"=== pos="+
                        context.position);
            }
        };

        // bindView may hand back its own view; when it returns null, the plain content view is
        // what gets added to the container at the end of this method.
        View adView = data.bindView(contentView, null, clickLP, mClickableViews, nativeAdListener);

        bindTitleAndDesc(holder.title, data);
        bindAdMedia(holder.bigImage, holder.videoView, data);

        // Exposure is reported to the listener as soon as binding finishes, and shown is set to
        // true before that call so the listener sees it.
        context.shown = true;
        if(listener != null) {
            listener.onAdExpose(context);
        }
        addAdView(context.container, adView != null ? adView : contentView);
    }

    /**
     * Looks up the ad layout's child views once per inflated content view, so views reused from
     * the cache skip these findViewById calls.
     */
    public class AdViewHolder{
        public TextView title;
        public MediaAdView videoView;
        public SimpleDraweeView bigImage;
        public View clickView;
        public SimpleDraweeView logo;
        public AdViewHolder(View contentView){
            title = contentView.findViewById(R.id.ad_title);
            videoView = contentView.findViewById(R.id.ad_video);
            bigImage = contentView.findViewById(R.id.ad_big_image);
            logo = contentView.findViewById(R.id.ad_logo);
            clickView = contentView.findViewById(R.id.click_v);
        }
    }
}
