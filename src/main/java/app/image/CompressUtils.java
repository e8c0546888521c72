package app.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap compression helpers for the image picker.
 */
public class CompressUtils {

    /**
     * Highest JPEG quality (100, 90, ... 10) whose output fits maxBytes; 10 when none fits.
     */
    public static int computeQuality(Bitmap image, int maxBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        while (quality > 10) {
            out.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (out.size() <= maxBytes) {
                break;
            }
            quality -= 10;
        }
        return quality;
    }

    /**
     * Scales both sides by factor; the source is recycled when a new bitmap is made.
     */
    public static Bitmap scale(Bitmap bitmap, float factor) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
        int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
