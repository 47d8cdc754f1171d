/*
 * A news screen implemented as an activity: on start it checks connectivity, posts one request for
 * banners and categories, and switches between loading, failure and content views. A successful
 * response fills an auto-advancing banner carousel with dot indicators, then builds a tab strip
 * and a pager with one NewsArrayFragment per category. Tab taps and page swipes both go through
 * scrollTo, which moves the indicator image, recolors tabs, scrolls the strip and syncs the pager.
 * Page refreshes are posted to a handler after a one-second delay, and a newer request replaces
 * any still pending.
 */
package com.selvovan.smallblackboard.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.BannerImgViewPagerAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.BannerAndCategorySendData;
import com.selvovan.smallblackboard.net.bean.response.BannerAndCategoryBean;
import com.selvovan.smallblackboard.ui.NewsDetailsActivity;
import com.selvovan.smallblackboard.util.DensityUtil;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.ChildViewPager;
import com.selvovan.smallblackboard.views.ChildViewPager.OnSingleTouchListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 新闻fragment
 */
public class NewsFragment extends FragmentActivity implements OnClickListener {
	/**
	 * Static, so each new instance's onCreate replaces the one held from before.
	 */
	public static ImageFetcher imageFetcher;
	private int offset = 0;// 动画图片偏移量
	private int bmpW;// 动画图片宽度
	private int one;// 单个水平动画位移
	LinearLayout indexll;
	ChildViewPager bannerVP;
	TextView bsubject;
	private ImageView adImg;
	private TextView back;
	private TextView title_name;
	ImageView image;
	/**
	 * Its size is both the tab count and the pager count; it is replaced only when the response
	 * has a non-null category list.
	 */
	List<BannerAndCategoryBean.Category> itemList = new ArrayList<BannerAndCategoryBean.Category>();
	private ViewPager viewpager;
	private LinearLayout itemLl;
	/**
	 * -1 until the first scrollTo call; after that it is the highlighted tab, which the next
	 * indicator animation starts from.
	 */
	private int oldViewPosition = -1;
	private HorizontalScrollView scrollview;
	LinearLayout content;
	private MyAdapter mAdapter;
	private int screentWidth;
	private View loadingView;
	View failView;
	/**
	 * Banner id sent as the "id" extra on a tap; it is empty until a response with at least one
	 * banner arrives.
	 */
	String currentId = "";
	/**
	 * Built in initItem in the same order as itemList, one page per category, so the adapter can
	 * index both lists with the same position.
	 */
	List<NewsArrayFragment> fragments = new ArrayList<NewsArrayFragment>();
	/**
	 * Lets getItem schedule the first page's refresh only once, the first time position 0 is
	 * built.
	 */
	boolean isFirst = true;
	/**
	 * Posts delayed page refreshes; refresh() queues them and RefreshHandler runs them.
	 */
	Handler refreshHandler = new RefreshHandler(this);
	Handler bannerHandler;

	// 自定义adapter
	public static class MyAdapter extends FragmentStatePagerAdapter implements
			ViewPager.OnPageChangeListener {
		/**
		 * Serves pages from the activity's fragments list and also listens to the same pager, so a
		 * swipe to a page moves the tab indicator and schedules that page's refresh.
		 */
		final NewsFragment fragment;

		public MyAdapter(NewsFragment fragment, FragmentManager fm) {
			super(fm);
			this.fragment = fragment;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment page = fragment.fragments.get(position);
			if (position == 0 && fragment.isFirst) {
				fragment.refresh(0);
				fragment.isFirst = false;
			}
			return page;
		}

		@Override
		public int getCount() {
			// Counts itemList rather than fragments, so the two lists must stay the same length or
			// getItem fails with an index error.
			return fragment.itemList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int postion) {
			// scrollTo also calls setCurrentItem with the page already selected, keeping tabs and
			// pager aligned whichever one started the change.
			fragment.scrollTo(postion);
			fragment.refresh(postion);
		}

	}

	private void getData() {
		// Without a network no request is sent; the failure view appears and its retry button
		// calls this method again.
		boolean isNet= NetUtil.isNetworkAvailable(this);
		if(!isNet){
			Toast.makeText(this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();	
			showView(failView);
		}else{
			showView(loadingView);
			BannerAndCategorySendData request = new BannerAndCategorySendData();
			new BaseNetEntity().sendPostJson(
					new AsyncHttpResponseCallback<BannerAndCategoryBean>(
							BannerAndCategoryBean.class) {
						@Override
						public void onSuccess(
								BannerAndCategoryBean bannerAndCategoryBean) {
							// The content view is shown even for a null body, in which case no
							// banner or tabs are built.
							showView(content);
							if (bannerAndCategoryBean != null) {
								showBannerAndCategory(bannerAndCategoryBean);
								// Sets the tap target to the first banner, which is on screen
								// before any page change has fired onPageSelected.
								if (bannerAndCategoryBean.getBanner() != null
										&& !bannerAndCategoryBean.getBanner().isEmpty())
									currentId = bannerAndCategoryBean
											.getBanner().get(0).getId();
							}
						}
			
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							// A failed request shows the failure view, whose retry button calls
							// getData again.
							showView(failView);
							Toast.makeText(NewsFragment.this, "请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}, request, Url.SERVER_ADDRESS);			
		}
	

	}

	private void getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Usable strip width in pixels, the screen width minus 48 dp; for example 1080 px at
		// density 3 gives 1080 - 144 = 936.
		screentWidth = dm.widthPixels - DensityUtil.dip2px(this, 48);
		
	}
	
	private void initItem() {
		// With no categories no tabs are added and the indicator stays hidden, though an empty
		// adapter is still attached below.
		if (itemList != null && itemList.size() > 0) {
			for (int i = 0; i < itemList.size(); i++) {
				final BannerAndCategoryBean.Category item = itemList.get(i);
				TextView itemTv = (TextView) LayoutInflater.from(this).inflate(
						R.layout.news_item, null);
				itemTv.setText(item.getName());
				itemLl.addView(itemTv);
				final int index = i;
				itemTv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						scrollTo(index);
					}
				});

			}

			// The delay runs after the current layout pass, so the new tabs have real left and
			// right positions for scrollTo to use, and the adapter set later in this method is
			// already attached when setCurrentItem runs.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollTo(0);
					image.setVisibility(View.VISIBLE);
				}
			}, 10);

		}

		for (BannerAndCategoryBean.Category item : itemList) {
			NewsArrayFragment fragment = NewsArrayFragment.newInstance(item
					.getId());
			fragments.add(fragment);
		}

		// The adapter is created only after fragments is filled, so getCount and getItem see
		// matching lists.
		mAdapter = new MyAdapter(NewsFragment.this, getSupportFragmentManager());
		viewpager.setAdapter(mAdapter);
		viewpager.setOnPageChangeListener(mAdapter);
		// 初始化第一个的数据
		if (fragments.size() > 0) {
			// Loads the first page at once; getItem also queues a second refresh for it one second
			// later.
			fragments.get(0).refresh();
		}

	}

	public void initview() {
		adImg = (ImageView) findViewById(R.id.image_view2);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				NewsFragment.this.finish();
			}
		});
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("新闻资讯");
		image = (ImageView) findViewById(R.id.iv);
		image.setVisibility(View.GONE);
		content = (LinearLayout) findViewById(R.id.content);
		loadingView = findViewById(R.id.loading);
		failView = findViewById(R.id.fail);
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.retry).setOnClickListener(this);

		itemLl = (LinearLayout) findViewById(R.id.item);
		scrollview = (HorizontalScrollView) findViewById(R.id.hs);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// Keeps up to five pages on each side alive, so nearby categories are not rebuilt when
		// swiped back to.
		viewpager.setOffscreenPageLimit(5);
		bannerVP = (ChildViewPager) findViewById(R.id.bannervp);
		indexll = (LinearLayout) findViewById(R.id.indexll);
		bsubject = (TextView) findViewById(R.id.subject);
		bannerVP.setFocusable(true);
		bannerVP.setFocusableInTouchMode(true);
		bannerVP.requestFocus();
		getScreenWidth();
		getData();
		
	}

	@SuppressLint("NewApi")
	final void scrollTo(int newPosition) {
		float oldX, newX;
		// On the first call there is no previous tab, so the indicator slides in from x = 0.
		if (oldViewPosition == -1) {
			oldX = 0;
		} else {
			View oldView = itemLl.getChildAt(oldViewPosition);
			// Horizontal center of the tab; a tab from 100 to 180 px gives 100 + 80 / 2 = 140.
			oldX = oldView.getLeft() + ((oldView.getRight() - oldView.getLeft()) / 2);
		}
		
		View newView = itemLl.getChildAt(newPosition);
		
		newX = newView.getLeft() + ((newView.getRight() - newView.getLeft()) / 2);
		
		// Only the horizontal position changes; both ends sit 20 dp left of the tab centers, so a
		// center of 140 px at density 3 becomes 80 px.
		Animation animation = new TranslateAnimation(oldX - DensityUtil.dip2px(this, 20), newX - DensityUtil.dip2px(this, 20), 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(200);
		
		image.startAnimation(animation);
		scrollview.invalidate();
		
		// Exactly one tab, the selected one, gets the highlight color; all others are reset.
		int count = itemLl.getChildCount();
		for (int i = 0; i < count; i++) {
			TextView item = (TextView) itemLl.getChildAt(i);
			if (i == newPosition)
				item.setTextColor(getResources().getColor(R.color.yel_color));
			else
				item.setTextColor(getResources().getColor(R.color.news_text));
		}

		View newTab = itemLl.getChildAt(newPosition);
		// Scrolls the strip only when the tab, where it stands on screen, passes the usable width or
		// the left edge; otherwise the strip stays where it is.
		int scrollX = scrollview.getScrollX();
		// With the strip at scrollX 200 and a usable width of 936, a tab ending at 1200 sits at
		// 1000 on screen, so the strip scrolls; one starting at 150 sits at -50 and scrolls the
		// other way.
		if (newTab.getRight() - scrollX > screentWidth) {
			HorizontalScrollView hsl = (HorizontalScrollView) findViewById(R.id.hs);
			hsl.scrollTo(newTab.getRight(), 0);
		} else if (newTab.getLeft() - scrollX <= 0) {
			HorizontalScrollView hsl = (HorizontalScrollView) findViewById(R.id.hs);
			hsl.scrollTo(newTab.getLeft(), 0);
		}

		viewpager.setCurrentItem(newPosition);
		// Recorded last so the next call animates from this tab.
		oldViewPosition = newPosition;
	}

	private void showBanner(final List<BannerAndCategoryBean.BannerItem> list) {
		// With no banners the carousel is not set up and no auto-advance messages are queued.
		if (list == null || list.size() == 0) {
			return;
		}
		// Clears old dots so the dot count matches this list.
		indexll.removeAllViews();
		final BannerImgViewPagerAdapter adapter = new BannerImgViewPagerAdapter(
				this, list);
		bannerVP.setAdapter(adapter);
		bannerHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Queues the next tick before moving, so the banner keeps advancing every 5 s until
				// the screen is destroyed.
				// After the last page it wraps to 0, e.g. with 3 pages, page 2 goes to 0.
				sendEmptyMessageDelayed(0, 5000);
				int count = adapter.getCount();
				int currentitem = bannerVP.getCurrentItem();
				if (currentitem < count - 1) {
					currentitem++;
					bannerVP.setCurrentItem(currentitem);
				} else {
					bannerVP.setCurrentItem(0);
				}
			}
		};
		// Starts the loop; each handled message queues the next, and onDestroy removes the pending
		// one.
		bannerHandler.sendEmptyMessageDelayed(0, 5000);

		// The title starts on the first item, matching the pager's first page and the first dot.
		bsubject.setText(list.get(0).getTitle());
		bannerVP.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int count = indexll.getChildCount();
				for (int i = 0; i < count; i++) {
					View view = indexll.getChildAt(i);
					if (i == position) {
						view.setBackgroundResource(R.drawable.dot_selected);
					} else {
						view.setBackgroundResource(R.drawable.dot_normal);
					}
				}
				bsubject.setText(list.get(position).getTitle());
				// Keeps the tap target on the banner now shown, so a tap opens the page the user
				// sees.
				currentId = list.get(position).getId();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		bannerVP.setOnSingleTouchListener(new OnSingleTouchListener() {

			@Override
			public void onSingleTouch() {
				Intent intent = new Intent(NewsFragment.this,
						NewsDetailsActivity.class);
				intent.putExtra("id", currentId);
				startActivity(intent);
			}
		});

		// One dot per banner, in list order, so a page index is also a dot index.
		for (int i = 0; i < list.size(); i++) {
			ImageView imageview = new ImageView(this);
			LayoutParams layoutParams = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(8, 0, 8, 0);
			imageview.setLayoutParams(layoutParams);
			if (i == 0)
				imageview.setBackgroundResource(R.drawable.dot_selected);
			else
				imageview.setBackgroundResource(R.drawable.dot_normal);
			indexll.addView(imageview);
		}
	}

	final void showBannerAndCategory(BannerAndCategoryBean bannerAndCategoryBean) {
		showBanner(bannerAndCategoryBean.getBanner());
		// When the response has no categories, the existing itemList is kept and initItem builds
		// from it.
		if (bannerAndCategoryBean.getCat() != null)
			itemList = bannerAndCategoryBean.getCat();
		initItem();
	}

	final void showView(View showView) {
		// Hides all three views before showing the one asked for, so only one of them is visible
		// at a time.
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		showView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retry:
			 getData();
			break;
		}
	}

	static class RefreshHandler extends Handler {
		final NewsFragment fragment;

		RefreshHandler(NewsFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// arg1 carries the page index set in refresh(); the index must lie within fragments.
			int position = msg.arg1;
			fragment.fragments.get(position).refresh();
		}
	}

	final void refresh(int postion) {
		// Removing any pending refresh first means only the last position asked for within one
		// second is refreshed; swiping from 0 to 1 to 2 quickly refreshes only page 2.
		refreshHandler.removeMessages(100001);
		Message msg = new Message();
		msg.what = 100001;
		msg.arg1 = postion;
		refreshHandler.sendMessageDelayed(msg, 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		// Assigned before initview starts the request, so it exists before any response is
		// handled.
		imageFetcher = new ImageFetcher(this, R.drawable.ad_loading);
		initview();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the self-requeuing banner loop; without this it would keep running after the
		// screen is gone.
		if (bannerHandler != null)
			bannerHandler.removeMessages(0);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics library can measure time spent on this
		// screen.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
