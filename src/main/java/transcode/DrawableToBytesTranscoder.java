/*
 * Converts a Drawable resource to bytes by choosing a delegate from the drawable's runtime type:
 * BitmapDrawables go through bitmapToBytes, GifDrawables through gifToBytes. Any other drawable
 * yields null, which the @Nullable return of ResourceTranscoder allows.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.Options;

public final class DrawableToBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
	public final BitmapPool bitmapPool;

	public final ResourceTranscoder<Bitmap, byte[]> bitmapToBytes;

	public final ResourceTranscoder<GifDrawable, byte[]> gifToBytes;

	public DrawableToBytesTranscoder(@NonNull BitmapPool bitmapPool,
																	 @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapToBytes,
																	 @NonNull ResourceTranscoder<GifDrawable, byte[]> gifToBytes) {
		this.bitmapPool = bitmapPool;
		this.bitmapToBytes = bitmapToBytes;
		this.gifToBytes = gifToBytes;
	}

	@Nullable
	@Override
	public Resource<byte[]> transcode(@NonNull Resource<Drawable> toTranscode,
																		@NonNull Options options) {
		Drawable drawable = toTranscode.get();
		if (drawable instanceof BitmapDrawable) {
			// Wraps the drawable's own bitmap, tied to bitmapPool, so when the delegate recycles
			// this wrapper the bitmap goes back to that pool.
			Resource<Bitmap> bitmapResource =
					BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
			return bitmapToBytes.transcode(bitmapResource, options);
		} else if (drawable instanceof GifDrawable) {
			// Passes the original resource, reinterpreted as a GifDrawable resource, so the
			// delegate sees the same object rather than a new wrapper.
			return gifToBytes.transcode(asGifResource(toTranscode), options);
		} else {
			return null;
		}
	}

	// Casting to force the runtime to infer types is ok here because we double check that the input
	// Drawable is an instance of GifDrawable.
	@SuppressWarnings("unchecked")
	@NonNull
	public static Resource<GifDrawable> asGifResource(@NonNull Resource<Drawable> toConvert) {
		// The double cast does no runtime check; a mismatched resource would fail with
		// ClassCastException only when its get() result is used as a GifDrawable.
		return (Resource<GifDrawable>) (Resource) toConvert;
	}
}
