/*
 * Lists coaches by name and round icon, one row per Coach in the caller's list. A row is inflated
 * only when no recycled view is given, and its two widgets are kept in a CoachViewHolder tag.
 * Every bind reloads the icon URL through an ImageFetcher built with brush_subject_head_boy.
 * resetData swaps the list reference without notifying, so callers follow it with
 * notifyDataSetChanged.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.GetCoachBeanData.Coach;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.views.CircleImageView;

import java.util.List;

/**
 * 导师列表界面的Adapter
 */
public class CoachAdapter extends BaseAdapter {

	private Context mcontext;
	private List<Coach> mlist;
	private LayoutInflater inflater;
	private ImageFetcher mimageFetcher;

	public CoachAdapter(Context mcontext, List<Coach> mlist) {
		this.mcontext = mcontext;
		this.mlist = mlist;
		inflater = LayoutInflater.from(mcontext);
		mimageFetcher = new ImageFetcher(this.mcontext, R.drawable.brush_subject_head_boy);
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
		// The position is the id, so ids shift whenever the list is reordered or replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoachViewHolder holder;
		if (convertView == null) {
			holder = new CoachViewHolder();
			convertView = inflater.inflate(R.layout.mine_coach_list_item, null);
			holder.coach_img = (CircleImageView) convertView.findViewById(R.id.coach_item_img);
			holder.coach_name = (TextView) convertView.findViewById(R.id.coach_item_name);
			convertView.setTag(holder);
		} else {
			holder = (CoachViewHolder) convertView.getTag();
		}
		Coach coach = mlist.get(position);
		holder.coach_name.setText(coach.getName());
		// Loading on every bind, not only on inflate, makes a recycled row show its new coach's
		// icon.
		mimageFetcher.loadFormCache(coach.getIcon(), holder.coach_img);
		return convertView;
	}

	public void resetData(List<Coach> mlist) {
		this.mlist = mlist;
	}
}
