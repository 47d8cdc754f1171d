/*
 * Binds a list of strings to an AdapterView, one row per string. It reuses recycled row views and
 * sets only the name text on each.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;

import java.util.List;

/** Rows of the area picker: one name (province, city or county) a row. */
public class AreaSelectAdapter extends BaseAdapter {
	private List<String> mlist;
	private LayoutInflater inflater;

	/**
	 * The list is kept by reference, so changes the caller makes to it show after
	 * notifyDataSetChanged. It must not be null, because getCount reads its size directly.
	 */
	public AreaSelectAdapter(Context context, List<String> list) {
		mlist = list;
		inflater = LayoutInflater.from(context);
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
		// The row id is just the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.are_select_dialog_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.txv_name)).setText(mlist.get(position));
		return convertView;
	}
}
