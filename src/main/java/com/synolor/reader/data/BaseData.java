/*
 * Common envelope of server responses: a status code, a message, a timestamp and an extension
 * object holding a response time. isSuccess decides the outcome from the code alone, so subclasses
 * add only their data field.
 */
package com.synolor.reader.data;

import java.io.Serializable;

public class BaseData implements Serializable {
    public static final long serialVersionUID = 1L;

    public String code;     // 接口状态
    public String msg;      // 错误信息
    public String ts;       // 时间戳
    public ExtentBean extent;   // 拓展 响应时间

    /**
     * Success means the code string is exactly "200"; a null code or any other value, such as "0",
     * returns false.
     */
    public boolean isSuccess() {
        return "200".equals(code);
    }

    public ExtentBean getExtent() {
        return extent;
    }

    public void setExtent(ExtentBean extent) {
        this.extent = extent;
    }

    public static class ExtentBean implements Serializable {
        public int use_time;

        public int getUse_time() {
            return use_time;
        }

        public void setUse_time(int use_time) {
            this.use_time = use_time;
        }
    }
}
