/*
 * Binds a list of Reason objects to rows that show each reason's description; a null list counts
 * as empty.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.NotificationDetailBean.Reason;

import java.util.List;

/**
 * 请假原因列表适配器
 */
public class LeaveReasonAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Reason> mlist;

	public LeaveReasonAdapter(Context context, List<Reason> list) {
		inflater = LayoutInflater.from(context);
		mlist = list;
	}

	@Override
	public int getCount() {
		// With a null list the view has no rows, so getItem and getView are never reached for it.
		return mlist == null ? 0 : mlist.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.leave_reason_item, parent, false);
		}
		((TextView) view.findViewById(R.id.txv_reason)).setText(mlist.get(position).getDesc());
		return view;
	}
}
