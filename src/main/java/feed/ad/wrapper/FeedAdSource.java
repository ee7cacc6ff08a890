/*
 * Adds notice of closed children and a done check to loading.
 */
package feed.ad.wrapper;

import app.ad.item.AdItem;

public interface FeedAdSource extends FeedAdLoader {
    void onChildClosed(AdItem adItem);

    boolean isDone();
}
