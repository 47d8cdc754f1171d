/*
 * Builds the video screen as an activity: a title bar, an ad picture, a row of category tabs and a
 * ViewPager with one VideoArrayFragment.newInstance page per entry of catId. Tabs and pager keep
 * each other in step: a tab click moves the pager, and a page change recolors the tabs through
 * selectTab. The only request sent here is getData, which fetches the latest-video reply just for
 * its ad picture. showView switches between the content, loading and failure views, and the reload
 * button repeats the request.
 */
package com.selvovan.smallblackboard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.VideoListSendData;
import com.selvovan.smallblackboard.net.bean.response.VideoListBean;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.util.NetUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 优视频: the ad picture and one tab per category, each a VideoArrayFragment page (tab 0: the
 * latest of all categories).
 */
public class VideoFragment extends FragmentActivity implements OnClickListener {

	/**
	 * Parallel to catName: index i gives both the tab label and the category id of page i, so the
	 * two arrays must keep the same length and order. The null at index 0 is what the first page
	 * receives as its id.
	 */
	static final String[] catId = { null, "21", "22", "23" };
	static final String[] catName = { "最新", "语文", "数学", "英语" };

	ViewPager mPager;
	LinearLayout tabs;
	ImageView adImg;
	LinearLayout content;
	View loadingView, failView;
	ImageFetcher imageFetcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_video);
		imageFetcher = new ImageFetcher(this, R.drawable.ad_loading);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText("优视频");
		adImg = (ImageView) findViewById(R.id.img_ad);
		content = (LinearLayout) findViewById(R.id.content);
		loadingView = findViewById(R.id.loading_view);
		failView = findViewById(R.id.load_fail_view);
		findViewById(R.id.reloadBtn).setOnClickListener(this);
		tabs = (LinearLayout) findViewById(R.id.item);
		for (int i = 0; i < catName.length; i++) {
			TextView tab = new TextView(this);
			tab.setText(catName[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 20, 0, 20);
			// The anonymous listener needs a final copy of the loop index. mPager is read only
			// when a tab is clicked, which is after onCreate has assigned it below.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 splits the row evenly, so four tabs each take a quarter.
			tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		mPager = (ViewPager) findViewById(R.id.viewPager);
		mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return VideoArrayFragment.newInstance(catId[position]);
			}

			@Override
			public int getCount() {
				return catId.length;
			}
		});
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// With four categories the limit is 3, so every page stays alive once it is built and
		// switching tabs does not recreate it.
		mPager.setOffscreenPageLimit(catId.length - 1);
		// The page listener fires only when the page changes, so the first tab is highlighted
		// here.
		selectTab(0);
		getData();
	}

	final void selectTab(int position) {
		// Colors the tab at position and resets all the others. Each child is cast to TextView,
		// which holds because onCreate adds only TextViews.
		for (int i = 0; i < tabs.getChildCount(); i++) {
			((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(
					i == position ? R.color.yel_color : R.color.news_text));
		}
	}

	/** The ad picture comes with the latest videos. */
	private void getData() {
		// Without a network no request is sent, and the failure view with its reload button is
		// shown.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
			return;
		}
		showView(loadingView);
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<VideoListBean>(VideoListBean.class) {
			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				showView(failView);
				Toast.makeText(VideoFragment.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(VideoListBean bean) {
				showView(content);
				// If the bean is missing or img is null or empty, the ad view is left as it is.
				if (bean != null && bean.getImg() != null && !bean.getImg().equals("")) {
					imageFetcher.loadFormCache(bean.getImg(), adImg);
				}
			}
		}, new VideoListSendData(), Url.SERVER_ADDRESS);
	}

	final void showView(View view) {
		// All three state views are hidden first, so exactly one of them is visible afterwards.
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.reloadBtn:
			getData();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
