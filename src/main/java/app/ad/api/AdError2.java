/*
 * Plain holder of an error code and message. Both fields are public and can be reassigned, and the
 * getters just read them. toString prints both; for example, ERROR_NO_AD with "no ad" gives
 * AdError{code=-1, message='no ad'}.
 */
package app.ad.api;

/**
 * 广告加载/展示错误：错误码与错误描述，经各监听器的 onAdError 回传。
 */
public class AdError2 {

    public int code;
    public String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}
