/*
 * Checked exception that keeps its text in logmsg. printStackTrace only logs that text through
 * HttpLogger.
 */
package com.ralvolin.video.sdk.ad.http.error;

import app.http.HttpLogger;

public class ApiError extends Exception {
    public static final long serialVersionUID = 1L;
    public String logmsg;

    public ApiError(String string) {
        logmsg = string;
    }

    @Override
    public void printStackTrace() {
        HttpLogger.logInfo( logmsg);
    }
}
