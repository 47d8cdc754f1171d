/*
 * Lists subjects with a title and a round image on each row. The image source depends on each
 * Brush's img_index. When it is 1, getImage holds a drawable resource id as decimal text, which is
 * set as the background. When it is 0, getImage is a URL loaded through an ImageFetcher built with
 * brush_subject_head_boy. Rows are recycled through BrushSubjectViewHolder tags.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.BrushSubjectActivity.Brush;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.views.CircleImageView;

import java.util.List;

/**
 * 刷题科目选择ListView的Adapter
 */
public class BrushSubjectAdapter extends BaseAdapter {

	private Context mcontext;
	private List<Brush> mlist;
	private LayoutInflater inflater;
	private ImageFetcher mimageFetcher;

	public BrushSubjectAdapter(Context mcontext, List<Brush> mlist) {
		this.mcontext = mcontext;
		this.mlist = mlist;
		inflater = LayoutInflater.from(mcontext);
		mimageFetcher = new ImageFetcher(this.mcontext, R.drawable.brush_subject_head_boy);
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrushSubjectViewHolder holder;
		if (convertView == null) {
			holder = new BrushSubjectViewHolder();
			convertView = inflater.inflate(R.layout.brush_subject_listview_item, null);
			holder.content_img = (CircleImageView) convertView.findViewById(R.id.brush_subject_listview_item_img);
			holder.content_title = (TextView) convertView.findViewById(R.id.brush_subject_listview_item_title);
			convertView.setTag(holder);
		} else {
			holder = (BrushSubjectViewHolder) convertView.getTag();
		}
		Brush brush = mlist.get(position);
		holder.content_title.setText(brush.getName());
		// Integer.parseInt throws NumberFormatException for text that is not a number. Any
		// img_index other than 0 or 1 sets no image, so a recycled row keeps the picture it showed
		// before.
		if (brush.getImg_index() == 1) {
			holder.content_img.setBackgroundResource(Integer.parseInt(brush.getImage()));
		} else if (brush.getImg_index() == 0) {
			mimageFetcher.loadFormCache(brush.getImage(), holder.content_img);
		}
		return convertView;
	}

	/**
	 * Only replaces the list reference; call notifyDataSetChanged afterwards to redraw.
	 */
	public void resetData(List<Brush> mlist) {
		this.mlist = mlist;
	}
}
