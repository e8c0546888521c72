/*
 * Holds two independent image helpers. One reads a file and returns its bytes Base64-encoded; the
 * other writes a Bitmap as a JPEG into the shared MediaStore images collection under DCIM. Both
 * report failure by returning null or false after printing the stack trace, rather than throwing.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * 将图片转换成Base64编码的字符串
     *
     * @param path 在这里是jpg文件的地址
     */
    public static String encodeImageToBase64(String path) {
        // A null or empty path returns null before any file is opened.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String base64 = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(path);
            // The buffer is sized from available() and filled by a single read call.
            int len = inputStream.available();
            byte[] bytes = new byte[len];
            inputStream.read(bytes);
            // Base64.DEFAULT inserts line breaks into the encoded output.
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        // The display name is the current epoch milliseconds followed by .jpg.
        String fileName = System.currentTimeMillis() + ".jpg";

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

            // From Android 10 on, the row gets a relative DCIM path; older versions take an
            // absolute path under external storage in the DATA column.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            } else {
                contentValues.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + fileName);
            }

            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver resolver = context.getContentResolver();
            // insert returns null when no row can be created, which leaves isSuccess false.
            Uri insertUri = resolver.insert(uri, contentValues);
            OutputStream outputStream = null;
            boolean isSuccess = false;

            try {
                if (insertUri != null) {
                    outputStream = resolver.openOutputStream(insertUri);
                    if (outputStream != null) {
                        isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    // An IOException from flush or close is not caught by the inner handler; the
                    // outer handler catches it and returns false.
                    outputStream.flush();
                    outputStream.close();
                }
            }
            return isSuccess;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
