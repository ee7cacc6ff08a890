/*
 * Wraps a TTNativeExpressAd so it can be shown through ExpressAdView, and passes the ad's render,
 * show and click events to one ExpressAdListener. The constructor registers the wrapper as the
 * ad's interaction listener, so each ad callback is forwarded with this wrapper as its argument.
 * getView builds the ad view once, caches it inside a TapDetectLayout, and returns that container.
 * onRenderSuccess then installs a dislike callback built around the same container.
 */
package ad.sdk.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;

import java.lang.reflect.Proxy;

import ad.listener.AdShowHandler2;
import ad.listener.ExpressAdView;

public class ExpressAdWrapper extends AdBase implements ExpressAdView, TTNativeExpressAd.ExpressAdInteractionListener {

    public TTNativeExpressAd expressAd;
    public ExpressAdListener listener;

    @Override
    public void onResult(AdShowHandler2 handler) {

    }

    public interface ExpressAdListener {
        void onAdClicked2(ExpressAdWrapper adView);

        void onRenderSuccess2(ExpressAdWrapper adView);

        void onRenderFail2(ExpressAdWrapper adView, String errMsg, int errCode);

        void onAdShow2(ExpressAdWrapper adView);
    }

    public ExpressAdWrapper(TTNativeExpressAd expressAd, AdConfig mvelAdConfig, AdConfig2 adConfig2, ExpressAdListener listener) {
        this.listener = listener;
        this.expressAd = expressAd;
        // This registration comes after listener is stored because every forwarding callback
        // dereferences listener without a null check.
        expressAd.setExpressInteractionListener(this);
    }

    @Override
    public void attach(Activity activity) {
        destroy();
    }

    @Override
    public void destroy() {
        if (null != expressAd) {
            expressAd.render();
        }
    }

    public View expressView;

    @Override
    public View getView() {
        // The ad's view is fetched once and cached; while it is still null, null is returned and
        // the fetch is retried on the next call.
        if (expressView == null) {
            expressView = expressAd.getExpressAdView();
        }
        if (expressView == null) {
            return null;
        } else {
            if (container == null) {
                // The wrapping happens only once; -1 and -2 are MATCH_PARENT width and
                // WRAP_CONTENT height.
                container = new TapDetectLayout(expressView.getContext());
                container.addView(expressView, new FrameLayout.LayoutParams(-1, -2));
            }
            return container;
        }
    }

    public TapDetectLayout container;

    @Override
    public void onAdClicked(View view, int type) {
        listener.onAdClicked2(this);
    }

    @Override
    public void onAdShow(View view, int type) {
        listener.onAdShow2(this);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        listener.onRenderFail2(this, msg, code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        listener.onRenderSuccess2(this);
        try {
            // The callback interface is loaded by name and implemented by a dynamic proxy.
            // container is whatever getView has built so far, so it is null if getView has not
            // run. A missing class or a failed Activity cast is only printed.
            Class<?> clazz = Class.forName("com.bytedance.sdk.openadsdk.TTAdDislike$DislikeInteractionCallback");
            expressAd.setDislikeCallback((Activity)view.getContext(), (TTAdDislike.DislikeInteractionCallback) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[] {clazz}, new ViewCleanupHandler(container)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
