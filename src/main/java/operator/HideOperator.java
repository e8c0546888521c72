package operator;

import org.reactivestreams.Publisher;

/**
 * Same-type operator; the source is null-checked by SourceOperator's constructor.
 */
public final class HideOperator<T> extends SourceOperator<T, T> {

	public HideOperator(Publisher<T> source) {
		super(source);
	}

}
