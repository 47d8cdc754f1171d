/*
 * Shows a list of image paths as grid cells, one per path with no extra tile, loading each through
 * ImageFetcher into a cell reused through a holder in the view tag. It inflates the same cell
 * layout as HomeWorkAddImgAdapter.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.util.ImageFetcher;

import java.util.List;

public class HomeWorkImgAdapter extends BaseAdapter {
	private Context mcontext;
	private List<String> mlist;
	private LayoutInflater inflater;
	private ImageFetcher mimageFetcher;
	
	public HomeWorkImgAdapter(Context mcontext, List<String> mlist) {
		this.mcontext = mcontext;
		this.mlist = mlist;
		inflater = LayoutInflater.from(mcontext);
		mimageFetcher = new ImageFetcher(this.mcontext,
				R.drawable.default_adp_img);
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.grid_add_img_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.iv_grid_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
			// Every position maps to a path because the count equals the list size.
			String imagePath = mlist.get(position);
			mimageFetcher.loadFormCache(imagePath, holder.img);
		
		return convertView;
	}

	class ViewHolder {
		ImageView img;
	}

	/**
	 * Only swaps the list; callers invoke notifyDataSetChanged() to redraw.
	 */
	public void resetData(List<String> mlist) {
		this.mlist=mlist;
	}
}
