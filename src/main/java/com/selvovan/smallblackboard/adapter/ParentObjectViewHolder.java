/*
 * Caches a parent-notice row's title, school-and-time text and icon for reuse.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 家长告示的持有者
 */
class ParentObjectViewHolder {
    TextView parent_content, parent_time;
    ImageView parent_img;

}
