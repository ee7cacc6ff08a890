/*
 * Routes reader ads to their view containers by position string: reader_banner to the top banner,
 * and reader_chaye and reader_zhangwei to their own frames. Each setter stores a container and
 * then announces its position through onAdPosition; onPrepare copies the matching container into
 * the ad's context, and onAdLoad hands loaded ads to one lazily created ReaderAdViewHelper.
 * Closing a banner recycles its native data and announces the banner position again with the same
 * container.
 */
package reader.ad;

import android.widget.FrameLayout;

import app.ad.ActivityAdHandler;
import app.ad.AdContext;
import com.synolor.reader.activity.BaseActivity;
import com.synolor.reader.fragment.reader.view.ReaderView;

public class ReaderAdManager extends ActivityAdHandler {
    public ReaderView readerView;

    public FrameLayout zhangweiContainer;
    public FrameLayout chayeContainer;

    public ReaderAdViewHelper insertAdHelper;

    public FrameLayout topBanner;


    public ReaderAdManager(BaseActivity activity, ReaderView view) {
        super(activity);
        readerView = view;
    }

    /**
     * A null context or null native data is skipped; the data is cleared after recycle, so a
     * second call does nothing.
     */
    private void recycleAd(AdContext adContext) {
        if (adContext == null)
            return;
        if (adContext.nativeData != null) {
            adContext.nativeData.recycle();
            adContext.nativeData = null;
        }
    }

    @Override
    public void onAdLoad(AdContext adContext) {
        super.onAdLoad(adContext);

        String position = adContext.position;

        // One helper serves every position and keeps its cached views between loads.
        if (insertAdHelper == null) {
            insertAdHelper = new ReaderAdViewHelper();
        }

        if ("reader_banner".equals(position)) {
            insertAdHelper.showBannerAdView(adContext);
        } else if ("reader_chaye".equals(position)
                || "reader_zhangwei".equals(position)) {
            insertAdHelper.showInsertAdView(adContext);
        }
    }

    @Override
    public void onAdClose(AdContext adContext) {
        super.onAdClose(adContext);
        if ("reader_banner".equals(adContext.position)) {
            // Without a stored banner container, nothing is recycled or requested again.
            if (topBanner != null) {
                recycleAd(adContext);
                setBannerContainer(topBanner);
            }
        }
    }

    @Override
    public void onPrepare(AdContext adContext) {
        super.onPrepare(adContext);

        // An unknown position leaves the context's container unchanged.
        String position = adContext.position;
        if ("reader_banner".equals(position)) {
            adContext.container = topBanner;

        } else if ("reader_chaye".equals(position)) {
            adContext.container = chayeContainer;
        } else if ("reader_zhangwei".equals(position)) {
            adContext.container = zhangweiContainer;
        }
    }

    /**
     * The field is stored before onAdPosition, so any onPrepare for this position that follows
     * reads the new container.
     */
    public void setChayeContainer(FrameLayout chayeContainer) {
        this.chayeContainer = chayeContainer;
        onAdPosition("reader_chaye");
    }

    public void setBannerContainer(FrameLayout chayeContainer) {
        topBanner = chayeContainer;
        onAdPosition("reader_banner");
    }

    public void setZhangweiContainer(FrameLayout chayeContainer) {
        this.zhangweiContainer = chayeContainer;
        onAdPosition("reader_zhangwei");
    }
}
