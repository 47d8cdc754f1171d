/*
 * Caches a nested reply row's content, name and time TextViews.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

class ReplyItemViewHolder {
    TextView reply,name,time;

}
