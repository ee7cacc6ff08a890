/*
 * Holds one version-update notice as five public string fields, each read back by a plain getter.
 * Nothing here checks or derives a value, so any field may stay null. Being Serializable, it can
 * be stored or passed whole.
 */
package com.synolor.reader.data.model;

import java.io.Serializable;

/**
 * desc   : 版本更新信息
 */
public class AppUpdateMd implements Serializable {
    public String version;      // 新版本号，如 1.2.0
    public String link;         // 安装包下载地址
    public String desc;         // 更新说明
    public String btnText;      // 按钮文字
    public String md5;          // 安装包MD5

    public String getVersion() {
        return version;
    }

    public String getLink() {
        return link;
    }

    public String getDesc() {
        return desc;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getMd5() {
        return md5;
    }
}
