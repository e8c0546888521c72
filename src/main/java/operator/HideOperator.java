/*
 * Passes every subscriber directly to the wrapped source, so subscribers see exactly the source's
 * signals.
 */
package operator;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public final class HideOperator<T> extends SourceOperator<T, T> {

	public HideOperator(Publisher<T> source) {
		super(source);
	}

	@Override
	protected void subscribeActual(Subscriber<? super T> s) {
		source.subscribe(s);
	}
}
