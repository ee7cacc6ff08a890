/*
 * Rules of an ad position: a single long ditongRule value and a list of AdPosRulesChaYeMd entries
 * under chayeRule, exposed through plain accessors.
 */
package com.synolor.reader.data.model;

import java.util.ArrayList;

public class AdPosRulesMd {
    public long ditongRule;

    public ArrayList<AdPosRulesChaYeMd> chayeRule;

    public ArrayList<AdPosRulesChaYeMd> getChayeRule() {
        return chayeRule;
    }

    public long getDitongRule() {
        return ditongRule;
    }

    public void setChayeRule(ArrayList<AdPosRulesChaYeMd> chayeRule) {
        this.chayeRule = chayeRule;
    }

    public void setDitongRule(long ditongRule) {
        this.ditongRule = ditongRule;
    }
}
