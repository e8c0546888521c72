/*
 * Forwards each subscriber straight to the wrapped source, leaving items, errors and completion
 * untouched.
 */
package operator;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class DoOnOperator<T> extends SourceOperator<T, T> {

	public DoOnOperator(Publisher<T> source) {
		super(source);
	}

	@Override
	protected void subscribeActual(Subscriber<? super T> s) {
		source.subscribe(s);
	}
}
