/*
 * Binds NewsListDBBean items to rows of item_video_listview showing a cover image, title and
 * creation time. Rows are reused through a NewsListViewHolder stored as the view tag. Covers load
 * through the ImageFetcher held by NewsFragment, and text colours follow the bean's isread value.
 * The list is held by reference and swapped with resetData.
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
import com.selvovan.smallblackboard.db.bean.NewsListDBBean;
import com.selvovan.smallblackboard.fragment.NewsFragment;
import com.selvovan.smallblackboard.util.ImageFetcher;

import java.util.List;

/**
 * 新闻列表
 */
public class NewsListAdapter extends BaseAdapter {
	private Context mcontext;
	private List<NewsListDBBean> dataList;
	private LayoutInflater inflater;
	private ImageFetcher imageFetcher;

	public NewsListAdapter(Context mcontext, List<NewsListDBBean> dataList) {
		super();
		this.mcontext = mcontext;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(this.mcontext);
		// Copies NewsFragment's static imageFetcher at construction, so that field must already be
		// set. Otherwise any row with a non-empty cover would hit a NullPointerException in
		// getView.
		this.imageFetcher= NewsFragment.imageFetcher;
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
		NewsListViewHolder holder;
		if (convertView == null) {
			holder = new NewsListViewHolder();
			convertView = inflater.inflate(R.layout.item_video_listview, null);
			holder.video_img =(ImageView) convertView.findViewById(R.id.video_img);
			holder.video_content = (TextView) convertView.findViewById(R.id.video_content);
			holder.video_time = (TextView) convertView.findViewById(R.id.video_time);
			convertView.setTag(holder);
		} else {
			holder = (NewsListViewHolder) convertView.getTag();
		}
		
		NewsListDBBean bean = dataList.get(position);
		
		holder.video_content.setText(bean.getTitle());
		holder.video_time.setText(bean.getCreate_time());
		String imgurl=bean.getCover();
		// A null or empty cover clears the drawable and shows info_listbg as the background.
		// Clearing it keeps a reused row from showing the previous item's picture. Any other value
		// is handed to the fetcher with the ImageView to fill.
		if(imgurl== null || imgurl.equals("")){
			holder.video_img.setImageDrawable(null);
			holder.video_img.setBackgroundResource(R.drawable.info_listbg);
		} else {
			imageFetcher.loadFormCache(imgurl, holder.video_img);
		}
		// When isread is "1", title and time both get black_c. Otherwise the title gets black_b
		// and the time gets black_a.
		if(bean.getIsread()!=null && bean.getIsread().equals("1")){
			holder.video_content.setTextColor(mcontext.getResources().getColor(R.color.black_c));
			holder.video_time.setTextColor(mcontext.getResources().getColor(R.color.black_c));
		} else {
			holder.video_content.setTextColor(mcontext.getResources().getColor(R.color.black_b));
			holder.video_time.setTextColor(mcontext.getResources().getColor(R.color.black_a));
		}
		return convertView;
	}

	/**
	 * Swaps the held list reference, and later getCount and getView calls use it.
	 */
	public void resetData(List<NewsListDBBean> dataList) {
		this.dataList = dataList;
	}

}
