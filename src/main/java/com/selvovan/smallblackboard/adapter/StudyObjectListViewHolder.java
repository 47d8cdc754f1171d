/*
 * Holds the image, title and grade views of one lesson row.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StudyObjectListViewHolder {

	ImageView study_img;
	TextView study_content;
	TextView study_grade;
}
