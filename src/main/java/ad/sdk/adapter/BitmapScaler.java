/*
 * Decodes image bytes into a Bitmap sized for a target box and an ImageView scale type.
 * decodeScaled first reads only the bounds. It then calls computeTargetSize once per dimension,
 * with the arguments swapped for the second call, and picks a power-of-two inSampleSize from
 * calculateSampleSize. After decoding, it scales the bitmap to the exact desired size if it is
 * still too large. One shared instance is handed out by getInstance.
 */
package ad.sdk.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class BitmapScaler {

    public static BitmapScaler instance;

    // Largest power of two that does not exceed the smaller of the two source/target ratios.
    private int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        double ratioW = (double) srcWidth / dstWidth;
        double ratioH = (double) srcHeight / dstHeight;

        float n = 1.0f;
        // Worked example: a 1000x800 source with a 200x300 target gives ratios 5 and 2.67. n
        // doubles from 1 to 2 and stops because 4 > 2.67, so the sample size is 2.
        while ((n * 2) <= Math.min(ratioW, ratioH)) {
            n *= 2;
        }
        return (int) n;
    }

    /**
     * Returns the length for one dimension, where assumedTarget applies to srcAssumedSize; the
     * other side's target and source length are passed so the aspect ratio can be kept. A zero
     * target means that side is unconstrained: if both are zero the source size is kept, and
     * FIT_XY takes each side on its own.
     */
    private int computeTargetSize(int assumedTarget, int otherTarget, int srcAssumedSize, int srcOtherSize, ImageView.ScaleType scaleType) {
        if (assumedTarget == 0 && otherTarget == 0) {
            return srcAssumedSize;
        }
        if (scaleType == ImageView.ScaleType.FIT_XY) {
            if (assumedTarget == 0) {
                return srcAssumedSize;
            }
            return assumedTarget;
        }
        if (assumedTarget == 0) {
            // Only the other side is fixed, so this side is scaled in proportion. For a 1000x800
            // source with target height 300, the width becomes 300/800*1000 = 375.
            return (int) ((double) otherTarget / srcOtherSize * srcAssumedSize);
        }
        if (otherTarget == 0) {
            return assumedTarget;
        }

        double aspectRatio = (double) srcOtherSize / srcAssumedSize;
        int maybeResult = assumedTarget;
        // CENTER_CROP enlarges this side so the image covers the box, while other scale types
        // shrink it so the image fits inside. For the width of a 1000x800 source (ratio 0.8) in a
        // 200x300 box: 200*0.8 = 160 < 300, so CENTER_CROP gives 300/0.8 = 375, while fitting
        // keeps 200.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            if (assumedTarget * aspectRatio < otherTarget) {
                maybeResult = (int) ((double) otherTarget / aspectRatio);
            }
        } else if (assumedTarget * aspectRatio > otherTarget) {
            maybeResult = (int) ((double) otherTarget / aspectRatio);
        }
        return maybeResult;
    }

    /**
     * Lazily creates the single shared instance under the method lock and a class-level lock, then
     * returns it.
     */
    public static synchronized BitmapScaler getInstance() {
        if (instance == null) {
            synchronized (BitmapScaler.class) {
                if (instance == null) {
                    instance = new BitmapScaler();
                }
            }
        }
        return instance;
    }

    public Bitmap decodeScaled(int maxWidth, int maxHeight, Bitmap.Config decodeConfig,
                               ImageView.ScaleType scaleType, byte[] data) {
        Bitmap bitmap;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // With no limit on either side, the bytes are decoded at full size. decodeConfig is
        // applied only on this path; the scaled path leaves the default config.
        if (maxWidth == 0 && maxHeight == 0) {
            decodeOptions.inPreferredConfig = decodeConfig;
            return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        }

        // If we have to resize this image, first get the natural bounds.
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        int actualWidth = decodeOptions.outWidth;
        int actualHeight = decodeOptions.outHeight;


        // Then compute the dimensions we would ideally like to decode to.
        int desiredWidth = computeTargetSize(maxWidth, maxHeight, actualWidth, actualHeight, scaleType);
        int desiredHeight =
                computeTargetSize(maxHeight, maxWidth, actualHeight, actualWidth, scaleType);

        // Decode to the nearest power of two scaling factor.
        decodeOptions.inJustDecodeBounds = false;

        // Subsampling only divides by whole powers of two, so the decoded bitmap can still be
        // larger than desired, which is handled below.
        decodeOptions.inSampleSize = calculateSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);

        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);

        // If necessary, scale down to the maximal acceptable size.
        if (bitmap == null || (bitmap.getWidth() <= desiredWidth && bitmap.getHeight() <= desiredHeight)) {
            // A null decode result is returned as is, and a bitmap already within the desired size
            // is not resized.
            return bitmap;
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight,
                true);
        // The intermediate bitmap is recycled once the scaled copy exists, so only scaledBitmap
        // stays usable.
        bitmap.recycle();

        return scaledBitmap;
    }
}
