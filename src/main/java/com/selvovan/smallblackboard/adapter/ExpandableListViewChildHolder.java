/*
 * Caches a child row's chapter label and question-count TextViews.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

class ExpandableListViewChildHolder {

	public TextView child_name;
	public TextView child_count;
}
