/*
 * Caches one grid cell's status image and number button, kept as the cell view's tag.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.Button;
import android.widget.ImageView;

/**
 * 刷题结果Gridview viewholder
 */
class BrushResultViewHolder {
	ImageView isCorrectImg;
	Button topicNumBtn;
}
