/*
 * Decodes an image file at a reduced size and corrects its orientation. decodeBitmap reads only
 * the bounds first and asks computeSampleSize, which builds on calculateInSampleSize, for a
 * power-of-two step capped at 8. It then decodes the pixels and passes the result to rotateBitmap,
 * which gets the EXIF angle from readExifRotation. loadCompressedBitmap wraps decodeBitmap and
 * also measures JPEG sizes. An empty path or a failed decode yields null all the way up.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /**
     * 计算一个合适的压缩率，让新的bitmap的宽高乘积不大于maxPixels，bitmap的宽高均不小于最小边
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        double pixel = w * h;
        // A value of -1 turns off either limit. Example: a 4000x3000 image with maxNumOfPixels
        // 307200 gives sqrt(12000000 / 307200) = 6.25, rounded up to 7; with minSideLength -1 the
        // upper bound is 32, so 7 is returned.
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(
                pixel / maxNumOfPixels));
        // The upper bound is the largest step that still keeps the shorter side at least
        // minSideLength pixels.
        int upperBound = (minSideLength == -1) ? 32 : (int) Math.min(
                Math.floor(w / minSideLength), Math.floor(h / minSideLength));
        // When the two limits conflict, the pixel cap wins.
        if (upperBound < lowerBound) return lowerBound;
        else if ((maxNumOfPixels == -1) && (minSideLength == -1)) return 1;
        else if (minSideLength == -1) return lowerBound;
        else return upperBound;
    }

    /**
     * 向上取整到2的幂，最大为8
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        // Steps of 8 or less round up to the next power of two, so 7 becomes 8 and 3 becomes 4;
        // anything above 8 is cut to 8, which can leave more pixels than the cap asked for.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = 8;
        }
        return roundedSize;
    }

    /**
     * 根据最大像素和最大文件大小，尽量缩放到合适比例
     *
     * @param bitName   文件路径
     * @param maxKB     最大文件大小，KB
     * @param maxWidth  最大宽
     * @param maxHeight 最大高
     */
    public static Bitmap loadCompressedBitmap(String bitName, int maxKB, int maxWidth, int maxHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = decodeBitmap(bitName, options, maxWidth, maxHeight);
        if (null == bitmap) return null;
        // With no size limit, the decoded bitmap is returned without any JPEG encoding.
        if (maxKB <= 0) return bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        // Encodes at quality 100, then 80, then 60 at most, stopping once the output is within
        // maxKB; the buffer is then dropped and the decoded bitmap itself is returned.
        do {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality = quality - 20;
        } while (quality >= 60 && baos.size() / 1024 > maxKB);
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 按maxWidth * maxHeight的像素数尽量缩小解析成bitmap，并按EXIF旋转角旋转
     *
     * @param path    图片文件路径
     * @param options BitmapFactory的decode参数，若为null则会new BitmapFactory.Options()
     */
    public static Bitmap decodeBitmap(String path, BitmapFactory.Options options, int maxWidth, int maxHeight) {
        if (TextUtils.isEmpty(path)) return null;
        if (null == options) options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, which the sample size needs; the flag
        // must be cleared before the second decode, or no pixels come back.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        // The product of the two sides acts as a pixel cap. A zero or negative product falls back
        // to a full-HD cap whose step is held to at most 2, so a 4000x3000 file that would get 4
        // is decoded at 2.
        if (maxWidth * maxHeight > 0) {
            options.inSampleSize = computeSampleSize(options, -1, maxWidth * maxHeight);
        } else {
            options.inSampleSize = Math.min(computeSampleSize(options, -1, 1920 * 1080), 2);
        }
        // RGB_565 uses two bytes per pixel and keeps no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return rotateBitmap(path, BitmapFactory.decodeFile(path, options));
    }

    /**
     * 获取图片的旋转角（系统处理IMG拍摄的角度问题）
     */
    public static int readExifRotation(String filePath) {
        // Any read failure leaves the angle at 0.
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                // Flipped or transposed orientations, and a missing tag, count as no rotation.
                default:
                    break;
            }
        }
        return degree;
    }

    /**
     * 按旋转角旋转bitmap
     *
     * @param filePath 文件路径
     * @param b        要处理的bitmap
     */
    public static Bitmap rotateBitmap(String filePath, Bitmap b) {
        if (null == b) return null;
        int degree = readExifRotation(filePath);
        // An unrotated image is returned as the same object.
        if (0 == degree) return b;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        ByteArrayOutputStream os = null;
        // The rotated copy is filtered; the JPEG encoding below goes into a buffer that is not
        // returned.
        Bitmap bitmap = Bitmap.createBitmap(b, 0, 0,
                b.getWidth(), b.getHeight(), matrix, true);
        try {
            os = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } finally {
            try {
                if (null != os) os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

}
