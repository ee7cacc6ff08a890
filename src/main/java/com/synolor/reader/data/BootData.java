/*
 * Response for the launch screen, whose data carries ad info, a status bar color and two web page
 * addresses.
 */
package com.synolor.reader.data;

import com.synolor.reader.data.model.AdInfoMd;

/**
 * desc   : 启动页实体
 */
public class BootData extends BaseData {
    public Data data;

    public class Data {
        public AdInfoMd adInfo;         // 广告信息
        public String topColor;         // 状态栏顶色
        public String userAgentUrl;     // userAgent跳转地址
        public String privacyUrl;       // 隐私协议跳转地址 privacyUrl
    }

}
