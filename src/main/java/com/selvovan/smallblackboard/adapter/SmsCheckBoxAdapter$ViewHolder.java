package com.selvovan.smallblackboard.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the name and checkbox views of one row for reuse.
 */
class SmsCheckBoxAdapter$ViewHolder {
	TextView txv_name;
	CheckBox select;
	final SmsCheckBoxAdapter adapter;

	SmsCheckBoxAdapter$ViewHolder(SmsCheckBoxAdapter adapter) {
		this.adapter = adapter;
	}
}
