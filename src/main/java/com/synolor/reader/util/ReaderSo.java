/*
 * Loads the native reader-lib library when the class is first used and returns its signature for
 * the application context.
 */
package com.synolor.reader.util;

import android.content.Context;

import com.synolor.reader.ReaderApp;

public class ReaderSo {

    static {
        System.loadLibrary("reader-lib");
    }

    public static String getSignature() {
        return getSig(ReaderApp.getInstance());
    }

    public static native String getSig(Context context);

}
