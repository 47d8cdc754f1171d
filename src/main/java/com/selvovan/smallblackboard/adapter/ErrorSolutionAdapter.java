/*
 * Shows a grid of solution images, one per URL string, loaded through an ImageFetcher built with
 * default_image. Tapping an image opens PhotoActivity with that image's URL in the URL extra.
 * Cells are recycled through ErrorSolutionViewHolder tags. resetData only swaps the list, so a
 * notifyDataSetChanged call must follow it.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.PhotoActivity;
import com.selvovan.smallblackboard.util.ImageFetcher;

import java.util.List;

/**
 * 查看解答Gridview的Adapter
 */
public class ErrorSolutionAdapter extends BaseAdapter {

	Context mcontext;
	List<String> mimg;
	private LayoutInflater inflater;
	private ImageFetcher mimageFetcher;

	public ErrorSolutionAdapter(Context mcontext, List<String> mimg) {
		this.mcontext = mcontext;
		this.mimg = mimg;
		inflater = LayoutInflater.from(mcontext);
		mimageFetcher = new ImageFetcher(this.mcontext, R.drawable.default_image);
	}

	@Override
	public int getCount() {
		return mimg.size();
	}

	@Override
	public Object getItem(int position) {
		return mimg.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids are indexes rather than values tied to a URL.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ErrorSolutionViewHolder holder;
		if (convertView == null) {
			holder = new ErrorSolutionViewHolder();
			convertView = inflater.inflate(R.layout.error_solution_gridview_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.error_solution_item_img);
			convertView.setTag(holder);
		} else {
			holder = (ErrorSolutionViewHolder) convertView.getTag();
		}
		if (mimg.size() > 0 && mimg != null) {
			mimageFetcher.loadFormCache(mimg.get(position), holder.img);
		} else {
			holder.img.setVisibility(View.GONE);
		}
		// The listener captures this bind's position but reads mimg when clicked, so after
		// resetData a click uses the new list's entry at that index.
		holder.img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mcontext, PhotoActivity.class);
				intent.putExtra("URL", mimg.get(position));
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}

	public void resetData(List<String> mimg) {
		this.mimg = mimg;
	}
}
