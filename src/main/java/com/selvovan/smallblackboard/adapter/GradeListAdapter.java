/*
 * Shows each chapter of a grade list as one grid cell whose title is built from the chapter's
 * getNo(), and reuses recycled cells through a holder stored in the view tag.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.GetGradeListData;

import java.util.List;

public class GradeListAdapter extends BaseAdapter{
	private Context mcontext;
	private LayoutInflater inflater;
	private List<GetGradeListData.Chapters> mlist;
	public GradeListAdapter(Context mcontext,List<GetGradeListData.Chapters>mlist) {
		this.mcontext=mcontext;
		inflater=LayoutInflater.from(mcontext);
		this.mlist=mlist;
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
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.grid_title_item, null);
			holder.grade_title=(TextView)convertView.findViewById(R.id.grade_title);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		GetGradeListData.Chapters chapters=mlist.get(position);
		// The number is wrapped in fixed text, so a chapter whose getNo() is 3 shows as 第3单元练习.
		holder.grade_title.setText("第"+chapters.getNo()+"单元练习");
		return convertView;
	}

	public class ViewHolder{
		TextView grade_title;
	}

	/**
	 * Replaces the backing list without notifying; the caller has to call notifyDataSetChanged()
	 * before the grid shows the new chapters.
	 */
	public void resetData(List<GetGradeListData.Chapters> mlist) {
		this.mlist=mlist;
	}
}
