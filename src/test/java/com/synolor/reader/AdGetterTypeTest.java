/*
 * Checks two mappings: the getter type the loader picks for a group, from its number of inner
 * lists and its currentIndex, and the getter class and multi flag that AdGetter.create gives for
 * each type.
 */
package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvolin.video.sdk.ad.ad.AdGetter;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import ad.cache.CompeteAdGetter;
import ad.cache.SequentialAdGetter;

/** The getter the ad engine takes for a group: by the group's type and count of groups. */
public class AdGetterTypeTest {

    @Test
    public void getterFollowsTheGroupType() {
        AdGroup single = group();
        // With one inner list, currentIndex 0 is expected to give SYNC and 1 to give ASYNC.
        single.currentIndex = 0;
        assertEquals(AdGetter.AdGetterType.SYNC, app.sdk.ads.core.engine.loader.AdLoader.getGetterType(single));
        single.currentIndex = 1;
        assertEquals(AdGetter.AdGetterType.ASYNC, app.sdk.ads.core.engine.loader.AdLoader.getGetterType(single));
        AdGroup multi = group();
        // A second inner list makes the group count as multi, and MULTI_SYNC is expected even
        // though currentIndex is left at its default.
        multi.adGroups.add(new ArrayList<>(Arrays.asList(new AdInfo2(AdType.SPLASH, 1L))));
        assertEquals(AdGetter.AdGetterType.MULTI_SYNC, app.sdk.ads.core.engine.loader.AdLoader.getGetterType(multi));

        AdGetter sync = AdGetter.create(AdGetter.AdGetterType.SYNC);
        AdGetter async = AdGetter.create(AdGetter.AdGetterType.ASYNC);
        AdGetter multiSync = AdGetter.create(AdGetter.AdGetterType.MULTI_SYNC);
        AdGetter multiAsync = AdGetter.create(AdGetter.AdGetterType.MULTI_ASYNC);
        // The SYNC types map to SequentialAdGetter and the ASYNC types map to CompeteAdGetter;
        // each MULTI_ type differs from its plain type only in the multi flag.
        assertTrue(sync instanceof SequentialAdGetter && !sync.multi);
        assertTrue(async instanceof CompeteAdGetter && !async.multi);
        assertTrue(multiSync instanceof SequentialAdGetter && multiSync.multi);
        assertTrue(multiAsync instanceof CompeteAdGetter && multiAsync.multi);
    }

    /**
     * One inner list holding a single splash ad, with no positionId set.
     */
    private static AdGroup group() {
        AdGroup group = new AdGroup();
        group.adGroups.add(new ArrayList<>(Arrays.asList(new AdInfo2(AdType.SPLASH, 1L))));
        return group;
    }
}
