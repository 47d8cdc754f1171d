/*
 * Feeds a ListView with rows that each show the name of one AssignHomeworkActivity.Object from the
 * caller's list. getCount and getItem read that list directly. getView inflates a row only when no
 * recycled view is passed in, and keeps its TextView in an AssignHomeworkViewHolder tag so later
 * binds skip the lookup.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.AssignHomeworkActivity.Object;

import java.util.List;

/**
 * 指定作业ListView的Adapter
 */
public class AssignHomeworkListViewAdapter extends BaseAdapter {

	/**
	 * The list is held by reference, so the row count follows any later changes the caller makes
	 * to it.
	 */
	private List<Object> mob;
	private LayoutInflater inflater;
	private Context context;

	public AssignHomeworkListViewAdapter(List<Object> mob, Context context) {
		this.context = context;
		this.mob = mob;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mob.size();
	}

	@Override
	public Object getItem(int position) {
		return mob.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever the items before it
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AssignHomeworkViewHolder holder;
		if (convertView == null) {
			holder = new AssignHomeworkViewHolder();
			convertView = inflater.inflate(R.layout.assign_homework_listview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.assign_homework_listview_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (AssignHomeworkViewHolder) convertView.getTag();
		}
		Object object = mob.get(position);
		holder.name.setText(object.getO_name());
		return convertView;
	}

}
