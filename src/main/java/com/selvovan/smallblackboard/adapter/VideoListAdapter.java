/*
 * Shows stored video rows with a thumbnail, a title and a line built from the school and the time.
 * Thumbnails come through ImageFetcher, and a fixed drawable is used when a row has no icon. Rows
 * whose isread is "1" use the black_c colour in place of black_b and black_a. resetData swaps the
 * list, and the caller then refreshes.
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
import com.selvovan.smallblackboard.db.bean.VideoListDBBean;
import com.selvovan.smallblackboard.util.ImageFetcher;

import java.util.List;

/**
 * 视频列表
 */
public class VideoListAdapter extends BaseAdapter {
	private Context mcontext;
	private List<VideoListDBBean> dataList;
	private LayoutInflater inflater;
	private ImageFetcher imageFetcher;

	public VideoListAdapter(Context mcontext, List<VideoListDBBean> dataList) {
		this.mcontext = mcontext;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(mcontext);
		this.imageFetcher = new ImageFetcher(mcontext, R.drawable.empty_photo);
	}

	@Override
	public int getCount() {
		// dataList must not be null, because its size is read directly.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_video_listview, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.video_img);
		TextView title = (TextView) convertView.findViewById(R.id.video_content);
		TextView time = (TextView) convertView.findViewById(R.id.video_time);
		VideoListDBBean bean = dataList.get(position);
		title.setText(bean.getTitle());
		// For example, school "X" and time "10:00" give "X 10:00", and with a null school only the
		// time shows.
		time.setText(bean.getSchool() == null ? bean.getTime() : bean.getSchool() + " " + bean.getTime());
		// A null or empty icon sets info_listbg explicitly, so a recycled row does not keep
		// another video's thumbnail.
		if (bean.getIcon() == null || bean.getIcon().equals("")) {
			img.setImageResource(R.drawable.info_listbg);
		} else {
			imageFetcher.loadFormCache(bean.getIcon(), img);
		}
		// 已看过的视频标题变灰
		boolean read = "1".equals(bean.getIsread());
		// Any isread other than "1", null included, counts as unread. Both colours are set on
		// every call because rows are recycled.
		title.setTextColor(mcontext.getResources().getColor(read ? R.color.black_c : R.color.black_b));
		time.setTextColor(mcontext.getResources().getColor(read ? R.color.black_c : R.color.black_a));
		return convertView;
	}

	public void resetData(List<VideoListDBBean> dataList) {
		// Does not notify; the caller must call notifyDataSetChanged.
		this.dataList = dataList;
	}
}
