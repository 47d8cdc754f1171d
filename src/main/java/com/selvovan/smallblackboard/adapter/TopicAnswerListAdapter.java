/*
 * Renders one question's options as rows of number, text and an optional picture. Pictures load
 * through an ImageFetcher built with the default_image drawable. resetData swaps in another
 * question's options.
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
import com.selvovan.smallblackboard.net.bean.response.TopicBean.OptionObject;
import com.selvovan.smallblackboard.util.ImageFetcher;

import java.util.List;

/**
 * The options of one practice question: a CheckBox (item_topic_checkbox), the option's number and
 * text, and its picture when it has one. Rows are inflated without a parent, so getView(pos, null,
 * null) works.
 */
public class TopicAnswerListAdapter extends BaseAdapter {
	private List<OptionObject> mlist;
	private LayoutInflater inflater;
	private ImageFetcher imageFetcher;

	public TopicAnswerListAdapter(Context context, List<OptionObject> mlist) {
		this.mlist = mlist;
		inflater = LayoutInflater.from(context);
		// One fetcher per adapter, shared by every row.
		imageFetcher = new ImageFetcher(context, R.drawable.default_image);
	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.topic_answer_item_layout, null);
		}
		OptionObject option = mlist.get(position);
		// Options are numbered from 1, as the answer is.
		((TextView) convertView.findViewById(R.id.txv_answer)).setText((position + 1) + "、"
				+ (option.getWord() == null ? "" : option.getWord()));
		ImageView img = (ImageView) convertView.findViewById(R.id.img_answer_pic);
		String url = option.getImg();
		// Both branches set the visibility because rows are recycled. Without GONE, a reused row
		// would still show the picture of the option it held before.
		if (url != null && url.length() > 0) {
			img.setVisibility(View.VISIBLE);
			imageFetcher.loadFormCache(url, img);
		} else {
			img.setVisibility(View.GONE);
		}
		return convertView;
	}

	/** Only swaps the list; the caller calls notifyDataSetChanged. */
	public void resetData(List<OptionObject> mlist) {
		this.mlist = mlist;
	}
}
