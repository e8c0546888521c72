/*
 * Re-exposes the source through RxJava's onBackpressureBuffer each time a subscriber arrives,
 * building a fresh buffering chain for each subscription.
 */
package operator;

import io.reactivex.Flowable;
import io.reactivex.functions.Action;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class OnBackpressureBufferOperator<T> extends SourceOperator<T, T> {
	private final int bufferSize;
	private final boolean unbounded;
	private final boolean delayError;
	private final Action onOverflow;

	public OnBackpressureBufferOperator(Publisher<T> source, int bufferSize,
																			boolean unbounded, boolean delayError, Action onOverflow) {
		super(source);
		this.bufferSize = bufferSize;
		this.unbounded = unbounded;
		this.delayError = delayError;
		this.onOverflow = onOverflow;
	}

	@Override
	protected void subscribeActual(Subscriber<? super T> s) {
		// RxJava takes delayError before unbounded, the reverse of the constructor's order; a
		// non-positive bufferSize or a null onOverflow is rejected only here, at subscription.
		Flowable.fromPublisher(source).onBackpressureBuffer(bufferSize, delayError, unbounded, onOverflow).subscribe(s);
	}
}
