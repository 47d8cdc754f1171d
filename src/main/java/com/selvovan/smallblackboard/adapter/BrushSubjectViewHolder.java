/*
 * Caches a subject row's title TextView and round image so getView looks them up only once per
 * inflated row.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

import com.selvovan.smallblackboard.views.CircleImageView;

/**
 * 刷题科目选择ListView的viewholder
 */
class BrushSubjectViewHolder {

	TextView content_title;
	CircleImageView content_img;
}
