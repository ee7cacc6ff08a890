/*
 * Holds the ads for one position as a primary and a backup list of AdInfo2 lists, together with
 * request and progress state.
 */
package com.ralvolin.video.sdk.ad.data;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import java.util.ArrayList;
import java.util.List;

public class AdGroup extends AdBaseBean {
    public final List<List<AdInfo2>> adGroups = new ArrayList<>();
    public final List<List<AdInfo2>> backupGroups = new ArrayList<>();

    public boolean valid;
    public String positionId;
    public int sortType;
    public long requestTime;
    public boolean finished = false;
    public int currentIndex = -1;
    public boolean enabled = true;

    /**
     * Only the primary groups are counted; backups are ignored.
     */
    public boolean isMulti(){
        return adGroups.size() > 1;
    }
}
