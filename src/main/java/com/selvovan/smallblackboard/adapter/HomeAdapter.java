/*
 * Fills a grid of Picture entries, with each cell showing the entry's name and image resource,
 * plus a corner badge for three entries chosen by their exact display name. Cells are reused
 * through a holder kept in the view tag, so the badge state is set again on every call.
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
import com.selvovan.smallblackboard.ui.HomeActivity.Picture;

import java.util.List;

public class HomeAdapter  extends BaseAdapter{
	private List<Picture> mlist;
	private Context mcontext;
	private LayoutInflater inflater;
	public int[] mimages;

	public HomeAdapter(List<Picture> mlist,Context mcontext,int[] mimages) {
		this.mlist=mlist;
		this.mcontext=mcontext;
		this.mimages=mimages;
		inflater=LayoutInflater.from(mcontext);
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
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.grid_item, null);
			holder.img=(ImageView)convertView.findViewById(R.id.item_img);
			holder.name=(TextView)convertView.findViewById(R.id.grid_txv);
			holder.v_img=(ImageView)convertView.findViewById(R.id.v_img);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		Picture picture=mlist.get(position);
		holder.name.setText(picture.getName());
		holder.img.setImageResource(picture.getImageId());
		// Names are compared exactly, so renaming an entry drops its badge. Any other name hides
		// the badge, which matters because a recycled cell may still carry one from its earlier
		// position.
		if(picture.getName().equals("优视频")){
			
			this.showHomeVimg(R.drawable.home_video,holder.v_img);
		
		}else if(picture.getName().equals("优专家")){
			
			this.showHomeVimg(R.drawable.home_expert,holder.v_img);
			
		}else if(picture.getName().equals("优刷题")){
			
			this.showHomeVimg(R.drawable.home_brush,holder.v_img);
			
		}else{
			holder.v_img.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder{
		ImageView img;
		TextView name;
		ImageView v_img;
	}
	/**
	 * Makes the badge visible and sets the given drawable as its background; both steps are needed
	 * because a recycled badge may have been hidden.
	 */
	public void showHomeVimg(int resId,ImageView v_imgs){
		v_imgs.setVisibility(View.VISIBLE);
		v_imgs.setBackgroundResource(resId);
	}
}
