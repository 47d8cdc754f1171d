/*
 * Caches a row's name TextView, stored as the row view's tag.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

/**
 * 指定作业ListView的viewholder
 */
class AssignHomeworkViewHolder {

	TextView name;
}
