/*
 * Media type strings for one video kind and four image kinds, matched as exact strings.
 */
package f.l.b.a.constant;

public interface MimeTypes {
    String VIDEO_MP4 = "video/mp4";

    String IMAGE_JPEG = "image/jpeg";

    String IMAGE_JPG = "image/jpg";

    String IMAGE_PNG = "image/png";

    String IMAGE_GIF = "image/gif";
}
