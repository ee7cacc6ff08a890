/*
 * Adapts a banner ad to the AdController interface. The constructor copies the request's refresh
 * value into the builder's width. createView supplies an AdEventListener that turns DrawAdListener
 * events into calls on the app's listener, and onAdLoaded stores the first loaded ad in bannerAd.
 * show, show(ViewGroup), recycle and setAdDownloadConfirmListener act on that ad only after it has
 * been set.
 */
package ad.sdk.adapter;

import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.keep.AdController;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import java.util.List;

import ad.listener.AdInfo2;
import ad.listener.AdInfoListener;
import ad.listener.AdNoopListener;
import ad.listener.BannerAdListener;
import ad.listener.BannerAdLoadListener;
import ad.listener.DrawAdListener;
import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdError2;
import app.ad.api.AdExtras;

public class BannerAdController extends AdAdapter implements AdController {
   /**
    * Null until onAdLoaded receives a non-empty list.
    */
   public ad.listener.BannerAd bannerAd;

   public BannerAdController(AdRequest adRequest, AdNoopListener adListener) {
      super(adRequest, adListener);
      // builder is inherited from AdAdapter.
      this.applyRefresh(adRequest, builder);
   }

   private void applyRefresh(AdRequest adRequest, AdBuilderWrapper builderWrapper) {
      // The request's refresh value is stored through setWidth.
      builderWrapper.setWidth(adRequest.getRefresh());
   }

   @Override
   public AdInfoListener createView() {
      return new AdEventListener();
   }

   @Override
   public AdExtras getAdExtras() {
      return AdExtras.EMPTY;
   }

   @Override
   public boolean recycle() {
      // Returns true whether or not an ad is held.
      if(this.bannerAd == null) {
         return true;
      } else {
         // When the held ad is a BannerAd, this destroys its banner view.
         this.bannerAd.load();
         return true;
      }
   }

   @Override
   public void setAdDownloadConfirmListener(AdDownloadConfirmListener confirmListener) {
      if(this.bannerAd != null) {
         // When the held ad is a BannerAd, onResult stores the wrapper as the handler bound to the
         // banner view at insertion.
         this.bannerAd.onResult(new DownloadConfirmWrapper(confirmListener));
      }

   }

   @Override
   public boolean show() {
      if(this.bannerAd == null) {
         // False tells the caller that no ad has loaded yet.
         return false;
      } else {
         this.bannerAd.show();
         return true;
      }
   }

   @Override
   public boolean show(ViewGroup viewGroup) {
      if(this.bannerAd == null) {
         return false;
      } else {
         // Inserts the banner into the given group instead of the owner's container.
         this.bannerAd.attachView(viewGroup);
         return true;
      }
   }

   public class AdEventListener implements DrawAdListener {

      @Override
      public void onAdInfo(AdInfo2 info2) {
         // The info event is reported as an error, with its code and message copied into an
         // AdError2.
         if (listener instanceof BannerAdListener) {
            ((BannerAdListener) listener).onAdError(new AdError2(info2.getCode(), info2.getMessage()));
         }
      }

      @Override
      public void onAdFinish() {
         // Exposure arrives as onAdFinish, which is the name BannerAd uses for the SDK exposure
         // callback.
         if (listener instanceof BannerAdListener) {
            ((BannerAdListener) listener).onAdExposure();
         }
      }

      @Override
      public void onAdClicked() {
         if (listener instanceof BannerAdListener) {
            ((BannerAdListener) listener).onAdClicked();
         }
      }

      /**
       * Overlay and leave-application events are dropped here.
       */
      @Override
      public void onADCloseOverlay() {

      }

      @Override
      public void onAdDismissed() {
         if (listener instanceof BannerAdListener) {
            ((BannerAdListener) listener).onAdDismissed();
         }
      }

      @Override
      public void onADLeftApplication() {

      }

      @Override
      public void onAdLoaded(List<ad.listener.BannerAd> list) {
         // Only the first ad is kept; a null or empty list leaves any earlier ad in place.
         if (list != null && list.size() > 0) {
            BannerAdController.this.bannerAd = list.get(0);
         }
         if (listener instanceof BannerAdLoadListener) {
            ((BannerAdLoadListener) listener).onAdLoaded(BannerAdController.this);
         }
         // Shows the ad at once unless the request asks only for ad data, in which case the caller
         // must call show later.
         if (!request.isOnlyLoadAdData()) {
            BannerAdController.this.show();
         }
      }

      @Override
      public void onAdShow() {
         if (listener instanceof BannerAdListener) {
            ((BannerAdListener) listener).onAdShow();
         }
      }

      @Override
      public void onADOpenOverlay() {

      }
   }
}
