/*
 * Response wrapper whose data field carries the app update details as an AppUpdateMd.
 */
package com.synolor.reader.data;

import com.synolor.reader.data.model.AppUpdateMd;

/**
 * desc   : 版本更新实体
 */
public class AppUpdateData extends BaseData{
    public AppUpdateMd data;
}
