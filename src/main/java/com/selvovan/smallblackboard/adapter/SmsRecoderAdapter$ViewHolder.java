package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

/**
 * Caches the class, name and time views of one record row.
 */
class SmsRecoderAdapter$ViewHolder{
	TextView mSmsClass,mSmsName,mSmsTime;
	final SmsRecoderAdapter adapter;

	SmsRecoderAdapter$ViewHolder(SmsRecoderAdapter adapter){
		this.adapter=adapter;
	}
}
