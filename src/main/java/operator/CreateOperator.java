package operator;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import org.reactivestreams.Subscriber;

/**
 * Unlike the other operators here, this one has no upstream Publisher.
 */
public final class CreateOperator<T> extends Flowable<T> {
	private final FlowableOnSubscribe<T> onSubscribe;

	public CreateOperator(FlowableOnSubscribe<T> onSubscribe) {
		this.onSubscribe = onSubscribe;
	}

	/**
	 * The constructor takes no backpressure mode, so items are buffered until requested.
	 */
	@Override
	protected void subscribeActual(Subscriber<? super T> s) {
		Flowable.create(onSubscribe, BackpressureStrategy.BUFFER).subscribe(s);
	}
}
