/*
 * Holds both image/text pairs of one study category cell.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StudyViewHolder {

	ImageView img;
	TextView name;
	ImageView study_img;
	TextView study_name;
}
