/*
 * Shows each CategoryOne as a grid cell with its name and an icon loaded through one shared
 * ImageFetcher. The cell layout holds two image/text pairs. getView always hides the first pair
 * and fills the second. Views are inflated only when none is recycled, and the found children are
 * kept in a StudyViewHolder tag. resetData swaps the list without notifying the view.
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
import com.selvovan.smallblackboard.net.bean.response.StudyCategoryBean.CategoryOne;
import com.selvovan.smallblackboard.util.ImageFetcher;

import java.util.List;

public class StudyAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mcontext;
	private List<CategoryOne> mlist;
	private ImageFetcher imageFetcher;

	public StudyAdapter(List<CategoryOne> mlist, Context mcontext) {
		this.mlist = mlist;
		this.mcontext = mcontext;
		inflater = LayoutInflater.from(this.mcontext);
		imageFetcher = new ImageFetcher(mcontext,
				R.drawable.view_default_headportrait);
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View childview, ViewGroup parent) {
		StudyViewHolder holder;
		if (childview == null) {
			holder = new StudyViewHolder();
			childview = inflater.inflate(
					R.layout.study_gridview_category_adapter, null);
			holder.img = (ImageView) childview
					.findViewById(R.id.category_income_img);
			holder.name = (TextView) childview
					.findViewById(R.id.category_income_text);
			holder.study_img = (ImageView) childview
					.findViewById(R.id.category_income_study_img);
			holder.study_name = (TextView) childview
					.findViewById(R.id.category_income_study_text);
			childview.setTag(holder);
		} else {
			holder = (StudyViewHolder) childview.getTag();
		}
		CategoryOne co = mlist.get(position);
		// Both pairs' visibilities are set on every bind, not only at inflation; only study_name
		// and study_img receive data.
		holder.name.setVisibility(View.GONE);
		holder.study_name.setVisibility(View.VISIBLE);
		holder.study_name.setText(co.getName());
		
		holder.img.setVisibility(View.GONE);
		holder.study_img.setVisibility(View.VISIBLE);
		// The icon is passed even when null, so handling a missing icon is up to the fetcher.
		imageFetcher.loadFormCache(co.getIcon(), holder.study_img);
		return childview;
	}

	public void resetData(List<CategoryOne> mlist) {
		this.mlist = mlist;
	}
}
