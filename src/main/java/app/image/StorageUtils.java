/*
 * Chooses where picked and captured images are stored: an app-named folder on mounted external
 * storage, otherwise the app cache. Each helper creates its subfolder if needed and falls back to
 * the base directory when that fails. File names carry the current millisecond, so two calls
 * within the same millisecond get the same name.
 */
package app.image;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class StorageUtils {
    public static String getStorageDir(Context context) {
        String dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
            if (file.exists() || file.mkdirs()) {
                dir = file.getAbsolutePath();
                return dir;
            }
        }
        dir = context.getCacheDir().getAbsolutePath();
        return dir;
    }

    /**
     * The file is created empty so the camera app has a target. From Android N a FileProvider
     * content URI is returned, because file URIs cannot be shared with other apps on those
     * versions.
     */
    public static Uri createImageUri(Context context) {
        File file;
        File dir = new File(getStorageDir(context), "pickDir");
        if (dir.exists() || dir.mkdirs()) {
            file = new File(dir.getPath(), "IMG_" + System.currentTimeMillis() + ".jpg");
        } else {
            file = new File(getStorageDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, UriUtils.getAuthority(context), file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Unlike createImageUri, this does not create the file and returns a plain file URI on every
     * version.
     */
    public static Uri createTempImageUri(Context context) {
        File file = new File(getTempDir(context), "IMG_" + System.currentTimeMillis() + ".jpg");
        return Uri.fromFile(file);
    }

    public static String getTempDir(Context context) {
        File file = new File(getStorageDir(context), ".tempDir");
        if (file.exists() || file.mkdirs()) {
            return file.getPath();
        } else {
            return getStorageDir(context);
        }

    }

}
