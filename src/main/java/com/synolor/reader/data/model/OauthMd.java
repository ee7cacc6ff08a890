/*
 * Holds a single value that Gson reads from the key jump_url.
 */
package com.synolor.reader.data.model;

import com.google.gson.annotations.SerializedName;

public class OauthMd {
    // 第三方登录对应的跳转
    @SerializedName("jump_url")
    public String realJumpUrl;
}
