package com.selvovan.smallblackboard.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Views of one role row, built anew on every getView call.
 */
class SelectIdentityAdapter$ViewHolder {
	TextView school_class_name;
	CheckBox select;
	final SelectIdentityAdapter adapter;

	SelectIdentityAdapter$ViewHolder(SelectIdentityAdapter adapter) {
		this.adapter = adapter;
	}
}
