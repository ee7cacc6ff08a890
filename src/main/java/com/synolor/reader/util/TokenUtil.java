/*
 * Loads the native wencrypt library on class initialization and declares its code and token
 * functions.
 */
package com.synolor.reader.util;

import android.content.Context;

public class TokenUtil {

  static {
    System.loadLibrary("wencrypt"); // 加载库到内存中
  }

  public static native String getCode(Context context);
  public static synchronized native String getToken(Context context, String sign);
}
