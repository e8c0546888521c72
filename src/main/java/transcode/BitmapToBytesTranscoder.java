/*
 * Encodes a Bitmap resource into a byte-array resource by compressing it into an in-memory stream,
 * then releases the input resource.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

public class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

	public final Bitmap.CompressFormat format;
	public final int quality;

	public BitmapToBytesTranscoder() {
		// Defaults to JPEG at quality 100, the top of Bitmap.compress's 0 to 100 range.
		this(Bitmap.CompressFormat.JPEG, 100);
	}

	public BitmapToBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
		this.format = format;
		this.quality = quality;
	}

	@Nullable
	@Override
	public Resource<byte[]> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Bitmap bmp = toTranscode.get();
		bmp.compress(format, quality, os);
		// Recycle only after compress has read the pixels, since a released bitmap may be reused.
		toTranscode.recycle();
		return new BytesResource(os.toByteArray());
	}
}
