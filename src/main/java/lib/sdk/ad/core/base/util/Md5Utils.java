/*
 * Computes a file's MD5 by streaming it through MessageDigest in 8 KB chunks, so a large file is
 * never held in memory at once. Any exception, such as a missing or unreadable file, yields null.
 */
package lib.sdk.ad.core.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 文件 MD5 校验，用于判断已下载的安装包是否完整。
 */
public class Md5Utils {

    /**
     * 文件内容的 MD5，32 位小写十六进制；文件不可读时返回 null。
     */
    public static String getFileMd5(File file) {
        InputStream input = null;
        try {
            input = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // "%02x" pads to two digits and formats a byte unsigned: 0x0a gives "0a" and -1
                // gives "ff", so 16 bytes make 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
