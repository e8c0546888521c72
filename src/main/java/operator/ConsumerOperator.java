/*
 * Subscribing hands the subscriber straight to the source, passing its signals on unchanged;
 * accept, from Consumer, ignores each value.
 */
package operator;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class ConsumerOperator<T> extends SourceOperator<T, T> implements Consumer<T> {


	public ConsumerOperator(Publisher<T> source) {
		super(source);
	}

	@Override
	public void accept(T k){

	}

	@Override
	protected void subscribeActual(Subscriber<? super T> s) {
		source.subscribe(s);
	}
}
