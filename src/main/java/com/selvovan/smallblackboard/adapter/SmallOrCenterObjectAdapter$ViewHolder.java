package com.selvovan.smallblackboard.adapter;

import android.widget.Button;

/**
 * Caches the subject button so recycled rows skip findViewById.
 */
public class SmallOrCenterObjectAdapter$ViewHolder {
	Button bt_Button;
	final SmallOrCenterObjectAdapter adapter;

	public SmallOrCenterObjectAdapter$ViewHolder(SmallOrCenterObjectAdapter adapter) {
		this.adapter = adapter;
	}
}
