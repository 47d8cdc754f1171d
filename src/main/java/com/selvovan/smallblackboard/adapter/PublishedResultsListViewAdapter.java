/*
 * Lists PublishedResultsActivity.Examine entries, with each row showing only the text from
 * getO_name. getView inflates fragment_publishedresults_listview_item when no row can be reused,
 * keeps its TextView in a PublishedResultsListViewHolder tag, and sets the name for the position.
 * The list reference is fixed at construction, because this adapter has no method to replace it.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.PublishedResultsActivity;

import java.util.List;

/**
 * 答案的Adapter
 */
public class PublishedResultsListViewAdapter extends BaseAdapter {
	private Context context;
	private List<PublishedResultsActivity.Examine> mob;
	private LayoutInflater inflater;
	

	public PublishedResultsListViewAdapter(List<PublishedResultsActivity.Examine> mob, Context context) {
		super();
		this.context = context;
		this.mob = mob;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mob.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mob.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PublishedResultsListViewHolder holder;
		// A new row gets its holder stored as the tag. A reused row reads that holder back, which
		// relies on every row having come through this branch.
		if (convertView == null) {
			holder = new PublishedResultsListViewHolder();
			convertView = inflater.inflate(R.layout.fragment_publishedresults_listview_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.txv_name);
			convertView.setTag(holder);
		} else {
			holder = (PublishedResultsListViewHolder) convertView.getTag();
		}
		PublishedResultsActivity.Examine ob = mob.get(position);
		// Only the name text is bound, so a reused row simply shows the new item's name.
		holder.name.setText(ob.getO_name());

		return convertView;

	}
}
