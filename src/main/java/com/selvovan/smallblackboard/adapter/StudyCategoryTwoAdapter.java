/*
 * Binds CategoryTwo items to list rows that show the category name over a background image picked
 * by position. A row is inflated only when no recycled view is given, and its children are cached
 * in a StudyCategoryTwoViewHolder tag. Later binds then only set the text and the background.
 * resetData replaces the list without notifying the view.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.StudyCategoryBean.CategoryOne.CategoryTwo;

import java.util.List;

public class StudyCategoryTwoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mcontext;
	private List<CategoryTwo> mlist;

	public StudyCategoryTwoAdapter(List<CategoryTwo> mlist, Context mcontext) {

		this.mlist = mlist;
		this.mcontext = mcontext;
		inflater = LayoutInflater.from(this.mcontext);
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View childview, ViewGroup parent) {
		StudyCategoryTwoViewHolder holder;
		if (childview == null) {
			holder = new StudyCategoryTwoViewHolder();
			childview = inflater.inflate(
					R.layout.gv_select_category_listview_item, null);
			holder.background = (ImageView) childview
					.findViewById(R.id.category_background);
			holder.category = (TextView) childview
					.findViewById(R.id.category_name);
			childview.setTag(holder);
		} else {
			holder = (StudyCategoryTwoViewHolder) childview.getTag();
		}
		CategoryTwo ct = mlist.get(position);
		holder.category.setText(ct.getName());
		// Backgrounds cycle through six images.
		int backgroundIndex = position % 6;
		// -1 means no drawable was chosen. For the non-negative positions an adapter receives,
		// position % 6 is 0 to 5, so the default branch is not reached and a background is always
		// set.
		int imgsrc = -1;
		// Position 8 gives 8 % 6 = 2, the third drawable, the same as position 2.
		switch (backgroundIndex) {
		case 0:
			imgsrc = R.drawable.module_yishushejiao;
			break;
		case 1:
			imgsrc = R.drawable.module_yingyujufu;
			break;
		case 2:
			imgsrc = R.drawable.module_shuxueminyao;
			break;
		case 3:
			imgsrc = R.drawable.module_diqizhenghong;
			break;
		case 4:
			imgsrc = R.drawable.module_lizhixuezhi;
			break;
		case 5:
			imgsrc = R.drawable.module_geliqimiao;
			break;
		default:
			break;
		}
		if (imgsrc != -1) {
			holder.background.setBackgroundResource(imgsrc);
		}
		return childview;
	}

	public void resetData(List<CategoryTwo> mlist) {
		this.mlist = mlist;
	}

}
