/*
 * Shows a grid of numbered buttons, one per topic. Each button is marked unfinished, correct or
 * wrong by comparing the user's stored answer with the topic's answer. Answers are looked up in
 * myAnswerMap by the word value of the topic's title. Tapping a button opens BrushTopicActivity
 * with comeFrom[0] as FROM and the zero-based position as PAGENUM. resetData only swaps the list,
 * so the caller must call notifyDataSetChanged for the grid to redraw.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.fragment.BrushTopicActivity;
import com.selvovan.smallblackboard.net.bean.response.TopicBean;

import java.util.List;
import java.util.Map;

/**
 * 刷题结果Gridview adapter
 */
public class BrushResultGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TopicBean> topicList;
	private Map<String, String> myAnswerMap;
	Context mcontext;

	public BrushResultGridAdapter(Context mcontext, List<TopicBean> topicList, Map<String, String> myAnswerMap) {
		this.mcontext = mcontext;
		this.topicList = topicList;
		this.myAnswerMap = myAnswerMap;
		inflater = LayoutInflater.from(this.mcontext);
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		BrushResultViewHolder holder;
		if (convertView == null) {
			holder = new BrushResultViewHolder();
			convertView = inflater.inflate(R.layout.brush_result_gridview_item, null);
			holder.isCorrectImg = (ImageView) convertView.findViewById(R.id.brush_result_is_correct_img);
			holder.topicNumBtn = (Button) convertView.findViewById(R.id.brush_result_topic_num_btn);
			convertView.setTag(holder);
		} else {
			holder = (BrushResultViewHolder) convertView.getTag();
		}
		// Labels are one-based, so position 0 shows "1".
		holder.topicNumBtn.setText((position + 1) + "");
		// A new listener is set on each bind, so a recycled button always opens the position it
		// now shows.
		holder.topicNumBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mcontext, BrushTopicActivity.class);
				intent.putExtra("FROM", BrushTopicActivity.comeFrom[0]);
				intent.putExtra("PAGENUM", position);
				mcontext.startActivity(intent);
			}
		});
		TopicBean topic = topicList.get(position);
		String topicId = topic.getTitle().getWord();
		// A missing entry means unanswered. Otherwise the result is an exact, case-sensitive
		// string match with the topic's answer, so "a" against "A" counts as wrong.
		if (myAnswerMap.get(topicId) == null) {
			holder.isCorrectImg.setBackgroundResource(R.drawable.jtzt_icon_entrance_unfinished);
		} else if (myAnswerMap.get(topicId).equals(topic.getAnswer())) {
			holder.isCorrectImg.setBackgroundResource(R.drawable.jtzt_icon_entrance_correct);
		} else {
			holder.isCorrectImg.setBackgroundResource(R.drawable.jtzt_icon_entrance_wrong);
		}
		return convertView;
	}

	public void resetData(List<TopicBean> topicList) {
		this.topicList = topicList;
	}
}
