/*
 * Tries ad sources one after another until one is accepted. requestAd and renderAd start at group
 * 0, item 0, and a ChainListener advances the same index array after each rejection. With several
 * groups the chain moves from group to group; with a single group it moves from item to item. When
 * multi is set, each step is handed to a MULTI_ASYNC getter for a whole group. At the end of the
 * chain, a valid AdGroup gets its fallback ad, and otherwise failure is reported.
 */
package ad.cache;

import android.app.Activity;
import android.view.ViewGroup;

import ad.gdt.adapter.AdLoader.AdListener2;
import ad.gdt.adapter.AdLoader.SkipContainer;
import ad.gdt.adapter.AdListenerUtils;
import app.sdk.ads.core.engine.loader.AdLoader;
import app.ad.item.AdItem;
import com.ralvolin.video.sdk.ad.ad.AdGetter;
import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SequentialAdGetter extends AdGetter {

    public SequentialAdGetter() {
    }

    public SequentialAdGetter(boolean multi) {
        super(multi);
    }

    @Override
    public void requestAd(AdGroup adData, final WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerView, AdListener2 callback, int tag, Map param, long taskId, int group, AdRequest adRequest) {
        // Nothing is started when hasData reports data for this AdGroup.
        if (hasData(adData)) return;

        ChainListener chainListener = new ChainListener(adData, activityRef, containerView, callback, tag, param, taskId, adRequest);

        // In multi mode a MULTI_ASYNC getter handles group 0 as a whole and reports back to the
        // chain listener; otherwise only item {0, 0} is loaded first.
        if (multi) {
            AdGetter.create(AdGetterType.MULTI_ASYNC)
                    .requestAd(adData, activityRef, containerView, chainListener, tag, param, taskId, 0, adRequest);
        } else {
            loadAd(adData, activityRef, containerView, chainListener, new int[]{0, 0}, tag, param, taskId, true, adRequest);
        }
    }

    @Override
    public void renderAd(AdGroup adData, final WeakReference<Activity> activityRef, final WeakReference<ViewGroup> containerView, SkipContainer skipContainer, AdListener2 callback, long taskId, int group, AdRequest adRequest) {
        // Render-path counterpart of requestAd, starting from the same position.
        FallbackListener fallbackListener = new FallbackListener(adData, activityRef, containerView, skipContainer, callback, taskId, adRequest);

        if (multi) {
            AdGetter.create(AdGetterType.MULTI_ASYNC)
                    .renderAd(adData, activityRef, containerView, skipContainer, fallbackListener, taskId, 0, adRequest);
        } else {
            showAd(adData, activityRef, containerView, skipContainer, fallbackListener, new int[]{0, 0}, taskId, true, adRequest);
        }
    }

    /**
     * Render-path variant of ChainListener: it uses the same advancing logic, but each next step
     * shows rather than loads, and the fallback goes through loadAdInternal with the skip
     * container.
     */
    public class FallbackListener extends ChainListener {

        public final SkipContainer skipContainer;

        public FallbackListener(final AdGroup adData, final WeakReference<Activity> activityRef, final WeakReference<ViewGroup> containerRef, SkipContainer skipContainer, final AdListener2 callback, long taskId, AdRequest adRequest) {
            // The tag is the hash code of the WeakReference object (0 when it is null), and the
            // params are an empty map.
            super(adData, activityRef, containerRef, callback, activityRef == null ? 0 : activityRef.hashCode(), Collections.emptyMap(), taskId, adRequest);
            this.skipContainer = skipContainer;
        }


        @Override
        public void onResult(boolean success, AdItem adItem, int[] index) {
            super.onResult(success, adItem, index);
        }

        @Override
        public void tryNextAd(int[] index) {
            if (multi) {
                AdGetter.create(AdGetterType.MULTI_ASYNC)
                        .renderAd(adData, activityRef, containerRef, skipContainer, this, taskId, index[0], adRequest);
            } else {
                // The index array advanced by onResult is passed on, so the next show starts after
                // the one that failed.
                showAd(adData, activityRef, containerRef, skipContainer, this, index, taskId, true, adRequest);
            }
        }

        @Override
        public void showFallback() {
            AdLoader.loadAdInternal(activityRef, containerRef, skipContainer, callback, false, adData.positionId, activityRef == null ? 0 : activityRef.hashCode(), Collections.emptyMap(), taskId, adData, adRequest);
        }
    }


    /**
     * Wraps the caller's listener for one sequential run, keeping the references, tag, param and
     * taskId so that each next step is issued with the same arguments.
     */
    public class ChainListener implements AdListener2 {
        public final WeakReference<Activity> activityRef;
        public final WeakReference<ViewGroup> containerRef;
        public final int tag;
        public final Map param;
        public final AdListener2 callback;
        public final AdGroup adData;
        /**
         * When true, the first rejection is reported as failure without trying further items; both
         * getters here pass false.
         */
        public final boolean isLast;
        public final long taskId;
        public AdRequest adRequest;

        public ChainListener(final AdGroup adData, final WeakReference<Activity> activityRef, final WeakReference<ViewGroup> containerRef, final AdListener2 callback, int tag, Map param, long taskId, AdRequest adRequest) {
            this(adData, activityRef, containerRef, callback, tag, false, param, taskId, adRequest);
        }

        public ChainListener(final AdGroup adData, final WeakReference<Activity> activityRef, final WeakReference<ViewGroup> containerRef, final AdListener2 callback, int tag, boolean isLast, Map param, long taskId, AdRequest adRequest) {
            this.adData = adData;
            this.activityRef = activityRef;
            this.callback = callback;
            this.tag = tag;
            this.param = param;
            this.taskId = taskId;
            this.containerRef = containerRef;
            this.adRequest = adRequest;
            this.isLast = isLast;
        }

        @Override
        public void onAdReady(AdItem adItem) {
            try {
                callback.onAdReady(adItem);
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onResult(boolean success, AdItem adItem, int[] index) {
            final WeakReference<Activity> r = activityRef;
            // If the activity is gone or finishing, the chain stops: a successful item only loses
            // its extra, and the caller is not notified.
            if (r==null||r.get()==null||r.get().isFinishing()){
                if (success)
                    adItem.extra = null;
                return;
            }
            // The chain advances when the result failed, carries no item, or notifyListener
            // returns false for it.
            if (!success || adItem == null || !AdLoader.notifyListener(true, adItem, callback, index)) {
                if (!isLast) {
                    // With several groups the chain steps from group to group and leaves index[1]
                    // as it is. Example: with three groups, a failure at {2, 0} makes index[0] 3,
                    // so the fallback is shown if the AdGroup is valid.
                    if (adData.adGroups.size() > 1) {
                        index[0]++;
                        if (index[0] < adData.adGroups.size()) {
                            tryNextAd(index);// 下一组主动广告
                            return;
                        } else if (adData.valid) {
                            showFallback();// 展示托底
                            return;
                        }
                    } else {// 当前广告组
                        // With a single group the chain steps from item to item. Example: with two
                        // items, a failure at {0, 1} makes index[1] 2, which ends the chain.
                        index[1]++;
                        if (index[1] < adData.adGroups.get(0).size()) {
                            tryNextAd(index);// 下一个主动广告
                            return;
                        } else if (adData.valid) {
                            showFallback();// 展示托底
                            return;
                        }
                    }
                }
                // Reached when isLast is set, or when the chain has ended without a valid
                // fallback.
                AdLoader.notifyListener(false, adItem, callback, index);
            }
        }

        /**
         * Uses the same load path as requestAd at the advanced index; in multi mode, index[0]
         * selects the next group.
         */
        public void tryNextAd(int[] index) {
            if (multi) {
                AdGetter.create(AdGetterType.MULTI_ASYNC)
                        .requestAd(adData, activityRef, containerRef, this, tag, param, taskId, index[0], adRequest);
            } else {
                loadAd(adData, activityRef, containerRef, this, index, tag, param, taskId, true, adRequest);
            }
        }

        public void showFallback() {
            AdLoader.loadAdWithoutSkip(activityRef, containerRef, false, adData.positionId, callback, tag, param, taskId, adData, adRequest);
        }

        @Override
        public void onZoomOut() {
            // Each pass-through callback swallows any Throwable from the caller's listener, so the
            // chain is not interrupted by it.
            try {
                callback.onZoomOut();
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onEvent(String event, boolean b) {
            try {
                callback.onEvent(event, b);
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onStart() {
            try {
                callback.onStart();
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onProgress(long progress) {
            try {
                callback.onProgress(progress);
            } catch (Throwable ignored) {
            }
        }

        @Override
        public void onAdsLoaded(List<AdItem> list) {

        }

        @Override
        public void onAdFailed(AdGroup adGroup) {
            AdListenerUtils.onFailedAd(this, adGroup);
        }

        @Override
        public void onAdShown(AdItem adItem) {
            AdListenerUtils.notifyItem(this, adItem);
        }


    }
}
