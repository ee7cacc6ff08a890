/*
 * Shows a native ad inside a bookshelf slot. loadBookShelfAd stores the target FrameLayout and
 * requests the "book_shelf_item" position. onPrepare then copies that frame into the ad context,
 * and onAdLoad passes the loaded context to a lazily created BookShelfAdViewHelper, which draws
 * the ad.
 */
package app.drawer;

import android.widget.FrameLayout;

import com.synolor.reader.activity.HomeActivity;

import app.ad.ActivityAdHandler;
import app.ad.AdContext;

public class BookShelfAdHelper extends ActivityAdHandler {
    public BookShelfAdViewHelper adViewHelper;
    public FrameLayout container;
    public HomeActivity homeActivity;
    public BookShelfAdHelper(HomeActivity activity) {
        super(activity);
        this.homeActivity = activity;
    }

    public void loadBookShelfAd(FrameLayout frameLayout){
        // Stored before the position is requested so that onPrepare can put it into the context
        // for that position.
        this.container = frameLayout;
        onAdPosition("book_shelf_item");
    }
    @Override
    public void onPrepare(AdContext context) {
        super.onPrepare(context);

        String pos = context.position;
        if("book_shelf_item".equals(pos)){
            context.container = container;
        }
    }

    @Override
    public void onAdLoad(AdContext context) {
        super.onAdLoad(context);

        String pos = context.position;
        if(adViewHelper == null){
            adViewHelper = new BookShelfAdViewHelper();
        }

        if("book_shelf_item".equals(pos)){
            adViewHelper.showBookShelfAdView(context);
        }
    }
}
