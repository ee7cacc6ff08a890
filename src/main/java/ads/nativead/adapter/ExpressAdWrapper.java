/*
 * Wraps an express ad view from the GDT SDK as a feed ad item. buildAppAd puts the view in a
 * NativeAdAdapter, which sits inside a recyclable wrapper, and buildUrls passes the view to
 * extractInfo. extractInfo reads a title, an image link and a pattern flag from the view's bound
 * data. When the JSON route fails, it falls back to reading the view's private fields. On release,
 * the view is destroyed through the provider, and then the base class notifies the group.
 */
package ads.nativead.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.NEADVI;

import ad.listener.AdInteractionHost;
import ad.listener.AdNoopListener;
import ad.listener.AppAd;
import feed.ad.wrapper.ExpressFeedAd;
import ad.sdk.adapter.DownloadConfirmWrapper;
import ad.sdk.adapter.NativeAdAdapter;
import ad.sdk.adapter.RecyclableAdWrapper;
import ad.gdt.adapter.GdtAdProvider;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class ExpressAdWrapper extends NativeAdWrapper {
    /**
     * The view that buildAppAd, buildUrls and doRelease all read. It is destroyed in doRelease, so
     * do not use it after release.
     */
    public NativeExpressADView nativeAd;
    public boolean exposed2 = false;

    public ExpressAdWrapper(ExpressFeedAd items, NativeExpressADView ad,
                     AdInfo2 origin, String site) {
        super(origin, site, items);
        nativeAd = ad;
    }

    @Override
    public void doRelease() {
        // Destroys the view before the base release runs, and that base release calls
        // onChildClosed on the group.
        GdtAdProvider.destroyView(nativeAd);
        super.doRelease();
    }

    public AppAd buildAppAd(AdRequest request, AdNoopListener listListener) {
        // Each call builds a new adapter and wrapper. Nothing is cached on this instance, and
        // listListener is not read.
        NativeAdAdapter ad = new NativeAdAdapter(nativeAd, new DownloadConfirmWrapper(request.getAdDownloadConfirmListener()));
        return new RecyclableAdWrapper(ad);
    }

    @Override
    public String[] buildUrls() throws Exception {
        return extractInfo(nativeAd);
    }

    public void bindView(ViewGroup viewGroup) {
    }

    @Override
    public AdInteractionHost createLoader(AdRequest request) {
        return null;
    }

    /**
     * 提取广点通模板信息
     *
     * @param ad 广点通模版广告
     * @return 广告信息
     */
    public static String[] extractInfo(NativeExpressADView ad) throws Exception {
        // Slot 0 holds the title, slot 1 an image link (null if neither route finds one), and slot
        // 2 holds "1" when the pattern type is 2 and "0" otherwise.
        String[] info = new String[3];
        info[0] = ad.getBoundData().getTitle();
        try {
            // A missing or malformed "ad_info" property throws here and drops into the reflective
            // fallback below.
            JSONObject ad_info = new JSONObject(ad.getBoundData().getProperty("ad_info"));
            info[1] = ad_info.optString("img");
            // optString returns "" for an absent key, so "img2" is tried whenever "img" is missing
            // or empty.
            if (TextUtils.isEmpty(info[1])) {
                info[1] = ad_info.optString("img2");
            }
        } catch (Throwable e) {
            // Reads the view's field "a". If its class is the ".l" one, it unwraps one level
            // through that object's field "b". It then reads the ".k" class's string field "x" as
            // HTML. Any failure is printed and swallowed, which leaves info[1] as set so far.
            try {
                Field field;
                field = ad.getClass().getDeclaredField("a");
                field.setAccessible(true);
                NEADVI value = (NEADVI) field.get(ad);
                if (value.getClass().getName().equals("com.qq.e.comm.plugin.gdtnativead.l")) {
                    field = value.getClass().getDeclaredField("b");
                    field.setAccessible(true);
                    value = (NEADVI) field.get(value);
                }
                if (value.getClass().getName().equals("com.qq.e.comm.plugin.gdtnativead.k")) {
                    field = value.getClass().getDeclaredField("x");
                    field.setAccessible(true);
                    String html = (String) field.get(value);
                    int sidx = html.indexOf("<img src=\""); // 提取广告图片链接
                    // A match at index 0 is skipped. For "<p><img src=\"u.png\">", sidx is 3,
                    // adding the 10-character prefix gives 13, and the cut at the next quote
                    // yields "u.png". A missing closing quote makes substring throw, and the outer
                    // catch handles it.
                    if (sidx > 0) {
                        sidx += 10;
                        String imgSrc = html.substring(sidx);
                        imgSrc = imgSrc.substring(0, imgSrc.indexOf("\""));
                        info[1] = imgSrc;
                    }
                }
            } catch (Throwable ig) {
                ig.printStackTrace();
            }
        }
        // This line runs outside both try blocks, so a failure reading the bound data here
        // propagates to the caller.
        info[2] = ad.getBoundData().getAdPatternType() == 2 ? "1" : "0";
        return info;
    }
}
