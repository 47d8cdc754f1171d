/*
 * Caches the child views of one two-student row, stored in the row's tag by
 * StudenetGridviewAdapter.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class StudenetGridviewViewHolder {

	LinearLayout secondLayout;
	ImageView img_head_one;
	TextView tv_one_name;
	ImageView img_head_two;
	TextView tv_two_name;
}
