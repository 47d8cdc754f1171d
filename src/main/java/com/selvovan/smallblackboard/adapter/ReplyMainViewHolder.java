/*
 * Caches a main reply row's inner MyListview and its content, name, button and time TextViews.
 */
package com.selvovan.smallblackboard.adapter;

import android.widget.TextView;

import com.selvovan.smallblackboard.views.MyListview;

class ReplyMainViewHolder {
    MyListview listview;
    TextView myReply,myName,reply,time;

}
