/*
 * Caches a group row's title TextView and expand-state arrow image.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpandableListViewGroupHolder {

	public TextView group_name;
	public ImageView change;
}
