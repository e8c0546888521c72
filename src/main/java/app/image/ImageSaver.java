/*
 * Writes a Bitmap as a JPEG file, lowering quality to approach a size limit. saveBitmapToDir makes
 * the directory and joins the file name. saveBitmap decides whether to write at all and takes a
 * starting quality from CompressUtils.computeQuality. compressToFile then steps the quality down.
 * Failures come back as an empty string or null, not as an exception.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    /**
     * Lowers quality by 20 from the given value until the output fits maxKb or quality is 50 or
     * less, so 90 tries 90, 70 and 50. A failed write throws.
     */
    public final void compressToFile(Bitmap image, File saveFile, int maxKb, int quality) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int localQuality = quality;
        do {
            image.compress(Bitmap.CompressFormat.JPEG, localQuality, baos);
            if (localQuality <= 50) {
                break;
            } else if (baos.size() / 1024 <= maxKb) {
                break;
            }
            baos.reset();
            localQuality -= 20;
        } while (true);
        // The file is opened only after the final encoding is held in memory.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(saveFile))) {
            bos.write(baos.toByteArray());
            bos.flush();
            bos.close();
        }
    }

    public String saveBitmapToDir(String dir, String fileName, Bitmap image, int maxKb, boolean override) {
        File sDir = new File(dir);
        if (!sDir.exists()) {
            if (!sDir.mkdirs()) {
                return "";
            }
        }
        // A separator is added only when the directory lacks a trailing slash, so /a and /a/ both
        // give /a/name.jpg.
        if (dir.endsWith("/")) {
            dir += fileName;
        } else {
            dir = dir + "/" + fileName;
        }
        return saveBitmap(dir, image, maxKb, override);
    }

    public String saveBitmap(String path, Bitmap image, int maxKb, boolean override) {
        if (null == image) {
            return "";
        }
        File saveFile = new File(path);
        boolean exist = saveFile.exists();
        // With override on, a missing file is created first; an error here is only printed, and
        // the write below still runs.
        if (override) {
            if (!exist) {
                try {
                    if (saveFile.getParentFile() != null) {
                        saveFile.getParentFile().mkdirs();
                    }
                    saveFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With override off, an existing file wins and its path is returned without writing.
            if (exist) {
                return saveFile.getPath();
            }
        }
        // The limit is passed on in bytes, so 512 KB becomes 524288.
        int k = maxKb * 1024;
        try {
            int quality = CompressUtils.computeQuality(image, k);
            // A quality of 100 is written straight to the file, with no size loop.
            if (quality == 100) {
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(saveFile))) {
                    image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                }
            } else {
                compressToFile(image, saveFile, maxKb, quality);
            }
            return saveFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each call makes a new object; the class holds no state.
     */
    public static ImageSaver getInstance() {
        return new ImageSaver();
    }

}
