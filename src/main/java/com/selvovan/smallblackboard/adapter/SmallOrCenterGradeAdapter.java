/*
 * Shows named items as toggle-style buttons and reports each click to a listener together with the
 * item's position. Rows are recycled through a ViewHolder kept in the view tag. Each bind sets the
 * button's text, background and text colour from the item's selector flag. The owner handles the
 * selection and then swaps the list with resultData.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.BrushTitleListDBBean;

import java.util.List;

public class SmallOrCenterGradeAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BrushTitleListDBBean> mgradedataList;
	private Context mcontext;
	SmallOrCenterGradeAdapter.btListenter mbt;

	public SmallOrCenterGradeAdapter(Context context,
			List<BrushTitleListDBBean> gradedataList, SmallOrCenterGradeAdapter.btListenter listenter) {
		this.mcontext = context;
		inflater = LayoutInflater.from(mcontext);

		this.mgradedataList = gradedataList;
		this.mbt = listenter;
	}

	@Override
	public int getCount() {
		return mgradedataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mgradedataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View view,
							ViewGroup parent) {
		SmallOrCenterGradeAdapter.ViewHolder holder = null;
		if (view == null) {
			holder = new SmallOrCenterGradeAdapter.ViewHolder();
			view = inflater.inflate(R.layout.smallorcenter_item, null);
			holder.bt_Button = (Button) view.findViewById(R.id.bt_grad);
			view.setTag(holder);
		} else {
			holder = (SmallOrCenterGradeAdapter.ViewHolder) view.getTag();
		}
		BrushTitleListDBBean gradedata = mgradedataList.get(i);
		// "0" draws the bt_grade style and "1" draws the bt_grade_item style. Any other value
		// leaves a recycled button showing the text and look of the item it held last, and a null
		// value throws NullPointerException at equals.
		if (gradedata.getSeletor().equals("0")) {
			holder.bt_Button.setText(gradedata.getName());
			holder.bt_Button
					.setBackgroundResource(R.drawable.bt_grade);
			holder.bt_Button.setTextColor(mcontext.getResources().getColor(
					R.color.login_backgrand));
		} else if (gradedata.getSeletor().equals("1")) {
			holder.bt_Button.setText(gradedata.getName());
			holder.bt_Button
					.setBackgroundResource(R.drawable.bt_grade_item);
			holder.bt_Button.setTextColor(mcontext.getResources().getColor(
					R.color.color_while));
		}
		// The listener is replaced on every bind, so a recycled button reports its current
		// position i rather than the one it was created for.
		holder.bt_Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mbt.selectorValue(i, v);
			}
		});
		return view;
	}

	/**
	 * Only the reference changes; notifyDataSetChanged must follow for the new list to be drawn.
	 */
	public void resultData(List<BrushTitleListDBBean> gradedataList){
		this.mgradedataList=gradedataList;
	}

	public interface btListenter {
		public void selectorValue(int i, View v);
	}

	public static class ViewHolder {
		Button bt_Button;
	}
}
