package com.selvovan.smallblackboard.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.net.bean.response.SchoolNotificationBean.ImgItem;
import com.selvovan.smallblackboard.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager whose pages are ImageViews built in advance, one per ImgItem, rather than in
 * instantiateItem.
 */
public class GuideImgViewPagerAdapter extends PagerAdapter {
	Context context;
	List<View> views = new ArrayList<View>();
	List<ImgItem> imgInfoList = new ArrayList<ImgItem>();
	private ImageFetcher imageFetcher;

	public GuideImgViewPagerAdapter(Context context, List<ImgItem> imgInfoList) {
		this.context = context;
		this.imgInfoList = imgInfoList;
		imageFetcher = new ImageFetcher(context,R.drawable.default_listitem_img);
		generateViews();
	}

	/**
	 * Appends one view per item to views. When imgInfoList is empty one default image is added.
	 */
	private void generateViews() {
		if (imgInfoList.size() != 0) {
			for (int i = 0; i < imgInfoList.size(); i++) {
				ImgItem item = imgInfoList.get(i);
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ScaleType.FIT_XY);
				imageFetcher.loadFormCache(item.getUrl(), imageView);
				views.add(imageView);
			}
		}
		if (imgInfoList.size() == 0) {
			// 默认图一张
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setImageResource(R.drawable.default_header_img);
			views.add(imageView);
		}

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
		// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
		// rebuilt views get attached.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The page key is the view itself, so matching is by identity and the view's position in
		// the container does not matter.
		return arg0 == arg1;
	}
	
	/**
	 * Views are rebuilt before notifying, so getCount already counts them when the pager
	 * queries it.
	 */
	public void refreshData(List<ImgItem> imgInfoList) {
		this.imgInfoList = imgInfoList;
		views.clear();
		generateViews();
		notifyDataSetChanged();
	}

}
