/*
 * Lists lesson categories as single text rows that show each category's getName(), reusing
 * inflated rows through a holder kept in the view tag.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.StudyListBean.LessonCategory;

import java.util.List;

public class LessonCategoryListAdapter extends BaseAdapter {
	private List<LessonCategory> mlist;
	private LayoutInflater inflater;
	private Context mcontext;
	
	public LessonCategoryListAdapter(List<LessonCategory> mlist,Context mcontext){
		this.mlist=mlist;
		this.mcontext=mcontext;
		inflater=LayoutInflater.from(this.mcontext);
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
		// Inflating only when no view is passed in limits findViewById to one lookup per row view.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.item_recycler_list, null);
			holder.name=(TextView)convertView.findViewById(R.id.txv_lesson_item_title);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		LessonCategory cagegory=mlist.get(position);
		holder.name.setText(cagegory.getName());
		return convertView;
	}

	/**
	 * Replaces the list without refreshing; notifyDataSetChanged() must follow for the rows to
	 * change.
	 */
	public void resetData(List<LessonCategory> mlist) {
		this.mlist=mlist;
	}

	class ViewHolder{
		TextView name;
	}
}
