/*
 * Returns whether a file exists at the path, treating a null or empty path as absent.
 */
package app.image;

import android.text.TextUtils;

import java.io.File;

public class FileUtils2 {
    /**
     * 判断文件是否存在
     *
     * @param filePath String
     * @return boolean
     */
    public static boolean isFileExists(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            return new File(filePath).exists();
        }
        return false;
    }
}
