/*
 * Lets an Activity or AndroidX Fragment host take a photo or pick one from the gallery, then
 * shrinks and saves it. openCamera and openGallery start the request with this object's request
 * codes, and the host must forward its onActivityResult here. The returned URI becomes a file
 * path, and compressInBackground decodes, scales and saves a JPEG into the temp directory on a
 * background thread. It then reports the path or an error through the callback on the main thread.
 * cameraUri is written by openCamera and read when the capture result arrives, so both calls must
 * reach the same instance.
 */
package app.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import app.util.ToastUtil;

public class ImagePicker {
    public Object host;
    /**
     * Set only by openCamera; the capture result falls back to it when no data URI comes back.
     */
    public Uri cameraUri;
    public int maxFileSizeKb = 512;
    /**
     * Pixel budget for the saved image: 640 * 480 = 307200. Zero turns off the extra scaling step;
     * a negative value is raised to zero when compressing.
     */
    public int maxPixels = 640 * 480;
    public PickCallback callback;

    public ImagePicker(Object host) {
        this.host = host;
    }


    /**
     * A missing or empty path reports the not-found error instead of starting background work.
     */
    public final void processPath(String path) {
        if (FileUtils2.isFileExists(path)) {
            compressInBackground(path);
        } else {
            if (null != callback) callback.onError("找不到图片");
        }
    }

    public final Activity getActivity() {
        // A Fragment that is not attached yields null here, and the entry points that check it
        // then return without doing anything.
        if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        } else if (host instanceof Activity) {
            return (Activity) host;
        }
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity act = getActivity();
        // Once the activity is gone or finishing, nothing is reported, not even an error.
        if (null == act || act.isFinishing()) return;
        Uri uri;
        if (resultCode == Activity.RESULT_OK) {
            // Results for other request codes match neither switch and are ignored, so forwarding
            // every result here does no harm.
            switch (requestCode) {
                case imageCaptureCode:
                    uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    // When the result carries no URI, the one created in openCamera is used.
                    if (uri == null) {
                        uri = cameraUri;
                    }
                    String path = UriUtils.getPath(act, uri);
                    processPath(path);
                    break;
                case imageSelectedCode:
                    uri = null;
                    if (data != null) {
                        uri = data.getData();
                    }
                    // The gallery result has no fallback; a path that does not lead to an existing
                    // file ends in the not-found error through processPath.
                    path = UriUtils.getPath(act, uri);
                    processPath(path);
                    break;

            }
        } else {
            switch (requestCode) {
                case imageCaptureCode:
                    if (null != callback) {
                        callback.onError("拍照失败");
                    }
                    break;
                case imageSelectedCode:
                    if (null != callback) {
                        callback.onError("选择图片失败");
                    }
                    break;
            }
        }


    }

    public final void compressInBackground(final String path) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final Activity act = getActivity();
                if (null == act) return;
                // A negative budget is stored back as 0, which turns off both the decode cap and
                // the scaling below.
                if (maxPixels < 0) maxPixels = 0;
                // Each side cap is the square root of the budget, so 307200 gives 554 and a decode
                // cap of 554 * 554 = 306916 pixels.
                Bitmap bitmap = BitmapUtils.loadCompressedBitmap(path, maxFileSizeKb,
                        (int) Math.sqrt(maxPixels), (int) Math.sqrt(maxPixels));
                if (null != bitmap) {
                    double px = 1.0 * bitmap.getWidth() * bitmap.getHeight();
                    // The decode step is capped at 8, so large files can still exceed the budget:
                    // an 8000x6000 file decodes to 1000x750 = 750000 pixels and is scaled by
                    // sqrt(307200 / 750000) = 0.64, giving 640x480.
                    if (maxPixels > 0 && px > maxPixels) {
                        bitmap = CompressUtils.scale(bitmap, (float) Math.sqrt(maxPixels / px));
                    }
                }
                // A null bitmap makes the save return an empty string, so the check below falls
                // back to the source path.
                String s = ImageSaver.getInstance().saveBitmapToDir(StorageUtils.getTempDir(act), "IMG" + System.currentTimeMillis() + ".jpg",
                        bitmap, maxFileSizeKb, true);
                if (null != bitmap && !bitmap.isRecycled()) {
                    // The bitmap is recycled after saving and is never handed to the callback,
                    // which only gets a path.
                    bitmap.recycle();
                }
                // If saving failed, the untouched original file is reported instead.
                final String resultPath = FileUtils2.isFileExists(s) ? s : path;
                // The existence check is repeated on the main thread, where the callback always
                // runs.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            if (FileUtils2.isFileExists(resultPath)) {
                                callback.onSuccess(resultPath);
                            } else {
                                callback.onError("找不到图片");
                            }
                        }
                    }
                });
            }
        });
    }

    public void openCamera() {
        Activity act = getActivity();
        if (null == act || act.isFinishing()) return;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // A fresh file URI is created for every capture, replacing any earlier one.
        cameraUri = StorageUtils.createImageUri(act);
        if (null == cameraUri) {
            ToastUtil.showToast("请检查SD卡");
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // The host's own package is granted read access to the URI, and the flags below grant read
        // and write access to whichever app handles the intent.
        act.grantUriPermission(act.getPackageName(), cameraUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        launchIntent(intent, imageCaptureCode);
    }


    public void openGallery() {
        Activity act = getActivity();
        if (null == act || act.isFinishing()) return;
        Intent intent;
        // From KitKat on, ACTION_PICK is wrapped in a chooser; older versions use
        // ACTION_GET_CONTENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent intermediateIntent = new Intent();
            intermediateIntent.setType("image/*");
            intermediateIntent.setAction(Intent.ACTION_PICK);
            intent = Intent.createChooser(intermediateIntent, "请选择图片");
            intent.putExtra("return-data", true);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // This temp URI is only passed as an extra; the result path is taken from the returned
        // data URI.
        Uri tempUri = StorageUtils.createTempImageUri(act);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        launchIntent(intent, imageSelectedCode);
    }

    public void setMaxFileSizeKb(int maxFileSizeKb) {
        this.maxFileSizeKb = maxFileSizeKb;
    }

    public void setMaxPixels(int maxPixels) {
        this.maxPixels = maxPixels;
    }

    public void setCallback(PickCallback callback) {
        this.callback = callback;
    }

    public final void launchIntent(Intent intent, int pickerType) {
        Activity act = getActivity();
        if (null == act || act.isFinishing()) return;
        // The host type decides where the result is delivered: a Fragment host gets it in its own
        // onActivityResult.
        if (intent.resolveActivity(act.getPackageManager()) != null) {
            if (host instanceof Fragment) {
                ((Fragment) host).startActivityForResult(intent, pickerType);
                return;
            } else if (host instanceof Activity) {
                ((Activity) host).startActivityForResult(intent, pickerType);
                return;
            }
        }
        // Reached when no app can handle the intent.
        ToastUtil.showToast("启动失败");
    }

    private final int imageCaptureCode = 0x21;
    private final int imageSelectedCode = 0x22;


    /**
     * Shortcut for Activity hosts only; a Fragment host goes through the constructor.
     */
    public static ImagePicker newInstance(Activity host) {
        return new ImagePicker(host);
    }

}
