/*
 * Runs a bid-style competition among all ad sources of one group. requestAd and renderAd start a
 * load or show for every item at once, and each reports to a shared CompeteListener that keeps a
 * single winner. The winner is shown when it is the best remaining candidate, when every item has
 * reported, or when a delay timer fires. Losers are released or detached. A group that fully fails
 * either loads the position's fallback or reports failure. For splash requests, Huawei items get
 * their own tagged child layouts, which are removed again when those items fail or lose.
 */
package ad.cache;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.gdt.adapter.AdLoader.AdListener2;
import ad.gdt.adapter.AdLoader.SkipContainer;
import ad.gdt.adapter.AdListenerUtils;
import app.sdk.ads.core.engine.loader.AdLoader;
import app.ad.config.AppConfig;
import app.ad.item.AdItem;
import app.ads.manager.MainHandler;
import com.ralvolin.video.sdk.ad.ad.AdGetter;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CompeteAdGetter extends AdGetter {
    @Override
    public void requestAd(AdGroup adData, WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerRef, AdListener2 listener, int tag, Map param, long taskId, int groupIndex, AdRequest adRequest) {
        // The competition starts only when hasData reports nothing for this group; otherwise this
        // method makes no further call.
        if (!hasData(adData)) {
            startCompete(adData, activityRef, containerRef, listener, tag, param, taskId, groupIndex, adRequest);
        }
    }

    private void startCompete(AdGroup adData, WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerRef, AdListener2 listener, int tag, Map param, long taskId, int groupIndex, AdRequest adRequest) {
        // One CompeteListener is shared by all loads of the group, so every result updates the
        // same winner and counters; the request path has no skip container, hence null.
        AdListener2 extendedListener = createCompeteListener(adData, activityRef, containerRef,
                null, listener, taskId, tag, param, groupIndex, adRequest);
        List<AdInfo2> adGroup = adData.adGroups.get(groupIndex);
        // Every item is started in the same pass rather than one after another; each gets index
        // {groupIndex, i} so its result can be matched back to its AdInfo2.
        for (int i = 0; i < adGroup.size(); i++) {
            loadAd(adData, activityRef, containerRef, extendedListener, new int[]{groupIndex, i}, tag, param, taskId, false, adRequest);
        }
    }

    private AdListener2 createCompeteListener(AdGroup adData,
            WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerRef,
            SkipContainer skipListener, AdListener2 listener, long taskId, int tag,
            Map param, int groupIndex, AdRequest adRequest) {
        return new CompeteListener(adData, activityRef, containerRef, skipListener, listener,
                taskId, tag, param, groupIndex, adRequest);
    }

    public CompeteAdGetter() {

    }

    public CompeteAdGetter(boolean multi) {
        super(multi);
    }

    @Override
    public void renderAd(AdGroup adData, WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerRef, SkipContainer skipContainer, AdListener2 listener, long taskId, int groupIndex, AdRequest adRequest) {
        // Same shared-listener setup as the request path, but with the caller's skip container,
        // tag 0 and no params.
        AdListener2 extendedListener = createCompeteListener(adData, activityRef, containerRef,
                skipContainer, listener, taskId, 0, null, groupIndex, adRequest);
        List<AdInfo2> adGroup = adData.adGroups.get(groupIndex);
        for (int i = 0; i < adGroup.size(); i++) {
            AdInfo2 adInfo2 = adGroup.get(i);
            FrameLayout container = null;
            // Huawei ads render into a child layout tagged with their info
            if ("huawei".equals(adInfo2.packageName) && containerRef != null && containerRef.get() != null) {
                // The child is tagged with the AdInfo2 object itself, which is how showWinner and
                // the failure path find it again through findViewWithTag.
                container = new FrameLayout(containerRef.get().getContext());
                container.setTag(adInfo2);
                containerRef.get().addView(container,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Non-Huawei items, and any item when there is no live container, keep the caller's
            // container reference.
            showAd(adData, activityRef, container == null ? containerRef : new WeakReference<>(container),
                    skipContainer, extendedListener, new int[]{groupIndex, i}, taskId, false,
                    adRequest);
        }

    }

    /**
     * Collects the results of all parallel loads in one group and decides which single item is
     * shown; all state below belongs to one competition round.
     */
    public class CompeteListener implements AdListener2 {
        public final AdListener2 callback;
        public final AdGroup adData;
        // 是否已经完成本轮竞价
        public AtomicBoolean done = new AtomicBoolean(false);
        /**
         * failCount counts only failed results, while callbackCount counts every result; both are
         * compared with the group size.
         */
        public AtomicInteger failCount = new AtomicInteger(0);
        public AtomicInteger callbackCount = new AtomicInteger(0);
        /**
         * Runs the delay timer set up in the constructor; showWinner and a full failure clear it.
         */
        public MainHandler handler = new MainHandler();
        public WeakReference<Activity> activityRef;
        public WeakReference<ViewGroup> containerRef;
        public SkipContainer skipListener;
        public long taskId;
        public int tag;
        public Map param;
        /**
         * Index of the current winner; it starts at item 0 of the group until a result replaces
         * it.
         */
        public int[] lastIndex;
        public AdRequest adRequest;
        /**
         * 赢家
         * 当广告竞价出结果时，根据竞价策略，调用{@link #isBestCandidate(int[])} 和 AdItem.compareWith
         * 来比较
         */
        public AdItem winner = null;
        /**
         * 还在等待结果的候选者
         */
        public Set<Integer> pendingIndexes = new CopyOnWriteArraySet<>();
        /**
         * Set when the timer fires with no winner yet, so the next successful result is shown at
         * once without any comparison.
         */
        public boolean pendingShow = false;
        public double threshold = multi ? -1 : Integer.MAX_VALUE;

        public CompeteListener(AdGroup adData, WeakReference<Activity> activityRef,
                WeakReference<ViewGroup> containerRef, SkipContainer skipListener,
                AdListener2 listener, long taskId, int tag, Map param, int groupIndex,
                AdRequest adRequest) {
            this.adData = adData;
            List<AdInfo2> adGroup = adData.adGroups.get(groupIndex);
            // Every item starts as pending. Only failures remove an index, so an item that
            // succeeded stays in this set and is still counted by isBestCandidate.
            for (int i = 0; i < adGroup.size(); i++) {
                pendingIndexes.add(i);
            }
            this.activityRef = activityRef;
            this.containerRef = containerRef;
            this.skipListener = skipListener;
            this.callback = listener;
            this.taskId = taskId;
            this.tag = tag;
            this.param = param;
            this.adRequest = adRequest;
            lastIndex = new int[]{groupIndex, 0};

            //广告延时，真正加载广告时，加载主广告时，延时继续。
            AdInfo2 mainAdItem = adData.adGroups.get(groupIndex).get(0);
            // When the timer fires, an existing winner is shown at once; otherwise the round
            // switches to show-first-success mode. The delay is the first item's height field when
            // that item is marked main, else 0.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A winner may already have been shown, or the group may have failed.
                    if (done.get()) return;

                    AdItem win = winner;
                    if (win != null) {
                        notifyWinner(CompeteListener.this, win, lastIndex);
                    } else {
                        pendingShow = true;
                    }
                }
            }, mainAdItem.main ? mainAdItem.height : 0);

        }

        public static void notifyWinner(CompeteListener listener, AdItem adItem, int[] index) {
            listener.showWinner(adItem, index);
        }

        private void showWinner(AdItem winnerCache, int[] index) {
            // Clearing the timer and setting done first makes later results take the early-return
            // branch in onResult, where they are released instead of competing.
            handler.removeCallbacksAndMessages(null);
            done.set(true);
            // When a non-Huawei item wins a splash request, the Huawei child layouts created in
            // renderAd are removed from the container.
            if (!"huawei".equals(winnerCache.getAdId()) && isSplash()) {
                ViewGroup parent = containerRef == null ? null : containerRef.get();
                if (parent != null) {
                    List<AdInfo2> list = adData.adGroups.get(index[0]);
                    for (int i = 0; i < list.size(); i++) {
                        AdInfo2 pk = list.get(i);
                        if ("huawei".equals(pk.packageName)) {
                            View adView = parent.findViewWithTag(pk);
                            if (adView != null) {
                                parent.removeView(adView);
                            }
                        }
                    }
                }
            }

            logResult(1, winnerCache);
            AdLoader.notifyListener(true, winnerCache, callback, index);
        }

        private boolean isSplashHuawei(String packageName) {
            return containerRef != null && "huawei".equals(packageName) && adRequest.getAdType() == AdType.SPLASH;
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
            // Counted before the done check, so late results still advance the count.
            callbackCount.addAndGet(1);
            if (done.get()) {
                // For late results, deferred items only lose their extra and are logged with code
                // 2; all others are released.
                if (adItem != null) {
                    if (adItem.isDeferred()) {
                        adItem.extra = null;
                        logResult(2, adItem);
                    } else {
                        adItem.release();
                    }
                }
                return;
            }
            if (success) {
                //第一个成功就展示或者轮询时间到
                if (pendingShow) {
                    // The timer has already expired, so the first success wins regardless of
                    // price.
                    showWinner(adItem, index);
                    return;
                }
                //价高者得
                //某一组竞价胜利
                if (isBestCandidate(index)) {
                    releaseWinner();
                    showWinner(adItem, index);
                    return;
                }

                AdItem winnerCache = winner;
                // A compareWith result of 0 or more keeps the stored winner, so ties go to the
                // earlier result.
                if (winnerCache != null && adItem.compareWith(true, winnerCache) >= 0) {
                    //非本组胜利
                    logResult(2, adItem);
                    //失败的延时加载不能释放。需要没引用后注销
                    if (adItem.isDeferred()) {
                        // A deferred item that is itself the current winner keeps its extra.
                        if (adItem != winner) {
                            adItem.extra = null;
                        }
                    } else {
                        adItem.release();
                    }
                } else {
                    // The newcomer takes over, and the previous winner is released before being
                    // replaced.
                    lastIndex = index;
                    releaseWinner();
                    //具有参考意义的胜利
                    winner = adItem;
                }

                // Once every item has reported, the stored winner is shown even if isBestCandidate
                // never held. Example: with three items, one failure and two successes bring
                // callbackCount to 3.
                if (winner != null && callbackCount.get() == adData.adGroups.get(index[0]).size()) {
                    showWinner(winner, lastIndex);
                }


            } else {
                pendingIndexes.remove(index[1]);
                //某一组竞价胜利
                if (winner != null && isBestCandidate(lastIndex)) {
                    showWinner(winner, lastIndex);
                }
                AdGroup adGroup = adData;
                //移除华为布局
                AdInfo2 ai = adGroup.adGroups.get(index[0]).get(index[1]);
                // The tagged child layout of a failed Huawei splash item is taken out of the
                // container.
                if (isSplashHuawei(ai.packageName)) {
                    if (containerRef != null && containerRef.get() != null) {
                        ViewGroup parent = containerRef.get();
                        View adView = parent.findViewWithTag(ai);
                        if (adView != null) {
                            parent.removeView(adView);
                        }
                    }
                }
                // Reached when all items of the group have failed; for example, a group of 2 gets
                // here on its second failure, in either order.
                if (failCount.incrementAndGet() == adGroup.adGroups.get(index[0]).size()) {
                    handler.removeCallbacksAndMessages(null);
                    // A fallback is loaded only for a valid AdGroup holding at most one group.
                    // Splash requests use the skip-container path, with the activity hash code as
                    // tag (0 when the activity is gone); all other types use the path without
                    // skip.
                    if (adGroup.valid && adGroup.adGroups.size() <= 1) {
                        if (adRequest.getAdType() == AdType.SPLASH) {
                            Activity activity = activityRef.get();
                            AdLoader.loadAdInternal(activityRef, containerRef, skipListener, callback, false, adData.positionId, activity == null ? 0 : activity.hashCode(), Collections.emptyMap(), taskId, adData, adRequest);
                        } else {
                            //展示托底
                            AdLoader.loadAdWithoutSkip(activityRef, containerRef, false, adData.positionId, callback, tag, param, taskId, adData, adRequest);
                        }
                    } else {
                        // Otherwise the round ends, and failure is reported with the last failed
                        // item and its index.
                        done.set(true);
                        AdLoader.notifyListener(false, adItem, callback, index);
                    }
                }
            }
        }

        /**
         * 校验当前的广告是否是最优的候选者
         *
         * @param index 广告项index
         * @return 是或否
         */
        private boolean isBestCandidate(int[] index) {
            // In multi mode only price counts: any other pending item priced higher means false,
            // so price 5 against pending prices 3 and 8 fails. Otherwise fewer skipSeconds wins,
            // and equal skipSeconds fall back to the higher price; for example, skipSeconds 3 with
            // price 10 loses to a pending item with skipSeconds 3 and price 12.
            List<AdInfo2> adInfo2s = adData.adGroups.get(index[0]);
            if (multi) {
                double cachePrice = adInfo2s.get(index[1]).price;
                for (int id: pendingIndexes) {
                    if (id == index[1]) {
                        continue;
                    }
                    if (adInfo2s.get(id).price > cachePrice) {
                        return false;
                    }
                }
            } else {
                AdInfo2 ai = adInfo2s.get(index[1]);
                for (int id: pendingIndexes) {
                    if (id == index[1]) {
                        continue;
                    }
                    AdInfo2 adInfo2 = adInfo2s.get(id);
                    if (adInfo2.skipSeconds < ai.skipSeconds) {
                        return false;
                    } else if (adInfo2.skipSeconds == ai.skipSeconds && adInfo2.price > ai.price) {
                        return false;
                    }
                }
            }
            // Also true when no other index is pending.
            return true;
        }

        private boolean isSplash() {
            return containerRef != null && adRequest.getAdType() == AdType.SPLASH;
        }

        /**
         * Deferred winners only lose their extra and are logged with code 3; other winners are
         * released. The winner field itself stays set, and callers either overwrite it or end the
         * round.
         */
        private void releaseWinner() {
            AdItem win = winner;
            if (win != null) {
                if (win.isDeferred()) {
                    winner.extra = null;
                    logResult(3, winner);
                } else {
                    winner.release();
                }
            }
        }

        @Override
        public void onZoomOut() {
            // Each pass-through callback swallows any Throwable from the caller's listener, so a
            // failing callback does not interrupt the competition.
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
        public void onAdsLoaded(List<AdItem> list) {}

        @Override
        public void onAdFailed(AdGroup adGroup) {
            AdListenerUtils.onFailedAd(this, adGroup);
        }

        @Override
        public void onAdShown(AdItem adItem) {
            AdListenerUtils.notifyItem(this, adItem);
        }

        public void logResult(int code, AdItem winnerCache) {
            // Result codes are 1 for a shown winner, 2 for a losing or late item and 3 for a
            // replaced winner; they are logged only when AppConfig reports debug.
            if (AppConfig.isDebug()) {
                Log.e("adItem", "competition result " + code + ", " + winnerCache + " for " + winnerCache.getAdType().getStringValue());
            }
        }
    }
}
