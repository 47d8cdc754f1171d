/*
 * Shows the chosen image paths in a grid, followed by one extra cell that acts as the add-image
 * tile. Image cells load through ImageFetcher, while the extra cell gets the add background
 * instead. Cells are reused through a holder in the view tag.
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

public class HomeWorkAddImgAdapter extends BaseAdapter{
	private Context mcontext;
	private List<String> mlist;
	private LayoutInflater inflater;
	private ImageFetcher mimageFetcher;
	
	public HomeWorkAddImgAdapter(Context mcontext, List<String> mlist) {
		this.mcontext = mcontext;
		this.mlist = mlist;
		inflater = LayoutInflater.from(mcontext);
		mimageFetcher = new ImageFetcher(this.mcontext,
				R.drawable.default_adp_img);
	}
	/**
	 * The count is one more than the number of paths, e.g. 3 paths give 4 cells: positions 0 to 2
	 * show images and position 3 is the add tile.
	 */
	@Override
	public int getCount() {
		// 最后一格用于添加图片
		return mlist.size()+1; 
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
		//position小于图片数量，加载图片
		if(position<mlist.size()){
			String imagePath = mlist.get(position);
			mimageFetcher.loadFormCache(imagePath, holder.img);
		}else{
			//position等于图片数量，使用添加图片的背景
			holder.img.setImageDrawable(null);
			holder.img.setBackgroundResource(R.drawable.add_test_bg);
		}
		
		return convertView;
	}

	class ViewHolder {
		ImageView img;
	}

	/**
	 * Swapping the list changes the count, and with it the add tile's position, once
	 * notifyDataSetChanged() is called.
	 */
	public void resetData(List<String> mlist) {
		this.mlist=mlist;
	}

}
