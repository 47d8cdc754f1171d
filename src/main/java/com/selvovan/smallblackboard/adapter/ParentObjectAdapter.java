/*
 * Binds ParentsClassListDBBean items to rows of item_parent_listview, each with a title, a
 * school-and-time line and an icon. Rows are reused via a ParentObjectViewHolder kept in the view
 * tag. Icons load through ParentObjectFragment's static ImageFetcher, and text colours depend on
 * the bean's isread value. resetData swaps the list that getCount and getView read.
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
import com.selvovan.smallblackboard.db.bean.ParentsClassListDBBean;
import com.selvovan.smallblackboard.fragment.ParentObjectFragment;
import com.selvovan.smallblackboard.util.ImageFetcher;

import java.util.List;

/**
 * 家长告示的适配器
 */
public class ParentObjectAdapter extends BaseAdapter {
	private Context mcontext;
	private List<ParentsClassListDBBean> dataList;
	private LayoutInflater inflater;
	private ImageFetcher imageFetcher;

	public ParentObjectAdapter(Context mcontext,List<ParentsClassListDBBean> dataList) {
		super();
		this.mcontext=mcontext;
		this.dataList=dataList;
		this.inflater = LayoutInflater.from(this.mcontext);
		// Reads ParentObjectFragment's static imageFetcher once, so it must be assigned before
		// this adapter is created. Any row with a non-empty icon depends on it.
		this.imageFetcher=ParentObjectFragment.imageFetcher;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return dataList.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParentObjectViewHolder holder;
		if (convertView == null) {
			holder = new ParentObjectViewHolder();
			convertView = inflater.inflate(R.layout.item_parent_listview, null);
			holder.parent_content = (TextView) convertView.findViewById(R.id.parent_content);
			holder.parent_time = (TextView) convertView.findViewById(R.id.parent_time);
			holder.parent_img = (ImageView) convertView.findViewById(R.id.parent_img);
			convertView.setTag(holder);
		} else {
			holder = (ParentObjectViewHolder) convertView.getTag();
		}
		
		ParentsClassListDBBean bean = dataList.get(position);
		holder.parent_content.setText(bean.getTitle());
		// Joins school and time with one space, e.g. school "East" and time "08:30" give "East
		// 08:30". Java string concatenation turns a null part into "null".
		holder.parent_time.setText(bean.getSchool()+" "+bean.getTime());
		String imgurl=bean.getIcon();
		// A null or empty icon sets info_listbg as the background. Any other icon string goes to
		// the fetcher together with the ImageView.
		if(imgurl== null || imgurl.equals("")){
			holder.parent_img.setBackgroundResource(R.drawable.info_listbg);
		} else {
			imageFetcher.loadFormCache(imgurl, holder.parent_img);
		}
		// When isread is "1", both texts get black_c. Otherwise the title gets black_b and the
		// school-and-time line gets black_a.
		if(bean.getIsread()!=null && bean.getIsread().equals("1")){
			holder.parent_content.setTextColor(mcontext.getResources().getColor(R.color.black_c));
			holder.parent_time.setTextColor(mcontext.getResources().getColor(R.color.black_c));
		} else {
			holder.parent_content.setTextColor(mcontext.getResources().getColor(R.color.black_b));
			holder.parent_time.setTextColor(mcontext.getResources().getColor(R.color.black_a));
		}
		return convertView;
	}

	/**
	 * Replaces the list reference that later getCount and getView calls use.
	 */
	public void resetData(List<ParentsClassListDBBean> dataList) {
		this.dataList=dataList;
	}

}
