/*
 * Turns a decoded Bitmap resource into a BitmapDrawable resource bound to the given Resources,
 * letting Glide's LazyBitmapDrawableResource build the drawable only when get() is called.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.Options;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
	public final Resources resources;

	public BitmapDrawableTranscoder(@NonNull Resources resources) {
		// A null Resources fails here with a NullPointerException rather than at transcode time.
		this.resources = Preconditions.checkNotNull(resources);
	}

	@Nullable
	@Override
	public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
		return LazyBitmapDrawableResource.obtain(resources, toTranscode);
	}
}
