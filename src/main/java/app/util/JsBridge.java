/*
 * Exposes native actions to JavaScript in a WebView; each @JavascriptInterface method can be
 * called from page script. Most of them forward to the JsCallback supplied by the host screen and
 * do nothing when that callback is null. Saving an image and taking a screenshot both go through
 * handlePermissionAction, which checks storage permissions first. It then either downloads the
 * image into the gallery or asks the callback for a screenshot. Token and user id are read from
 * UserSession.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.route.UrlRouter;
import app.user.UserSession;

import com.bumptech.glide.Glide;
import com.prinoro.mall.BaseApplication;

import java.util.List;

public class JsBridge {

    public Activity activity;

    public JsCallback callback;

    public JsBridge(Activity activity, JsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void captureScreenshot() {
        // Action code 2 selects the screenshot path; the empty URL is not used on that path.
        handlePermissionAction("", 2); // 2 代表截屏操作
    }

    @JavascriptInterface
    public boolean checkNotificationPermission() {
        return device.DeviceUtils.isNotificationEnabled(BaseApplication.getInstance());
    }

    /**
     * Loads the URL as a Bitmap and, once it is ready, saves it with ImageUtil.saveBitmapToGallery
     * and shows a toast with the outcome. The method has no script annotation, so pages reach it
     * through saveImage.
     */
    public final void downloadAndSaveImage(String imageUrl) {
        Glide.with(activity)
                .asBitmap()
                .load(imageUrl)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {

                        if(ImageUtil.saveBitmapToGallery(activity, resource)) {
                            Toast.makeText(activity, "保存图片成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, "保存图片失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    @JavascriptInterface
    public void finishPage() {
        if(callback != null) {
            callback.onFinish();
        }
    }

    @JavascriptInterface
    public String getToken() {
        // Strips the Bearer prefix so the page receives the bare token; a token without that
        // prefix is returned unchanged.
        return UserSession.getInstance().getToken().replace("Bearer ", "");
    }

    @JavascriptInterface
    public String getUserId() {
        return UserSession.getInstance().getUserId();
    }

    /**
     * Runs action 1 (save imageUrl) or action 2 (screenshot), and does nothing for any other code.
     * If either storage permission is denied, both are requested and the action runs from the
     * request's result callback instead of right away.
     */
    public final void handlePermissionAction(String imageUrl, int action) {
        if (permission.PermissionHelper.isDenied(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                permission.PermissionHelper.isDenied(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permission.PermissionHelper.request(activity, new callback.ResultCallback<List<String>>() {
                @Override
                public void onResult(List<String> p){
                    if (action == 1) {
                        downloadAndSaveImage(imageUrl);
                    } else if (action == 2 && callback != null) {
                        callback.onScreenshot();
                    }
                }
            }
            , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            if (action == 1) {
                downloadAndSaveImage(imageUrl);
            } else if (action == 2 && callback != null) {
                callback.onScreenshot();
            }
        }
    }

    @JavascriptInterface
    public void jsWarningLog(String jsStr) {
        // Messages from the page go to standard output, which Android routes to logcat.
        System.out.println(jsStr);
    }

    @JavascriptInterface
    public void jumpPage(String url) {
        UrlRouter.getInstance().navigate(url);
    }

    @JavascriptInterface
    public boolean needInterrupt(boolean father) {
        if(callback != null) {
            callback.onNeedInterrupt(father);
        }
        return father;
    }

    @JavascriptInterface
    public void openNewPage(String module, String title, boolean isShowBottomBar) {
        if(callback != null) {
            callback.onOpenNewPage(module, title, isShowBottomBar);
        }
    }

    @JavascriptInterface
    public void pageRouter(String params) {
        if(callback != null) {
            callback.onPageRouter(params);
        }
    }

    @JavascriptInterface
    public void saveImage(String url) {
        handlePermissionAction(url, 1); // 1 代表保存图片
    }

    @JavascriptInterface
    public void showToast(String toast) {
        if(callback != null) {
            callback.onShowToast(toast);
        }
    }

    /**
     * Host-side handlers for page requests; the bridge calls each one only when a callback was
     * supplied.
     */
    public interface JsCallback {

        void onFinish();

        void onNeedInterrupt(boolean need);

        void onOpenNewPage(String module, String title, boolean isShowBottomBar);

        void onPageRouter(String params);

        void onScreenshot();

        void onShowToast(String toast);
    }
}
