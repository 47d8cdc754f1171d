package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

import com.selvovan.smallblackboard.views.CircleImageView;

/**
 * Holds the views of one notification row, filled in by getView.
 */
class SchollNotificationAdapter$ViewHolder{ 
	TextView tv_notification,tv_content,tv_time;
	CircleImageView img_notification;
	final SchollNotificationAdapter adapter;

	SchollNotificationAdapter$ViewHolder(SchollNotificationAdapter adapter){
		this.adapter=adapter;
	}
}
