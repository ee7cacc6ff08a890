/*
 * Info listener that receives loaded ads as a list of AdInteractionHost objects.
 */
package ad.listener;

import java.util.List;

public interface DrawAdLoadListener extends AdInfoListener {
    void onAdLoaded(List<AdInteractionHost> ads);
}
