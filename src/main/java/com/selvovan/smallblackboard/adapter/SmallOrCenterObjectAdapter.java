/*
 * Shows subject items as buttons whose look follows each item's selector flag, and forwards button
 * clicks with the item's position to a btObjectListenter. Rows are recycled through a ViewHolder
 * stored in the view tag. The list is held by reference until resultData replaces it.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.BrushObjectListDBBean;

import java.util.List;

/**
 * 科目列表adapter
 */
public class SmallOrCenterObjectAdapter extends BaseAdapter {

	 
	private LayoutInflater inflater;
	private List<BrushObjectListDBBean> msubjectdataList;
	private Context mcontext;
	SmallOrCenterObjectAdapter.btObjectListenter mbt;

	public SmallOrCenterObjectAdapter(Context context,
									  List<BrushObjectListDBBean> subjectdataList, SmallOrCenterObjectAdapter.btObjectListenter listenter) {
		this.mcontext = context;
		inflater = LayoutInflater.from(mcontext);

		// The listener must be set before any row is bound, because every click handler created in
		// getView calls through mbt.
		this.mbt = listenter;
		this.msubjectdataList = subjectdataList;
	}

	@Override
	public int getCount() {
		return msubjectdataList.size();
	}

	@Override
	public Object getItem(int position) {
		return msubjectdataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view,
						ViewGroup parent) {
		SmallOrCenterObjectAdapter.ViewHolder holder = null;
		if (view == null) {
			holder = new SmallOrCenterObjectAdapter.ViewHolder();
			view = inflater.inflate(R.layout.smallorcenter_item, null);
			holder.bt_Button = (Button) view.findViewById(R.id.bt_grad);
			view.setTag(holder);
		} else {
			holder = (SmallOrCenterObjectAdapter.ViewHolder) view.getTag();
		}
		BrushObjectListDBBean subjectdata = msubjectdataList.get(i);
		// "0" gives bt_grade with login_backgrand text, and "1" gives bt_grade_item with
		// color_while text. Other values leave the recycled button as it was, and a null value
		// throws NullPointerException.
		if (subjectdata.getSeletor().equals("0")) {
			holder.bt_Button.setText(subjectdata.getName());
			holder.bt_Button
					.setBackgroundResource(R.drawable.bt_grade);
			holder.bt_Button.setTextColor(mcontext.getResources().getColor(
					R.color.login_backgrand));
		} else if (subjectdata.getSeletor().equals("1")) {
			holder.bt_Button.setText(subjectdata.getName());
			holder.bt_Button
					.setBackgroundResource(R.drawable.bt_grade_item);
			holder.bt_Button.setTextColor(mcontext.getResources().getColor(
					R.color.color_while));
		}
		// A fresh listener on each bind captures the final i, so a reused button always reports
		// the position it currently shows.
		holder.bt_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mbt.selectorObjectValue(i, v);
			}
		});
		return view;
	}

	/**
	 * Only the reference changes; notifyDataSetChanged must follow for the new list to be drawn.
	 */
	public void resultData(List<BrushObjectListDBBean> subjectdataList) {
		this.msubjectdataList = subjectdataList;
	}

	public static class ViewHolder {
		Button bt_Button;
	}

	public interface btObjectListenter {
		public void selectorObjectValue(int i, View v);
	}
}
