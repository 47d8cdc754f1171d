/*
 * Shows a five-page swipeable screen with tab labels, a sliding cursor under them, and loading,
 * failure and content panels. initview wires the views and a ViewPager whose adapter builds one
 * ArrayFragment per catId entry, then starts a POST request whose reply only sets the ad image.
 * InitImage sizes the cursor. MyAdapter also listens for page changes: on each one it slides the
 * cursor, recolors the labels and stores the page in currIndex. showView keeps one panel visible
 * at a time, and the reload button repeats the request.
 */
package com.selvovan.smallblackboard.fragment;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.ParentsCourseSendData;
import com.selvovan.smallblackboard.net.bean.response.ParentsCourseBean;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.util.NetUtil;
import com.umeng.analytics.MobclickAgent;

public class ParentObjectFragment extends FragmentActivity implements
		OnClickListener {

	/**
	 * Kept so the reload handler can call notifyDataSetChanged on it.
	 */
	private MyAdapter mAdapter;
	ViewPager mPager;

	ImageView image;
	TextView tv_new, tv_preschool, tv_small_school, tv_first_school,
			tv_high_school;

	LinearLayout content;
	private View loadingView;
	View failView;
	private TextView back, title_name;
	// 移动条图片的偏移量
	private int offset = 0;
	// 移动条图片的宽度
	private int bmpW;
	/**
	 * Page whose tab the cursor sits under; starts at 0, and onPageSelected uses it as the start
	 * of the next slide before replacing it.
	 */
	int currIndex;
	/**
	 * Pixel distance between neighbouring tab slots, set by InitImage; page n sits n * one from
	 * the cursor's starting place.
	 */
	int one;

	ImageView adImg;
	/**
	 * One entry per page, so its length sets the page count; getItem never passes entry 0, giving
	 * the first page null, while page 1 gets "15" and page 4 gets "18".
	 */
	static String catId[] = { "", "15", "16", "17", "18" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_object_activity);
		// initview creates the pager and sends the request; InitImage only needs the cursor view
		// and the screen width.
		initview();
		InitImage();
		// The ad callback in getData reads this static fetcher, which is assigned only after
		// initview has already sent the request.
		imageFetcher = new ImageFetcher(this, R.drawable.empty_photo);
	}

	/**
	 * Splits the screen width into five tab slots and fits a cursor one tenth of the width wide,
	 * centered in the first slot. On a 1080 px screen bmpW is 108, offset is (216 - 108) / 2 = 54,
	 * and one is 54 * 2 + 108 = 216, the width of a slot.
	 */
	public void InitImage() {
		image = (ImageView) findViewById(R.id.cursor);
		LinearLayout.LayoutParams params;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		bmpW = screenW / 10;// 图片宽度

		offset = (screenW / 5 - bmpW) / 2;// 计算偏移量
		one = offset * 2 + bmpW;// 移动一页的偏移量,比如1->2,或者2->3
		// The cursor is a bar bmpW wide and 3 px tall; the left margin puts it under the first
		// tab.
		params = new LinearLayout.LayoutParams(bmpW, 3);

		params.leftMargin = offset;
		image.setLayoutParams(params);
		// Also shifts the drawn image by offset inside the view; the slide animation moves the
		// view itself from its laid-out place.
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		image.setImageMatrix(matrix);// 设置动画初始位置

	}

	/**
	 * Looks up the views, wires the tabs and buttons, installs the pager and only then requests
	 * data, so every view used by getData and showView is found before that call.
	 */
	public void initview() {
		tv_new = (TextView) findViewById(R.id.first_tab);
		tv_first_school = (TextView) findViewById(R.id.second_tab);
		tv_preschool = (TextView) findViewById(R.id.third_tab);
		tv_high_school = (TextView) findViewById(R.id.fourth_tab);
		tv_small_school = (TextView) findViewById(R.id.fifth_tab);

		adImg = (ImageView) findViewById(R.id.ad);
		back = (TextView) findViewById(R.id.backbtn);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("家庭教育");

		// By view id the page order is first_tab 0, third_tab 1, fifth_tab 2, second_tab 3,
		// fourth_tab 4; onPageSelected colors the labels by the same pairing.
		tv_new.setOnClickListener(new txListener(0));
		tv_preschool.setOnClickListener(new txListener(1));
		tv_small_school.setOnClickListener(new txListener(2));
		tv_first_school.setOnClickListener(new txListener(3));
		tv_high_school.setOnClickListener(new txListener(4));
		content = (LinearLayout) findViewById(R.id.content);
		loadingView = findViewById(R.id.loading_view);
		failView = findViewById(R.id.load_fail_view);
		// Starts on the content panel; getData switches to the loading or failure panel straight
		// away.
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);

		findViewById(R.id.reloadBtn).setOnClickListener(this);

		mAdapter = new MyAdapter(this, getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.viewPager);
		mPager.setAdapter(mAdapter);
		// The adapter is also the page listener, so both swipes and tab clicks reach
		// onPageSelected.
		mPager.setOnPageChangeListener(mAdapter);
		// A limit of 5 covers the four pages beside any selected one, so all five pages are
		// created and kept instead of being destroyed when scrolled away.
		mPager.setOffscreenPageLimit(5);

		getData();

	}

	/**
	 * Moves the pager to a fixed page; the cursor and label colors follow through onPageSelected,
	 * not here.
	 */
	public class txListener implements OnClickListener {
		private int index = 0;

		public txListener(int idx) {
			index = idx;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	public static ImageFetcher imageFetcher;

	/**
	 * Without a network it shows the failure panel and a toast and sends nothing; otherwise the
	 * loading panel stays until the callback shows content or failure.
	 */
	private void getData() {
		if (!NetUtil.isNetworkAvailable(ParentObjectFragment.this)) {
			Toast.makeText(
					ParentObjectFragment.this,
					"当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
			return;
		}
		showView(loadingView);

		// The request body sets no fields here; the reply only supplies the ad image.
		ParentsCourseSendData data = new ParentsCourseSendData();
		new BaseNetEntity().sendPostJson(
				new AsyncHttpResponseCallback<ParentsCourseBean>(
						ParentsCourseBean.class) {

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
						showView(failView);
						Toast.makeText(
								ParentObjectFragment.this,
								"请求失败",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ParentsCourseBean bean) {
						// Content is shown even for a null bean; only the ad image load depends on
						// it.
						showView(content);
						if (bean != null) {
							imageFetcher.loadFormCache(bean.getImg(), adImg);
						}

					}
				}, data, Url.SERVER_ADDRESS);
	}

	/**
	 * Hides all three panels, then shows the given one, so the argument should be one of the
	 * three.
	 */
	final void showView(View view) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds a page fragment per catId entry and, as the page listener, drives the cursor and
	 * label colors of the activity held in fragment.
	 */
	public class MyAdapter extends FragmentStatePagerAdapter implements
			OnPageChangeListener {

		final ParentObjectFragment fragment;

		public MyAdapter(ParentObjectFragment p, FragmentManager fm) {
			super(fm);
			fragment = p;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			return catId.length;
		}

		@Override
		public Fragment getItem(int position) {
			String path = null;
			if (position != 0) {
				path = catId[position];
			}
			return ArrayFragment.newInstance(path);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Slides the cursor from the old page's slot to the new one over 200 ms, then marks the
		 * selected label color_blue and the rest color_white. With one = 216, going from page 0 to
		 * page 2 animates from 0 to 432 px.
		 */
		@Override
		public void onPageSelected(int position) {
			// Both ends are measured from the cursor's laid-out place, so the start must use
			// currIndex before the next line overwrites it.
			Animation animation = new TranslateAnimation(fragment.currIndex
					* fragment.one, fragment.one * position, 0, 0);
			fragment.currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			fragment.image.startAnimation(animation);
			// currIndex already holds the new page here, so the switch colors by the selected
			// position.
			switch (fragment.currIndex) {
			case 0:
				fragment.tv_new.setTextColor(fragment.getResources().getColor(
						R.color.color_blue));
				fragment.tv_first_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_preschool.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_high_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_small_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				break;
			case 1:
				fragment.tv_new.setTextColor(fragment.getResources().getColor(
						R.color.color_white));
				fragment.tv_first_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_preschool.setTextColor(fragment.getResources()
						.getColor(R.color.color_blue));
				fragment.tv_high_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_small_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				break;
			case 2:
				fragment.tv_new.setTextColor(fragment.getResources().getColor(
						R.color.color_white));
				fragment.tv_first_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_preschool.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_high_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_small_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_blue));
				break;
			case 3:
				fragment.tv_new.setTextColor(fragment.getResources().getColor(
						R.color.color_white));
				fragment.tv_first_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_blue));
				fragment.tv_preschool.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_high_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_small_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				break;
			case 4:
				fragment.tv_new.setTextColor(fragment.getResources().getColor(
						R.color.color_white));
				fragment.tv_first_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_preschool.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				fragment.tv_high_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_blue));
				fragment.tv_small_school.setTextColor(fragment.getResources()
						.getColor(R.color.color_white));
				break;
			}
		}
	}

	/**
	 * Analytics session calls are paired with the lifecycle here and in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Only the reload button is registered with this listener; with the default getItemPosition
	 * the notify keeps the existing pages.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reloadBtn:
			getData();
			mAdapter.notifyDataSetChanged();
			break;
		}
	}

}
