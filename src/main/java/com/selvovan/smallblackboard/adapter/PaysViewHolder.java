/*
 * Caches a pay row's four TextViews, its counter and its colour bar for PaysAdapter.
 */
package com.selvovan.smallblackboard.adapter;

import android.view.View;
import android.widget.TextView;

import com.selvovan.smallblackboard.views.CicleAddAndSubView;

/** 服务包持有者 */
class PaysViewHolder {
    TextView txv_content, txv_yuan, txv_shop_time,txv_prices;
    CicleAddAndSubView cadd_sub;
    View v_color;

}
