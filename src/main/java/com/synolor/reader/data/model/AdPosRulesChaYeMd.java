/*
 * Plain holder for one entry of the chayeRule list in AdPosRulesMd: a policy number plus a start
 * and an end index.
 */
package com.synolor.reader.data.model;

public class AdPosRulesChaYeMd {
    public int policy;
    public int startIndex;
    public int endIndex;

    public int getEndIndex() {
        return endIndex;
    }

    public int getPolicy() {
        return policy;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setPolicy(int policy) {
        this.policy = policy;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
