/*
 * Serializable holder for the request header fields that HttpApi.buildCommonParams fills and
 * signRequestWithSecret attaches as headers. Each field has a plain getter and setter.
 */
package com.ralvolin.video.sdk.ad.http.model;

import java.io.Serializable;

public class CommonParams implements Serializable {
    /**
     * These three fields start as empty strings, so they are never null unless a setter passes
     * null.
     */
    public String kAppid = "";
    public String kVersion = "";
    public String kTeminal = "";
    /**
     * Unlike the fields above, these stay null until their setter runs.
     */
    public String market;
    public String kModel;
    public String kOS;
    public String kScreen;
    public String kDc;
    public String kType;

    public String getMarket() {
        return market;
    }

    public String getkAppid() {
        return kAppid;
    }

    public String getkDc() {
        return kDc;
    }

    public String getkModel() {
        return kModel;
    }

    public String getkOS() {
        return kOS;
    }

    public String getkScreen() {
        return kScreen;
    }

    public String getkTeminal() {
        return kTeminal;
    }

    public String getkType() {
        return kType;
    }

    public String getkVersion() {
        return kVersion;
    }

    public void setMarket(String type) {
        market = type;
    }

    public void setkAppid(String p) {
        kAppid = p;
    }

    public void setkDc(String deviceId) {
        kDc = deviceId;
    }

    public void setkModel(String kModel) {
        this.kModel = kModel;
    }

    public void setkOS(String kOS) {
        this.kOS = kOS;
    }

    public void setkScreen(String kScreen) {
        this.kScreen = kScreen;
    }

    public void setkTeminal(String pt) {
        this.kTeminal = pt;
    }

    public void setkType(String kType) {
        this.kType = kType;
    }

    public void setkVersion(String v) {
        this.kVersion = v;
    }

}
