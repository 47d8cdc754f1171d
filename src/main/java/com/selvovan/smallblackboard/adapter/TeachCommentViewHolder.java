package com.selvovan.smallblackboard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Face icon, heading text and sender/time line of one comment row.
 */
class TeachCommentViewHolder {

	ImageView comment_image;
	TextView comment_year_month_day;
	TextView comment_time;
}
