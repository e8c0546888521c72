package operator;

import io.reactivex.Flowable;

import b6.e_2;

/**
 * Unlike the other operators here, this one has no upstream Publisher.
 */
public final class CreateOperator<T> extends Flowable<T> {

	public CreateOperator(e_2<T> onSubscribe) {

	}
}
