package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

import com.selvovan.smallblackboard.views.CircleImageView;

/**
 * Holds a coach row's icon and name views, kept as the row view's tag.
 */
class CoachViewHolder {

	CircleImageView coach_img; // 导师图像
	TextView coach_name; // 导师姓名
}
