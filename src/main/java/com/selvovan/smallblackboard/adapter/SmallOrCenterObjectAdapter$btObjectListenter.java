package com.selvovan.smallblackboard.adapter;

import android.view.View;

/**
 * Called with the clicked row position and the button that was clicked.
 */
public interface SmallOrCenterObjectAdapter$btObjectListenter {
	public void selectorObjectValue(int i, View v);
}
