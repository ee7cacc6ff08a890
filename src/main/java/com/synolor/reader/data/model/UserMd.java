/*
 * Holds a user's phone number and nickname, read by Gson from identically named keys.
 */
package com.synolor.reader.data.model;

import com.google.gson.annotations.SerializedName;

public class UserMd {
    @SerializedName("phoneNumber")
    public String phoneNumber;

    @SerializedName("nickName")
    public String nickName;
}
