/*
 * Bundles what a native ad needs for binding: the ad's root view, two kinds of layout params, the
 * views that take clicks and a logo view. Instances come from Builder, whose setters return the
 * builder for chaining and whose build copies each field into a new NativeAdView.
 */
package ad.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class NativeAdView {

    public View adView;
    public FrameLayout.LayoutParams frameLayoutParams;
    public List<View> clickViews;
    public View logoView;
    public ViewGroup.LayoutParams layoutParams;

    public ViewGroup.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    public FrameLayout.LayoutParams getFrameLayoutParams() {
        return frameLayoutParams;
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    public View getLogoView() {
        return logoView;
    }

    public View getAdView() {
        return adView;
    }

    public static final class Builder {

        public ViewGroup.LayoutParams layoutParams;
        public FrameLayout.LayoutParams frameLayoutParams;
        public List<View> clickViews;
        public View logoView;
        public View adView;

        public Builder() {
        }

        /**
         * Same as calling setAdView on an empty builder.
         */
        public Builder(View adView) {
            this.setAdView(adView);
        }

        /**
         * Each call returns a new object; fields never set stay null, and clickViews is the same
         * list object, not a copy.
         */
        public NativeAdView build() {
            NativeAdView adView = new NativeAdView();
            adView.layoutParams = this.layoutParams;
            adView.adView = this.adView;
            adView.frameLayoutParams = this.frameLayoutParams;
            adView.clickViews = this.clickViews;
            adView.logoView = this.logoView;
            return adView;
        }

        public Builder setLayoutParams(ViewGroup.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setFrameLayoutParams(FrameLayout.LayoutParams frameLayoutParams) {
            this.frameLayoutParams = frameLayoutParams;
            return this;
        }

        public Builder setClickViews(List<View> clickViews) {
            this.clickViews = clickViews;
            return this;
        }

        public Builder setLogoView(View logoView) {
            this.logoView = logoView;
            return this;
        }

        public Builder setAdView(View adView) {
            this.adView = adView;
            return this;
        }
    }
}
