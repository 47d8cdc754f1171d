/*
 * Shows one row per PayActivity.PayContent: title, a monthly and yearly price line, months bought,
 * a counter, a coloured bar and a total. getView reuses rows through the PaysViewHolder in the
 * view tag and fills them from the item at the position. Each counter change is passed to the
 * addPaysCallBack given at construction, along with that row's position. The list can be replaced
 * with refreshData.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.PayActivity;
import com.selvovan.smallblackboard.views.CicleAddAndSubView;

import java.util.List;

/**
 * 支付项目的设置
 */
public class PaysAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PayActivity.PayContent> plist;
	private Context mcontext;
	/**
	 * Receives every counter change from every row. It is public, so it can also be reassigned
	 * from outside after construction.
	 */
	public PaysAdapter.addPaysCallBack addlistenter;

	public PaysAdapter(List<PayActivity.PayContent> plist, Context mcontext,
			PaysAdapter.addPaysCallBack addlistenter) {
		super();
		this.mcontext = mcontext;
		this.plist = plist;
		this.inflater = LayoutInflater.from(mcontext);
		this.addlistenter = addlistenter;
	}

	@Override
	public int getCount() {
		return plist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return plist.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The position is final because the counter listener created below captures it.
	 */
	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {

		PaysViewHolder holder;
		if (convertView == null) {
			holder = new PaysViewHolder();
			convertView = inflater.inflate(R.layout.item_pay_list, null);
			holder.txv_content = (TextView) convertView
					.findViewById(R.id.txv_content);
			holder.txv_yuan = (TextView) convertView.findViewById(R.id.yuan);
			holder.txv_shop_time = (TextView) convertView
					.findViewById(R.id.shope_time);
			holder.cadd_sub = (CicleAddAndSubView) convertView
					.findViewById(R.id.cadd_sub);
			holder.txv_prices = (TextView) convertView
					.findViewById(R.id.txv_prices);
			holder.v_color = convertView.findViewById(R.id.v_color);
			convertView.setTag(holder);
		} else {
			holder = (PaysViewHolder) convertView.getTag();
		}
		PayActivity.PayContent content = plist.get(i);
		holder.txv_content.setText(content.getTitle());
		// Builds the price line from getPrice and getNian. For example, 10 and 100 give "10元/月
		// 100元/年", with three spaces between the two parts.
		holder.txv_yuan.setText(new StringBuilder().append(content.getPrice())
				.append("元/月").append("   ").append(content.getNian())
				.append("元/年").toString());
		// For example, getMonth 3 gives "已经购买3月".
		holder.txv_shop_time.setText("已经购买" + content.getMonth() + "月");

		// Only positions 0, 1 and 2 get a bar colour here, payset_a, payset_b and payset_c
		// respectively. This method sets no colour for later positions.
		if (i == 0) {
			holder.v_color.setBackgroundColor(mcontext.getResources().getColor(
					R.color.payset_a));
		} else if (i == 1) {
			holder.v_color.setBackgroundColor(mcontext.getResources().getColor(
					R.color.payset_b));
		} else if (i == 2) {
			holder.v_color.setBackgroundColor(mcontext.getResources().getColor(
					R.color.payset_c));
		}

		holder.cadd_sub.setAutoChangeNumber(true);

		// Each bind attaches a listener that captures the row's current position. Changing row 1's
		// counter to 3 calls setPrice(3, 1).
		holder.cadd_sub
				.setOnNumChangeListener(new CicleAddAndSubView.OnNumChangeListener() {
					@Override
					public void onNumChange(View view, int oldNum, int newNum) {
						addlistenter.setPrice(newNum, i);
					}
				});
		// Shows getPricesPay converted with String.valueOf, prefixed with "￥:".
		holder.txv_prices.setText("￥:"+String.valueOf(content.getPricesPay()));
		return convertView;
	}

	/** 刷新数据 */
	public void refreshData(List<PayActivity.PayContent> plist) {
		// Swaps the held list, and getCount and getView read the new one afterwards.
		this.plist = plist;
	}

	/** 
	 * 服务包数量设置
	 *
	 */
	public interface addPaysCallBack {
		/**
		 * Receives the counter's new value in price and the row position in i. The price parameter
		 * carries that count rather than a computed amount.
		 */
		void setPrice(int price, int i);
	}
}
