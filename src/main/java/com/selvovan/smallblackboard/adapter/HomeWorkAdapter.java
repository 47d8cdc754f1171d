/*
 * Lists homework records from HomeWorkListDBBean, showing for each one its icon loaded through
 * ImageFetcher, its title and its time. Text colours and a today marker are chosen from the read
 * flag, the date and the type. Rows are recycled through a holder in the view tag, so every
 * state-dependent property is set on each call. The date check compares the first 11 characters of
 * getTime(), trimmed, with DataTimeUtils.getStringDate(), trimmed.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.HomeWorkListDBBean;
import com.selvovan.smallblackboard.util.DataTimeUtils;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.views.CircleImageView;

import java.util.List;

public class HomeWorkAdapter extends BaseAdapter {
	private Context mcontext;
	private List<HomeWorkListDBBean> mlist;
	private LayoutInflater inflater;
	private ImageFetcher mimageFetcher;
	
	public HomeWorkAdapter(Context mcontext, List<HomeWorkListDBBean> mlist) {
		this.mcontext = mcontext;
		this.mlist = mlist;
		inflater = LayoutInflater.from(mcontext);
		mimageFetcher = new ImageFetcher(this.mcontext,
				R.drawable.default_one_img);
	}

	@Override
	public int getCount() {

		return mlist.size();
	}

	@Override
	public Object getItem(int position) {

		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.homework_item, null);
			holder.headImg = (CircleImageView) convertView
					.findViewById(R.id.img_homework_item_headphoto);
			holder.titleTxv = (TextView) convertView
					.findViewById(R.id.txv_homework_title);
			holder.timeTxv = (TextView) convertView
					.findViewById(R.id.txv_homework_time);
			holder.iv_today = (ImageView) convertView.findViewById(R.id.iv_homework_today);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeWorkListDBBean bean = mlist.get(position);
		mimageFetcher.loadFormCache(bean.getIcon(), holder.headImg);
		holder.titleTxv.setText(bean.getTitle());
		holder.timeTxv.setText(bean.getTime());
		// The "today" marker shows only where a branch below sets it.
		holder.iv_today.setVisibility(View.GONE);
		// A read flag of "1" greys both texts, and a null flag counts as unread. Whether read or
		// not, the marker appears only when the date prefix matches today and the type is "1" or
		// "3", e.g. a type "2" record dated today stays unmarked. Whenever the date check runs,
		// getTime() must hold at least 11 characters, or substring throws.
		if (bean.getIsread() != null && bean.getIsread().equals("1")) {
			holder.titleTxv.setTextColor(mcontext.getResources().getColor(
					R.color.gray_v5));
			holder.timeTxv.setTextColor(mcontext.getResources().getColor(
					R.color.gray_v5));
			// 今天的类型1、3作业显示"今天"标记
			if (bean.getTime().substring(0, 11).toString().trim()
					.equals(DataTimeUtils.getStringDate().toString().trim())
					|| bean.getTime().substring(0, 11).toString().trim() == DataTimeUtils
							.getStringDate().toString().trim()) {
				if (bean.getType().equals("1") || bean.getType().equals("3")) {
					holder.iv_today.setVisibility(View.VISIBLE);
				} else {
					holder.iv_today.setVisibility(View.GONE);
				}
			}
		} else if (bean.getTime().substring(0, 11).toString().trim()
					.equals(DataTimeUtils.getStringDate().toString().trim())
					|| bean.getTime().substring(0, 11).toString().trim() == DataTimeUtils
							.getStringDate().toString().trim()) {
			if (bean.getType().equals("1") || bean.getType().equals("3")) {
				holder.iv_today.setVisibility(View.VISIBLE);
			} else {
				holder.iv_today.setVisibility(View.GONE);
			}
			// Unread rows dated today get a white title and a white_v2 time, the same colours as
			// the last branch, so the marker is the only difference between them.
			holder.titleTxv.setTextColor(mcontext.getResources().getColor(
					R.color.white));
			holder.timeTxv.setTextColor(mcontext.getResources().getColor(
					R.color.white_v2));
		} else {
			holder.titleTxv.setTextColor(mcontext.getResources().getColor(
					R.color.white));
			holder.timeTxv.setTextColor(mcontext.getResources().getColor(
					R.color.white_v2));
		}
		return convertView;
	}

	class ViewHolder {
		CircleImageView headImg;
		TextView titleTxv;
		TextView timeTxv;
		ImageView iv_today;
	}

	/**
	 * Only swaps the list; notifyDataSetChanged() must follow for the list to redraw.
	 */
	public void resetData(List<HomeWorkListDBBean> mlist) {
		this.mlist = mlist;
	}

}
