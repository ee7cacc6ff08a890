/*
 * Adapts an HMS SplashView to SplashAdItem. showAdView moves the view into the caller's container,
 * and onPrepare and onClose resume and pause it. doRelease destroys it. After exposure the SDK's
 * skip button is forced visible. A click schedules onDismissed(false) one second later on the main
 * thread. buildUrls reads the ad's content data out of private view fields.
 */
package app.ad.item;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.huawei.openalliance.ad.views.PPSSkipButton;
import com.huawei.openalliance.ad.views.PPSSplashView;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import ad.gdt.adapter.AdLoader;
import ad.gdt.adapter.HuaweiAdLoader;
import ad.sdk.adapter.BaseAdHandler;
import ad.sdk.adapter.EmptyAdView;
import app.ads.manager.MainHandler;
import app.ads.view.AdContentHolder;

import java.lang.reflect.Field;

public class HuaweiSplashAdapter extends SplashAdItem {
    /**
     * Bound to the main looper, so the delayed dismiss posted from performClick runs on the UI
     * thread.
     */
    public MainHandler handler = new MainHandler(Looper.getMainLooper());
    public SplashView splashView;

    public HuaweiSplashAdapter(SplashView splashView, AdInfo2 adInfo) {
        super(adInfo, adInfo.title);
        this.splashView = splashView;
        refreshInteraction();
    }

    // Makes the SDK's hidden skip button visible once the ad is exposed.
    @Override
    public void onExposed() {
        // The base exposure handling runs first, so it still happens if the reflection below
        // fails.
        super.onExposed();
        try {
            Field file = PPSSplashView.class.getDeclaredField("I");
            file.setAccessible(true);
            PPSSkipButton btn = (PPSSkipButton) file.get(splashView);
            btn.setVisibility(View.VISIBLE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClose() {
        try {
            // Pause errors are ignored so that closing never throws. doRelease calls destroyView
            // without such a guard.
            splashView.pauseView();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void doRelease() {
        splashView.destroyView();
    }

    @Override
    public boolean isDeferred() {
        return false;
    }

    @Override
    public BaseAdHandler createHandler() {
        return new EmptyAdView(this);
    }


    @Override
    public void renderAd(View adView, AdType adType, ClickInfo clickInfo) {

    }

    @Override
    public void onPrepare() {
        try {
            splashView.resumeView();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    // Dismisses the splash one second after a click.
    @Override
    public boolean performClick(Activity activity, View adView, AdType adType, ClickInfo clickInfo) {
        // The base click handling runs before the dismiss is scheduled. This method returns false
        // whatever happens.
        super.performClick(activity, adView, adType, clickInfo);
        this.handler.postDelayed(new Runnable() {
            public void run() {
                // The dismiss passes false even though it follows a click.
                HuaweiSplashAdapter.this.onDismissed(false);
            }
        }, 1000);
        return false;
    }

    @Override
    public boolean showAdView(Activity activity, ViewGroup adContainer, AdLoader.AdListener2 listener) {
        // If the view is already in this container, it returns at once. Otherwise removeAllViews
        // below would strip the view before adding it again.
        if (splashView.getParent() == adContainer) {
            return true;
        }
        // A View may have only one parent, and addView throws if it still has one, so the view is
        // first detached from any old container.
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        adContainer.removeAllViews();
        // -1 is MATCH_PARENT, so the splash fills the container in both directions.
        adContainer.addView(splashView, new ViewGroup.LayoutParams(-1, -1));
        return true;
    }

    @Override
    public String[] buildUrls() throws Exception {
        // Field d of PPSSplashView must hold an AdContentHolder, whose field c gives the
        // AdContentData. With any other value in d, buildUrls returns null.
        Field fd = PPSSplashView.class.getDeclaredField("d");
        fd.setAccessible(true);
        Object adContentHolder = fd.get(splashView);
        if (adContentHolder instanceof AdContentHolder) {
            Field fc = AdContentHolder.class.getDeclaredField("c");
            fc.setAccessible(true);
            Object cObj = fc.get(adContentHolder);
            AdContentData content = (AdContentData) cObj;
            return HuaweiAdLoader.parseAdUrls(content);
        }
        return null;
    }
}
