/*
 * Callbacks for page binding, missing pages and turn-direction changes.
 */
package app.reader.pageturn;

import android.view.View;

public interface PageTurnListener {
    void onPageBound(View v, Object info);
    void onNoNextPage();
    void onNoPrevPage();
    void onDirectionChanged(int direction);
}
