/*
 * A bean that carries a map of string extras, created empty, on top of AdBaseBean's fields.
 */
package com.ralvolin.video.sdk.ad.data;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import java.util.HashMap;

public class AdExtraMap extends AdBaseBean {
    public HashMap<String, String> extras = new HashMap<>();

    public AdExtraMap() {
    }
}
