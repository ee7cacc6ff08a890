/*
 * Response whose data field carries the authorization result as an OauthMd.
 */
package com.synolor.reader.data;

import com.synolor.reader.data.model.OauthMd;

/**
 * desc   : Oauth认证Data
 */
public class OathData extends BaseData{
    public OauthMd data;
}
