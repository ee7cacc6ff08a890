/*
 * Checked exception whose text is returned by getMessage. printStackTrace logs the same text
 * through HttpLogger instead of a trace.
 */
package com.ralvolin.video.sdk.ad.http.error;

import app.http.HttpLogger;

public class ApiMessageException extends Exception {
    public static final long serialVersionUID = 1L;
    public String msg;

    public ApiMessageException(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public void printStackTrace() {
        HttpLogger.logInfo(msg);
    }
}
