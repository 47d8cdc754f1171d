/*
 * Backs an ExpandableListView whose groups are Mdata entries and whose children are the entries of
 * each group's getChapter list. Each group is titled with its grade name joined to its subject
 * name. Groups and children each recycle views through their own holder tag. The group arrow image
 * follows the expanded state the list passes in. resetData swaps the list without notifying the
 * view.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.GetMyErrorOrCollectData.Mdata;

import java.util.List;

/**
 * 错题集和收藏夹ExpandableListView的Adapter
 * 
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

	private List<Mdata> mdata;
	private LayoutInflater inflater;
	private Context mcontext;

	public ExpandableListViewAdapter(List<Mdata> mdata, Context mcontext) {
		super();
		this.mdata = mdata;
		this.mcontext = mcontext;
		inflater = LayoutInflater.from(mcontext);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mdata.get(groupPosition).getChapter().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain indexes and hasStableIds returns false, so the list does not use them to
		// track items across data changes.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ExpandableListViewChildHolder childholder;
		if (convertView == null) {
			childholder = new ExpandableListViewChildHolder();
			convertView = inflater.inflate(R.layout.myerror_exlv_child_item, null);
			childholder.child_name = (TextView) convertView.findViewById(R.id.myerror_child_item);
			childholder.child_count = (TextView) convertView.findViewById(R.id.myerror_child_count);
			convertView.setTag(childholder);
		} else {
			childholder = (ExpandableListViewChildHolder) convertView.getTag();
		}
		// Example: a chapter with getNo 3 and getCount 12 shows 第3单元练习 and 12题.
		childholder.child_name.setText("第"+mdata.get(groupPosition).getChapter().get(childPosition).getNo() + "单元练习");
		childholder.child_count.setText(mdata.get(groupPosition).getChapter().get(childPosition).getCount() + "题");
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group and chapter indexes come straight from the list view, so they must stay within
		// mdata as last loaded, or get throws.
		return mdata.get(groupPosition).getChapter().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mdata.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return mdata.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ExpandableListViewGroupHolder groupholder;
		if (convertView == null) {
			groupholder = new ExpandableListViewGroupHolder();
			convertView = inflater.inflate(R.layout.myerror_exlv_group_item, null);
			groupholder.group_name = (TextView) convertView.findViewById(R.id.myerror_group_item_title);
			groupholder.change = (ImageView) convertView.findViewById(R.id.myerror_group_item_img);
			convertView.setTag(groupholder);
		} else {
			groupholder = (ExpandableListViewGroupHolder) convertView.getTag();
		}
		Mdata mdata2 = mdata.get(groupPosition);
		// Logs the group title under the INFO tag on every bind.
		Log.i("INFO", mdata2.getGrade_name() + mdata2.getSub_name() + "===mdata2=====");
		groupholder.group_name.setText(mdata2.getGrade_name() + mdata2.getSub_name());
		if (isExpanded) {
			groupholder.change.setBackgroundResource(R.drawable.icon_arrow_down);
		} else {
			groupholder.change.setBackgroundResource(R.drawable.icon_arrow_up);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive click events.
		return true;
	}

	public void resetData(List<Mdata> mdata) {
		// Only replaces the reference; the rows and the expanded state update after
		// notifyDataSetChanged.
		this.mdata = mdata;
	}

}
