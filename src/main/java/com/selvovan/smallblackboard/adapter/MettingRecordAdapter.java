/*
 * Binds a list of MettingRecordListDBBean to ListView rows showing topic, detail and time. getView
 * reuses a recycled row through the MettingRecordViewHolder kept in its tag, or inflates
 * item_mettingrecord_listview and builds that holder. It then fills the texts from the bean at the
 * position and colours them by the bean's isread value. The list is held by reference, and
 * resetData can swap it.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.MettingRecordListDBBean;

import java.util.List;

/**
 * 会议记录的详细列表
 */
public class MettingRecordAdapter extends BaseAdapter {
	private Context mcontext;
	private LayoutInflater inflater;
	private List<MettingRecordListDBBean> mlist;

	public MettingRecordAdapter(List<MettingRecordListDBBean> mlist,Context mcontext) {
		super();
		this.mcontext=mcontext;
		this.mlist=mlist;
		this.inflater = LayoutInflater.from(this.mcontext);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mlist.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MettingRecordViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its holder is
		// stored as the tag. Otherwise the tag is read back, which works only because every row
		// comes from this branch first.
		if (convertView == null) {
			holder = new MettingRecordViewHolder();
			convertView = inflater.inflate(R.layout.item_mettingrecord_listview, null);
			holder.tv_metting = (TextView) convertView.findViewById(R.id.metting);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (MettingRecordViewHolder) convertView.getTag();
		}
		MettingRecordListDBBean bean = mlist.get(position);
		holder.tv_metting.setText(bean.getTopic());
		holder.tv_content.setText(bean.getDetail());
		holder.tv_time.setText(bean.getTime());
		
		// An isread of exactly "1" gives all three texts black_c. Null or any other value gives
		// black_b to topic and detail and black_a to time. Both branches set every colour, so a
		// reused row never keeps its previous item's colours.
		if(bean.getIsread()!=null && bean.getIsread().equals("1")){
			holder.tv_metting.setTextColor(mcontext.getResources().getColor(R.color.black_c));
			holder.tv_content.setTextColor(mcontext.getResources().getColor(R.color.black_c));
			holder.tv_time.setTextColor(mcontext.getResources().getColor(R.color.black_c));
		} else {
			holder.tv_metting.setTextColor(mcontext.getResources().getColor(R.color.black_b));
			holder.tv_content.setTextColor(mcontext.getResources().getColor(R.color.black_b));
			holder.tv_time.setTextColor(mcontext.getResources().getColor(R.color.black_a));
		}
		return convertView;
	}

	/**
	 * Replaces the held list reference, and getCount and getView read the new list from then on.
	 */
	public void resetData(List<MettingRecordListDBBean> mlist) {
		this.mlist=mlist;
	}

}
