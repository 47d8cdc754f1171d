/*
 * Caches a news row's cover ImageView and its title and time TextViews for reuse through the view
 * tag.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 新闻列表的持有者
 */
class NewsListViewHolder {
    ImageView video_img;
    TextView video_content,video_time;

}
