package com.selvovan.smallblackboard.adapter;

import android.widget.ImageView;

class ErrorSolutionViewHolder {

	/**
	 * Caches the cell's image view so recycled cells skip lookups.
	 */
	final ErrorSolutionAdapter adapter;

	ErrorSolutionViewHolder(ErrorSolutionAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView img;
}
