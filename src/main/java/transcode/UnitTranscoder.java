/*
 * Returns the given resource object itself; since transcode uses nothing type-specific, get()
 * hands out one shared instance cast unchecked to any Z.
 */
package transcode;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
	public static final UnitTranscoder<?> UNIT_TRANSCODER = new UnitTranscoder<>();

	public static <Z> ResourceTranscoder<Z, Z> get() {
		return (ResourceTranscoder<Z, Z>) UNIT_TRANSCODER;
	}

	@Nullable
	@Override
	public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
		return toTranscode;
	}
}
