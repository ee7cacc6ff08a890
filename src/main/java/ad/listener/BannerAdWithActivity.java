/*
 * Express load listener that receives the loaded AdController and supplies a View for a given
 * Activity.
 */
package ad.listener;

import android.app.Activity;
import android.view.View;

import com.ralvolin.video.sdk.ad.keep.AdController;

public interface BannerAdWithActivity extends ExpressAdLoadListener {
    void onAdLoaded(AdController data);

    View getActivityView(Activity activity);
}
