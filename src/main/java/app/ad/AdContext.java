/*
 * Carries one ad request from ActivityAdHandler.loadAd through dispatch to the loader and back to
 * the listeners. Builder collects the request fields and build copies them across. build leaves
 * nativeData, controller and shown at null and false for later code to set. DefaultAdListener
 * reads position, adPosId and shown to choose its reports, and the report helpers copy position,
 * adPosId, advertiser and temple into each AdResult.
 */
package app.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.keep.AdController;
import com.ralvolin.video.sdk.ad.keep.NativeAdData;

import java.util.ArrayList;
import java.util.Map;

/**
 * 广告上下文，统一携带广告请求所需的各项描述信息。
 */
public class AdContext {

    /** 广告提供商 */
    public int advertiser;
    /** 广告位 ID */
    public String adPosId;
    /** 广告渲染模板 */
    public int temple = AdConstants.AdModes.MODE_SINGLE;
    /** 广告位置 */
    public String position;
    /**
     * Copied from the builder; 0 when it was not set there.
     */
    public int ownerType;
    public int showMode;
    /** 广告渲染尺寸 */
    public int[] size;
    /** 广告容器 */
    public ViewGroup container;
    /** 广告扩展信息 */
    public Map<String, String> extend;
    /** 广告提供商列表 */
    public ArrayList<String> providers;
    /** 当前所在 Activity */
    public Activity activity;
    /** 广告事件监听 */
    public AdEventListener listener;
    public boolean cancelable;
    /** 原生广告 */
    public NativeAdData nativeData;
    /** 广告控制器 */
    public AdController controller;
    /** 广告展示标记 */
    public boolean shown = false;

    /**
     * 判断是否配置了提供商列表。
     */
    public boolean hasProviders() {
        // True for any non-empty list, even one whose items are null; ActivityAdHandler.loadAd
        // always passes one item, so it is true there.
        return providers != null && providers.size() > 0;
    }

    @Override
    public String toString() {
        // Leaves out activity, container, listener, providers and the native data.
        return "AdContext{" +
                "advertiser=" + advertiser +
                ", adPosId='" + adPosId + '\'' +
                ", temple=" + temple +
                ", pos='" + position + '\'' +
                ", extend=" + extend +
                ", isShow_Ad=" + shown +
                '}';
    }

    /**
     * 广告上下文构建器。
     */
    public static class Builder {

        /**
         * Builder fields start at 0, null or false, except temple, which starts at MODE_SINGLE.
         */
        public int advertiser;
        public String position;
        public String adPosId;
        public int temple = AdConstants.AdModes.MODE_SINGLE;
        public Activity activity;
        public ViewGroup container;
        public AdEventListener listener;
        public boolean cancelable;
        public ArrayList<String> providers;
        public Map<String, String> extend;
        public int ownerType;
        public int showMode;
        public int[] size;

        public Builder setPosition(String position) {
            this.position = position;
            return this;
        }

        public Builder setSize(int width, int height) {
            // Width first, then height, in a new two-item array.
            this.size = new int[]{width, height};
            return this;
        }

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setTemple(int temple) {
            this.temple = temple;
            return this;
        }

        public Builder setListener(AdEventListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setProviders(ArrayList<String> providers) {
            this.providers = providers;
            return this;
        }

        public Builder setExtend(Map<String, String> extend) {
            this.extend = extend;
            return this;
        }

        public Builder setShowMode(int showMode) {
            this.showMode = showMode;
            return this;
        }

        public Builder setAdPosId(String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        public Builder setOwnerType(int ownerType) {
            this.ownerType = ownerType;
            return this;
        }

        /**
         * Only SOURCE_DEFAULT makes dispatchAd send the context to ReaderAdLoader, and 0 stops
         * dispatchIfAllowed.
         */
        public Builder setAdvertiser(int advertiser) {
            this.advertiser = advertiser;
            return this;
        }

        public AdContext build() {
            AdContext context = new AdContext();
            context.advertiser = advertiser;
            context.position = position;
            context.adPosId = adPosId;
            context.temple = temple;
            context.activity = activity;
            context.container = container;
            // May be null here; ActivityAdHandler.loadAd sets the listener on the context after
            // build.
            context.listener = listener;
            context.cancelable = cancelable;
            // providers, extend and size are shared with the builder by reference, not copied.
            context.providers = providers;
            context.extend = extend;
            context.ownerType = ownerType;
            context.showMode = showMode;
            context.size = size;
            return context;
        }
    }
}
