/*
 * Base of parsed response entities; the headers set through setResponseHeader stay in a public
 * field, null until set.
 */
package com.ralvolin.video.sdk.ad.http.model;

import java.util.Map;

/**
 * 接口返回实体的基类；ApiRequest 在回调前把响应头挂到实体上。
 */
public class AdBaseBean {

    public Map<String, String> responseHeader;

    public void setResponseHeader(Map<String, String> responseHeader) {
        this.responseHeader = responseHeader;
    }
}
