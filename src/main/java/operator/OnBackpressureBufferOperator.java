package operator;

import io.reactivex.functions.Action;

import org.reactivestreams.Publisher;

/**
 * Same-type operator; the source is null-checked by SourceOperator before anything else.
 */
public final class OnBackpressureBufferOperator<T> extends SourceOperator<T, T> {

	public OnBackpressureBufferOperator(Publisher<T> source, int bufferSize,
																			boolean unbounded, boolean delayError, Action onOverflow) {
		super(source);
	}
}
