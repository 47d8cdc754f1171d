/*
 * Builds one full-size ImageView page per banner item up front and hands those prebuilt views to a
 * ViewPager. Each page loads its URL through an ImageFetcher built with home_brush. An empty list
 * gets a single local default banner page instead. refreshData swaps the list, rebuilds every view
 * and notifies the pager. Because getItemPosition returns POSITION_NONE, the pager then drops and
 * re-creates all pages rather than keeping the old ones.
 */
package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.BannerAndCategoryBean.BannerItem;
import com.selvovan.smallblackboard.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 *          顶部轮播图片 adapter
 */
public class BannerImgViewPagerAdapter extends PagerAdapter {
	
	List<View> views = new ArrayList<View>();
	List<BannerItem> imgInfoList = new ArrayList<BannerItem>();
	Context context;
	private ImageFetcher imageFetcher;
	
	@SuppressWarnings("deprecation")
	public BannerImgViewPagerAdapter(Context context, List<BannerItem> imgInfoList){
		this.context = context;
		this.imgInfoList = imgInfoList;
		imageFetcher = new ImageFetcher(context, R.drawable.home_brush);
		generateViews();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The page given, which after a refresh is no longer in the view list.
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {
		return views.size();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every existing page count as removed on notifyDataSetChanged, which
		// refreshData needs because it discards the old views.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	private void generateViews(){
		// Null input adds no pages; an empty list gets the default banner.
		if(imgInfoList==null)return;
		for (int i = 0; i < imgInfoList.size(); i++) {
			BannerItem item = imgInfoList.get(i);
			ImageView iv = new ImageView(context);
			iv.setScaleType(ScaleType.FIT_XY);
			imageFetcher.loadFormCache(item.getUrl(), iv);
			views.add(iv);
		}
		if(imgInfoList.size()==0){
			ImageView iv = new ImageView(context);
			iv.setScaleType(ScaleType.FIT_XY);
			iv.setImageResource(R.drawable.banner);
			views.add(iv);
		}
	}
	
	/**
	 * 刷新图片数据
	 * 
	 * @param imgInfoList
	 */
	public void refreshData(List<BannerItem> imgInfoList){
		this.imgInfoList = imgInfoList;
		// Clearing first keeps the old pages from staying in front of the new ones, since
		// generateViews only appends.
		views.clear();
		generateViews();
		 this.notifyDataSetChanged();
	}
}
