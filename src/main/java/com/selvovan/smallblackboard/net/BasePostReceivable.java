/*
 * Lets subclasses handle only non-null success replies, through be. Failure handling stays with
 * AsyncHttpResponseCallback.
 */
package com.selvovan.smallblackboard.net;

/**
 * A response callback that hands the parsed bean to {@link #be}. A body that parses to nothing
 * (an empty reply) is skipped.
 */
public abstract class BasePostReceivable<T> extends AsyncHttpResponseCallback<T> {

	public BasePostReceivable(Class<T> beanClass) {
		super(beanClass);
	}

	public abstract void be(T respBean);

	@Override
	public void onSuccess(T object) {
		if (object != null) {
			be(object);
		}
	}
}
