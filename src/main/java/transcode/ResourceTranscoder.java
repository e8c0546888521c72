/*
 * Converts a Glide Resource of Z into one of R; implementations may return null when they cannot.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

public interface ResourceTranscoder<Z, R> {

	@Nullable
	Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
