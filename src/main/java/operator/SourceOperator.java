/*
 * Abstract base that stores the upstream Publisher; a null source throws NullPointerException at
 * construction, and subclasses must supply subscribeActual.
 */
package operator;

import io.reactivex.Flowable;

import io.reactivex.internal.functions.ObjectHelper;

import org.reactivestreams.Publisher;

public abstract class SourceOperator<T, R> extends Flowable<R> {
	public final Publisher<T> source;

	public SourceOperator(Publisher<T> source) {
		this.source = ObjectHelper.requireNonNull(source, "source is null");
	}

}
