package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

/**
 * 指定作业ListView的viewholder
 */
class AssignHomeworkViewHolder {

	/**
	 * Caches the row's name view so binding skips repeated findViewById calls.
	 */
	final AssignHomeworkListViewAdapter adapter;

	AssignHomeworkViewHolder(AssignHomeworkListViewAdapter adapter) {
		this.adapter = adapter;
	}

	TextView name;
}
