/*
 * Lists named SMS entries, each with a check box that mirrors the entry's isselect flag, and
 * recycles rows through a tagged ViewHolder. The backing list is a public field, so outside code
 * can read or replace it directly as well as through resultData.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.SmsCheckBoxListDBBean;

import java.util.List;

public class SmsCheckBoxAdapter extends BaseAdapter {

	private Context mconContext;
	private LayoutInflater inflater;
	public List<SmsCheckBoxListDBBean> mlist;

	public SmsCheckBoxAdapter(Context context, List<SmsCheckBoxListDBBean> list) {
		this.mconContext = context;
		this.mlist = list;
		inflater = LayoutInflater.from(mconContext);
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
	public View getView(final int i, View view,
							ViewGroup parent) {
		SmsCheckBoxAdapter.ViewHolder holder = null;
		// The holder is created and tagged once per inflated row and is fetched from the tag when
		// the row is reused.
		if (view == null) {
			holder = new SmsCheckBoxAdapter.ViewHolder();
			view = inflater.inflate(R.layout.smscheckbox_item, null);
			holder.txv_name = (TextView) view.findViewById(R.id.tv_college_name);
			holder.select=(CheckBox)view.findViewById(R.id.ck_select);
			view.setTag(holder);
		} else {
			holder = (SmsCheckBoxAdapter.ViewHolder) view.getTag();
		}
		SmsCheckBoxListDBBean sms = mlist.get(i);
		holder.txv_name.setText(sms.getSmsname());
		String select=sms.getIsselect();
		// "0" unchecks the box and "1" checks it. Any other value leaves a recycled box in its
		// previous state, and a null flag throws NullPointerException.
		if (select.equals("0")) {
			holder.select.setChecked(false);
		}else if(select.equals("1")){
			holder.select.setChecked(true);
		}

		return view;

	}
	/**
	 * Swaps the list reference only; call notifyDataSetChanged afterwards to redraw.
	 */
	public void resultData(List<SmsCheckBoxListDBBean> list){
		this.mlist=list;

	}

	static class ViewHolder {
		TextView txv_name;
		CheckBox select;
	}
}
