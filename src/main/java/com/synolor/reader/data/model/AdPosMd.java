/*
 * Model of one ad position: an on/off flag, its rules and the list of ad ids that can fill it.
 */
package com.synolor.reader.data.model;

import java.util.ArrayList;

public class AdPosMd {
    public int open;

    public AdPosRulesMd rules;
    public ArrayList<AdIdMd> adids;

    public String position;

    public ArrayList<AdIdMd> getAdids() {
        return adids;
    }

    public String getPosition() {
        return position;
    }

    public AdPosRulesMd getRules() {
        return rules;
    }

    /**
     * Only an open value of 1 counts as on; the default 0 and any other number count as off.
     */
    public boolean isOpen() {
        return 1 == open;
    }

    public void setAdids(ArrayList<AdIdMd> adids) {
        this.adids = adids;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRules(AdPosRulesMd rules) {
        this.rules = rules;
    }
}
