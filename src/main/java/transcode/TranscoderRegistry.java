/*
 * Resolves a decoded class and a wanted class to a transcoder: UnitTranscoder when no conversion
 * is needed, otherwise the first matching registered entry; the registry's methods all synchronize
 * on the registry instance.
 */
package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {

	public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

	@NonNull
	public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(@NonNull Class<Z> decode,
																																		@NonNull Class<R> transcode) {
		// For example, decode BitmapDrawable and transcode Drawable: the type already fits, so the
		// input passes through unchanged.
		if (transcode.isAssignableFrom(decode)) {
			return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
		}

		for (TranscoderEntry<?, ?> entry : transcoders) {
			if (entry.matches(decode, transcode)) {
				return (ResourceTranscoder<Z, R>) entry.transcoder;
			}
		}
		throw new IllegalArgumentException("No transcoder registered to transcode from " + decode
				+ " to " + transcode);
	}

	@NonNull
	public synchronized <Z, R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> decode,
																																@NonNull Class<R> transcode) {
		List<Class<R>> classes = new ArrayList<>();
		if (transcode.isAssignableFrom(decode)) {
			classes.add(transcode);
			return classes;
		}

		// Adds transcode once per match, so two matching entries give a two-element list of the
		// same class; no match gives an empty list.
		for (TranscoderEntry<?, ?> entry : transcoders) {
			if (entry.matches(decode, transcode)) {
				classes.add(transcode);
			}
		}
		return classes;
	}

	public synchronized <Z, R> void register(
			@NonNull Class<Z> decodedClass,
			@NonNull Class<R> transcodedClass,
			@NonNull ResourceTranscoder<Z, R> transcoder) {
		transcoders.add(
				new TranscoderEntry<Z, R>(
						decodedClass, transcodedClass, transcoder));
	}

	public static final class TranscoderEntry<Z, R> {
		public final Class<Z> sourceClass;

		public final Class<R> resourceClass;

		public final ResourceTranscoder<Z, R> transcoder;

		public TranscoderEntry(@NonNull Class<Z> sourceClass, @NonNull Class<R> transcodedClass,
										@NonNull ResourceTranscoder<Z, R> transcoder) {
			this.sourceClass = sourceClass;
			this.resourceClass = transcodedClass;
			this.transcoder = transcoder;
		}

		/**
		 * The source check widens and the target check narrows: an entry (Drawable, byte[])
		 * matches a request (BitmapDrawable, byte[]), but a (BitmapDrawable, byte[]) entry does
		 * not match a Drawable request.
		 */
		public boolean matches(
				@NonNull Class<?> decodedClass, @NonNull Class<?> transcodeClass) {
			return sourceClass.isAssignableFrom(decodedClass)
					&& transcodeClass.isAssignableFrom(resourceClass);
		}
	}
}
