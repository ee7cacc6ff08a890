/*
 * Response whose JSON "data" object is read into user as a UserMd.
 */
package com.synolor.reader.data;

import com.google.gson.annotations.SerializedName;
import com.synolor.reader.data.model.UserMd;

/**
 * desc   : 登录实体类
 */
public class LoginData extends BaseData{
    @SerializedName("data")
    public UserMd user;
}
