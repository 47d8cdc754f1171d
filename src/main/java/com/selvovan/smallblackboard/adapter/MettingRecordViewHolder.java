/*
 * Caches a meeting-record row's topic, detail and time TextViews for reuse through the view tag.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

/**
 * 会议记录的列表的记录持有者
 */
class MettingRecordViewHolder {
    TextView tv_metting,tv_content,tv_time;

}
