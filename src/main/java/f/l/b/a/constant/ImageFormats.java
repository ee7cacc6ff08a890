/*
 * Short format keys for still images and animated images, held as lowercase strings.
 */
package f.l.b.a.constant;

public interface ImageFormats {
    String IMG = "img";

    String GIF = "gif";
}
