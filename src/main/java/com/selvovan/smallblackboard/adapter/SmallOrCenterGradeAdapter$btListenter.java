package com.selvovan.smallblackboard.adapter;

import android.view.View;

/**
 * Called with the clicked row position and the button that was clicked.
 */
public interface SmallOrCenterGradeAdapter$btListenter {
	public void selectorValue(int i, View v);
}
