package com.selvovan.smallblackboard.adapter;

import android.widget.Button;

/**
 * Caches the grade button so recycled rows skip findViewById.
 */
public class SmallOrCenterGradeAdapter$ViewHolder {
	Button bt_Button;
	final SmallOrCenterGradeAdapter adapter;

	public SmallOrCenterGradeAdapter$ViewHolder(SmallOrCenterGradeAdapter adapter) {
		this.adapter = adapter;
	}
}
