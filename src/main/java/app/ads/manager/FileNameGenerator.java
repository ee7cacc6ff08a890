package app.ads.manager;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names generator for image files.
 */
public class FileNameGenerator{

    public static final int extensionLength = 4;

    /**
     * Hashes the default-charset bytes, so the result is always 32 lowercase hex characters. Null
     * input throws.
     */
    public static String md5(String whatsup) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(whatsup.getBytes());
            return bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            // %02x treats a byte as unsigned, so -1 becomes "ff".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private String getFileExtension(String filename) {
        int lastDotIndex = filename.lastIndexOf('.');
        int lastSlashIndex = filename.lastIndexOf('/');
        // An extension is returned only when the last dot follows the last slash and at most four
        // characters follow the dot. "x/a.jpeg" gives "jpeg"; "x/a.webp2x" and "x.y/a" give "". A
        // trailing dot yields "".
        return lastDotIndex != -1 && lastDotIndex > lastSlashIndex && lastDotIndex + 2 + extensionLength > filename.length() ? filename.substring(lastDotIndex + 1, filename.length()) : "";
    }

    /**
     * Generate image file name(md5 num) or md5 num+file extension
     *
     * @param imageUri of image
     * @return generated name
     */
    public String generateFileName(String imageUri, boolean keepExt) {
        String whatsup = md5(imageUri);
        if (!keepExt) {
            return whatsup;
        }
        String extension = getFileExtension(imageUri);
        if (TextUtils.isEmpty(extension)) {
            return whatsup;
        }
        return whatsup + "." + extension;
    }

    /**
     * Generate image file name extension
     *
     * @param imageUri origin full url of image file
     * @return generated name with origin file extension
     */
    public String generateFileNameWithExtension(String imageUri) {
        return generateFileName(imageUri, true);
    }
}
