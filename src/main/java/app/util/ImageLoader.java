/*
 * Loads images into an ImageView with Glide, returning without doing anything when the Context is
 * null.
 */
package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prinoro.mall.R;

/**
 * 加载图片
 *
 */
public class ImageLoader {

    public static void loadResourceImage(Context context, int resourceId, ImageView iv) {
        if (context == null) {
            return;
        }
        try {
            // asGif makes Glide decode the resource as an animated GIF; a failure here is caught
            // and printed, unlike in the other methods.
            Glide.with(context).asGif().load(resourceId).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载gif图
     */
    public static void loadGif(Context context, String url, ImageView iv) {
        if (context == null) {
            return;
        }
        // asGif requests GIF decoding, so the URL must point at a GIF for the load to succeed.
        Glide.with(context).asGif().load(url).into(iv);
    }

    /**
     * 加载图片
     */
    public static void loadUrl(Context context, String url, ImageView iv) {
        if (context == null) {
            return;
        }
        Glide.with(context).load(url).into(iv);
    }

    /**
     * 加载图片
     */
    public static void loadUrlWithPlaceholder(Context context, String url, ImageView iv) {
        if (context == null) {
            return;
        }
        // The placeholder drawable shows until the URL image arrives.
        Glide.with(context).load(url).placeholder(R.drawable.img_placeholder).into(iv);
    }
}
