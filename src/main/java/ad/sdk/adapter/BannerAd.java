/*
 * Wraps a unified banner view from the com.qq.e SDK and relays its events to the owner's listener,
 * but only when that listener is a DrawAdListener. reportUnsupportedType builds the view and
 * starts the load. BannerListener receives the SDK callbacks and forwards them through the private
 * notify methods, and the received-ad callback sets loaded. show or attachView creates a
 * tap-detecting layout, and addBannerToContainer puts the loaded banner into it, trying again when
 * the layout reaches a window. load destroys the current view.
 */
package ad.sdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.listener.AdInfoListener;
import ad.listener.AdShowHandler2;
import ad.listener.AdUtils;
import ad.listener.DrawAdListener;

public class BannerAd extends AdFailureReporter implements ad.listener.BannerAd {
   /**
    * Guards addBannerToContainer so the banner is inserted at most once; nothing in this class
    * resets it.
    */
   public AtomicBoolean shown;
   /**
    * Weak, so this adapter does not keep the layout alive; the view hierarchy that holds the
    * layout does.
    */
   public WeakReference<TapDetectLayout> containerRef;

   public UnifiedBannerView bannerView;
   /**
    * Set by notifyLoaded when the SDK reports a received ad, and cleared each time a new view is
    * built.
    */
   public boolean loaded = false;

   public BannerAd(AdConfig params, AdConfig2 config) {
      super(params, config);
      this.shown = new AtomicBoolean();
   }

   private void notifyClicked() {
      AdInfoListener listener = super.owner.listener;
      if(listener instanceof DrawAdListener) {
         ((DrawAdListener)listener).onAdClicked();
      }

   }

   private void notifyCloseOverlay() {
      AdInfoListener listener = super.owner.listener;
      if(listener instanceof DrawAdListener) {
         ((DrawAdListener)listener).onADCloseOverlay();
      }

   }

   private void notifyDismissed() {
      AdInfoListener listener = super.owner.listener;
      if(listener instanceof DrawAdListener) {
         ((DrawAdListener)listener).onAdDismissed();
      }

   }

   /**
    * The SDK's exposure callback reaches the listener as onAdFinish.
    */
   private void notifyExposure() {
      AdInfoListener listener = super.owner.listener;
      if(listener instanceof DrawAdListener) {
         ((DrawAdListener)listener).onAdFinish();
      }

   }

   private void notifyLeftApplication() {
      AdInfoListener listener = super.owner.listener;
      if(listener instanceof DrawAdListener) {
         ((DrawAdListener)listener).onADLeftApplication();
      }

   }

   private void notifyLoaded() {
      this.loaded = true;
      // Wraps this adapter in a one-element list because onAdLoaded takes a list of banner ads.
      ArrayList<ad.listener.BannerAd> ads = new ArrayList<>();
      ads.add(this);
      AdInfoListener listener = super.owner.listener;
      if(listener instanceof DrawAdListener) {
         ((DrawAdListener)listener).onAdLoaded(ads);
      }

   }

   private void notifyOverlayOpened() {
      AdInfoListener listener = super.owner.listener;
      if(listener instanceof DrawAdListener) {
         ((DrawAdListener)listener).onADOpenOverlay();
      }

   }

   @Override
   public void load() {
      // Destroys and drops the current banner view so that a later reportUnsupportedType builds a
      // fresh one; does nothing when there is no view.
      if(this.bannerView != null) {
         this.bannerView.destroy();
         this.bannerView = null;
      }

   }

   @Override
   public void onResult(AdShowHandler2 handler) {
      // Stored as adType, which addBannerToContainer passes to AdUtils.bindController when the
      // banner is inserted.
      this.adType = handler;
   }

   @Override
   public void reportUnsupportedType() {
      // Creates the banner with the app and code IDs from the config value map, wires it to a new
      // BannerListener, and starts loading at the end of the method.
      this.bannerView = new UnifiedBannerView((Activity)super.owner.context, source.valueMap.getString(AdConfig2.AdConfigKey.APP_ID), source.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID), new BannerListener());
      this.loaded = false;
      // The owner's width is passed as the refresh value, with non-positive values clamped: a
      // width of -5 gives setRefresh(0), and a width of 30 gives setRefresh(30).
      if(super.owner.width <= 0) {
         this.bannerView.setRefresh(0);
      } else {
         this.bannerView.setRefresh(super.owner.width);
      }

      this.bannerView.loadAD();
   }

   @Override
   public void show() {
      this.attachView(super.owner.container);
   }

   @Override
   public void attachView(ViewGroup viewGroup) {
      // Each call creates a new layout, and containerRef then points at the latest one.
      final TapDetectLayout layout = new TapDetectLayout(super.owner.context);
      this.containerRef = new WeakReference<>(layout);
      // Lets a banner that finished loading before the layout was on screen be inserted once the
      // layout attaches to a window.
      layout.addOnAttachStateChangeListener(new BannerAttachStateListener());
      if(viewGroup != null) {
         ViewGroup parent = (ViewGroup) layout.getParent();
         if(parent != null) {
            parent.removeView(layout);
         }

         // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; with a null viewGroup the
         // layout is left without a parent.
         viewGroup.addView(layout, new ViewGroup.LayoutParams(-1, -2));
      }

      // Tries at once in case the ad has already loaded.
      this.addBannerToContainer();
   }

   // Adds the loaded banner to the container only once.
   private void addBannerToContainer() {
      // All four checks must pass: the ad has been received, the view exists, it has no parent
      // yet, and the shown flag flips from false to true.
      if(this.loaded && this.bannerView != null && this.bannerView.getParent() == null && this.shown.compareAndSet(false, true)) {
         // Binds the handler set through onResult to the banner before the banner is added.
         AdUtils.bindController(this.bannerView, super.adType);
         TapDetectLayout layout = this.containerRef.get();
         if(layout != null) {
            layout.addView(this.bannerView);
         }
      }

   }

   private void reportError(AdError adError) {
      // Converts the SDK error into an AdException with the same code and message and passes it to
      // the reportError overload that takes an AdException.
      this.reportError(new AdException(adError.getErrorCode(), adError.getErrorMsg()));
   }

   /** The banner goes into its container once the container is on screen. */
   public class BannerAttachStateListener implements android.view.View.OnAttachStateChangeListener {
      @Override
      public void onViewAttachedToWindow(android.view.View v) {
         BannerAd.this.addBannerToContainer();
      }

      @Override
      public void onViewDetachedFromWindow(android.view.View v) {
      }
   }

   /**
    * Receives each SDK callback for the view built in reportUnsupportedType and forwards it to the
    * matching notify method, or to reportError when no ad is available.
    */
   public class BannerListener implements UnifiedBannerADListener {
      @Override
      public void onADClicked() {
         BannerAd.this.notifyClicked();
      }

      @Override
      public void onADCloseOverlay() {
         BannerAd.this.notifyCloseOverlay();
      }

      @Override
      public void onADClosed() {
         BannerAd.this.notifyDismissed();
      }

      @Override
      public void onADExposure() {
         BannerAd.this.notifyExposure();
      }

      @Override
      public void onADLeftApplication() {
         BannerAd.this.notifyLeftApplication();
      }

      @Override
      public void onADOpenOverlay() {
         BannerAd.this.notifyOverlayOpened();
      }

      @Override
      public void onADReceive() {
         // Marks the ad loaded and hands it to the listener; this path does not insert the banner
         // into any container.
         BannerAd.this.notifyLoaded();
      }

      @Override
      public void onNoAD(AdError adError) {
         BannerAd.this.reportError(adError);
      }
   }
}
