/*
 * Caches one grid cell's ImageView, stored as the cell's tag.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.ImageView;

class ErrorSolutionViewHolder {

	ImageView img;
}
