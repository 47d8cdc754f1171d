/*
 * Holds the background image and name views of one category row.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StudyCategoryTwoViewHolder {

	ImageView background;
	TextView category;
}
