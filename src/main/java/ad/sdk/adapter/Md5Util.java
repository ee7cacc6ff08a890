/*
 * Computes MD5 digests of strings, byte arrays, byte ranges and streams, and renders them as
 * lowercase hex. Each entry narrows to md5Stream: md5Hex goes through md5Bytes, which encodes the
 * string as UTF-8, md5 covers the whole array, and md5Range wraps the slice in a stream. A failure
 * is logged and yields null, as does null input.
 */
package ad.sdk.adapter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import common.log.Logger;

public class Md5Util {

    public static byte[] md5Bytes(String content) {
        if (content == null) {
            return null;
        }
        try {
            return md5(content.getBytes("utf-8"));
        } catch (Throwable tr) {
            Logger.logError("data",tr);
            tr.printStackTrace();
        }
        return null;
    }

    public static byte[] md5(byte[] buffer) {
        if (buffer == null) return null;
        return md5Range(buffer, 0, buffer.length);
    }

    public static byte[] md5Range(byte[] buffer, int offset, int count) {
        if (buffer == null) return null;

        byte[] md5 = null;
        try {
            InputStream is = new ByteArrayInputStream(buffer, offset, count);
            md5 = md5Stream(is);
            is.close();
        } catch (Throwable tr) {
            Logger.logError("data",tr);
            tr.printStackTrace();
        }
        return md5;
    }

    public static byte[] md5Stream(InputStream input) {
        if (input == null) return null;
        byte[] md5 = null;
        try {
            // Reads 1024 bytes at a time until read returns -1, so the stream is consumed to its
            // end; it is not closed here.
            byte[] buffer = new byte[1024];
            MessageDigest md5Hash = MessageDigest.getInstance("MD5");
            int bytesRead = input.read(buffer);
            while (bytesRead != -1) {
                md5Hash.update(buffer, 0, bytesRead);
                bytesRead = input.read(buffer);
            }
            md5 = md5Hash.digest();
        } catch (Throwable tr) {
            Logger.logError("data",tr);
            tr.printStackTrace();
        }
        return md5;
    }

    public static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Each byte becomes two hex digits of its unsigned value, e.g. -1 gives ff, so a
            // 16-byte digest yields 32 characters.
            sb.append(String.format("%02x",data[i]));
        }
        return sb.toString();
    }

    public static String md5Hex(String content) {
        if (content != null) {
            byte[] buffer = md5Bytes(content);
            if (buffer != null) {
                return toHex(buffer);
            }
        }
        return null;
    }

}
