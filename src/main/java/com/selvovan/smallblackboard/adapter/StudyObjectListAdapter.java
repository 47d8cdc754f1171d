/*
 * Binds LessonItem beans to list rows that show the title, the item's name in the grade text and
 * an icon. One ImageFetcher, created with a default background drawable, loads the icon of every
 * row. getView inflates a row only when none is recycled and keeps the found children in a
 * StudyObjectListViewHolder tag. Each later bind then only sets the text and the image. resetData
 * swaps the list; the caller must refresh the view itself.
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
import com.selvovan.smallblackboard.net.bean.response.StudyListBean.LessonItem;
import com.selvovan.smallblackboard.util.ImageFetcher;

import java.util.List;

public class StudyObjectListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mcontext;
	private List<LessonItem> cagegoryList;
	private ImageFetcher imageFetcher;

	public StudyObjectListAdapter(Context mcontext,
			List<LessonItem> cagegoryList) {
		this.mcontext = mcontext;
		inflater = LayoutInflater.from(this.mcontext);
		this.cagegoryList = cagegoryList;
		imageFetcher = new ImageFetcher(mcontext,
				R.drawable.view_default_goodgroud);
	}

	@Override
	public int getCount() {
		return cagegoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return cagegoryList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View childview, ViewGroup parent) {
		StudyObjectListViewHolder holder;
		if (childview == null) {
			holder = new StudyObjectListViewHolder();
			childview = inflater.inflate(
					R.layout.gv_category_listview_item_classfity_item,
					null);
			holder.study_img = (ImageView) childview
					.findViewById(R.id.category_income_study_img);
			holder.study_content = (TextView) childview
					.findViewById(R.id.category_listview_item_classfity_item_study_content);
			holder.study_grade = (TextView) childview
					.findViewById(R.id.category_listview_item_classfity_item_study_grade);

			childview.setTag(holder);
		} else {
			holder = (StudyObjectListViewHolder) childview.getTag();
		}
		LessonItem lo = cagegoryList.get(position);
		holder.study_content.setText(lo.getTitle());
		// The lesson's name, not a separate grade field, goes into the grade view.
		holder.study_grade.setText(lo.getName());
		// The icon is requested on every bind, recycled rows included, and even when it is null.
		imageFetcher.loadFormCache(lo.getIcon(), holder.study_img);
		return childview;
	}

	public void resetData(List<LessonItem> cagegoryList) {
		this.cagegoryList = cagegoryList;
	}
}
