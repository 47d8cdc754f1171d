/*
 * Runs a paged question screen in which each ViewPager page is a BrushTopicFragment built from a
 * TopicBean held in the shared DemoApplication lists. The launch extra "FROM" chooses one of two
 * paths. Practice, wrong-question and collection modes fetch questions from the server into
 * DemoApplication.topicList. Analysis modes show lists that are already filled. showTopic rebuilds
 * the adapter, and MyAdapter's page listener keeps pageNum and currentBean in step with the
 * visible page. The title-bar button then sends a collect or cancel-collect request for
 * currentBean and updates its store flag ("1" means collected).
 */
package com.selvovan.smallblackboard.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.dialog.ComfirmDialog;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.CancelCollectTopicSendData;
import com.selvovan.smallblackboard.net.bean.request.CollectTopicSendData;
import com.selvovan.smallblackboard.net.bean.request.GetTopicSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.net.bean.response.GetTopicBean;
import com.selvovan.smallblackboard.net.bean.response.TopicBean;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.MyViewPager;

public class BrushTopicActivity extends FragmentActivity implements
		View.OnClickListener, BrushTopicFragment.viewPagerCallBack {
	/**
	 * Static reference to the running instance; it is set at the end of onCreate.
	 */
	public static BrushTopicActivity activity = null;
	MyViewPager viewPager;
	/**
	 * Copy of pageNum taken just before setViewPagerCallBack moves the pager.
	 */
	private int p;// 定义对应ViewPager页号的标记
	// 当前页号
	int pageNum = 0;
	/**
	 * Created in onCreate after initView, so anything that runs during initView cannot use it yet.
	 */
	public static ImageFetcher imageFetcher = null;

	/**
	 * Launch sources, compared by index throughout: 0 and 1 show the full analysis, 2 uses
	 * DemoApplication.wrongTopicList, and 3 and 4 load the user's wrong or collected questions
	 * from the server.
	 */
	public static String[] comeFrom = { "BrushResult_toTopic", // 从全部答案解析返回来的：返回答题详细就表明了是答案解析页面来的，
			"BrushResult_analyze_all", // 全部解析
			"BrushResult_analyze_wrong", // 错题解析
			"My_Wrong", // 我的错题
			"My_Collect" // 我的收藏
	};
	/**
	 * Static mode flag read by MyAdapter. A null or empty value means a plain practice session.
	 */
	public static String from = "";

	private String grade = "";
	private String sid = "";
	/**
	 * Static, so cid and id keep the values of an earlier launch when initParameter does not
	 * overwrite them.
	 */
	public static String cid = "";
	public static String id = "";

	View failView;
	private View loadingView;
	public static TextView titleTxv;
	TextView rightTxv;
	private MyAdapter mAdapter;
	TopicBean currentBean;

	private TextView backTxv;

	/** 创建练习界面 */
	public static void creatActivity(Context context, String fromC,
			String gradeC, String sidC, String cidC, String idC) {
		// Builds the launch Intent from the five keys that initParameter reads back. PAGENUM is
		// not set here, so the comeFrom[0] path falls back to page 0 unless another caller adds
		// it.
		System.out.println(fromC + "-" + gradeC + "-" + sidC + "-" + cidC + "-"
				+ idC);
		Intent intent = new Intent(context, BrushTopicActivity.class);
		intent.putExtra("FROM", fromC);
		intent.putExtra("grade", gradeC);
		intent.putExtra("sid", sidC);
		intent.putExtra("cid", cidC);
		intent.putExtra("id", idC);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initParameter must run before initView, because initView branches on from and may start
		// getTopic, which sends grade, sid, cid and id.
		super.onCreate(savedInstanceState);
		initParameter();
		initView();
		activity = this;
		imageFetcher = new ImageFetcher(this, R.drawable.ic_launcher);
	}

	public void initParameter() {
		// Clears the static value left by any earlier instance before reading this Intent.
		from = null;
		from = getIntent().getStringExtra("FROM");
		// Only the modes that fetch from the server need the query keys. The analysis modes leave
		// them at their previous values.
		if (from == null || from.equals("") || from.equals(comeFrom[3])
				|| from.equals(comeFrom[4])) {
			grade = getIntent().getStringExtra("grade");
			sid = getIntent().getStringExtra("sid");
			cid = getIntent().getStringExtra("cid");
			id = getIntent().getStringExtra("id");
		}
	}

	public void initView() {
		setContentView(R.layout.activity_brushtopic);
		backTxv = (TextView) findViewById(R.id.titlebar_left_txv1);
		titleTxv = (TextView) findViewById(R.id.titlebar_title_txv);
		rightTxv = (TextView) findViewById(R.id.titlebar_right_txv2);
		backTxv.setOnClickListener(this);
		rightTxv.setOnClickListener(this);
		viewPager = (MyViewPager) findViewById(R.id.viewPager);
		// Defaults for practice mode. The title is overridden for the named sources, and the
		// button text is replaced by showTopic once a question is known.
		rightTxv.setText("收藏");
		titleTxv.setText("练习");
		// 标题
		if (from != null) {
			if (from.equals(comeFrom[3])) {// 我的错题
				titleTxv.setText("我的错题");
			} else if (from.equals(comeFrom[4])) {// 我的收藏
				titleTxv.setText("我的收藏");
			} else if (from.equals(comeFrom[0]) || from.equals(comeFrom[1])) {// 全部解析
				titleTxv.setText("全部解析");
			} else if (from.equals(comeFrom[2])) {// 错题解析
				titleTxv.setText("错题解析");
			}
		}
		// 加载提示
		loadingView = findViewById(R.id.loading_tips);
		failView = findViewById(R.id.loading_fail_tips);
		// Starts with only the pager visible. getTopic switches to the loading or failure view
		// when it runs.
		viewPager.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		// 重试按钮
		findViewById(R.id.btn_loading_reload).setOnClickListener(this);
		// 获取题目数据
		if (from == null || from.equals("") || from.equals(comeFrom[3])
				|| from.equals(comeFrom[4])) {
			// The listener is handed to the fragment class through a static field, so only this
			// path and the reload button install it.
			getTopic();
			BrushTopicFragment.listener = listener;
		} else if (from.equals(comeFrom[0])) {// 打开传入页号对应的页面
			showTopic();
			// Reads PAGENUM after showTopic has attached the adapter, because setCurrentItem needs
			// pages to exist.
			pageNum = getIntent().getIntExtra("PAGENUM", 0);
			viewPager.setCurrentItem(pageNum);
		} else if (from.equals(comeFrom[1])) {// 全部解析直接显示题目
			showTopic();
		} else if (from.equals(comeFrom[2])) {// 错题解析直接显示题目
			showTopic();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_txv1:
			exit();
			break;
		case R.id.titlebar_right_txv2:
			// Nothing is shown yet, for example during loading or after a failed fetch, so the
			// button does nothing.
			if (currentBean == null)
				break;
			String store = currentBean.getStore();

			if (store != null && store.equals("1")) {// 已收藏的题目取消收藏
				cancelCollect();
			} else {
				collect();// 未收藏的题目进行收藏
			}
			break;
		case R.id.btn_loading_reload:
			getTopic();
			BrushTopicFragment.listener = listener;
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the pager from topicList, or closes the screen once the list is empty.
	 * cancelCollect also calls it after removing a question in collection mode.
	 */
	OnRefreshListener listener = new OnRefreshListener() {
		@Override
		public void onRefresh() {
			System.out.println("######### 上一页刷新");
			System.out.println("########aa DemoApplication.topicList.size="
					+ DemoApplication.topicList.size());
			if (DemoApplication.topicList.size() == 0) {
				BrushTopicActivity.this.finish();
			} else {
				showTopic();
			}
		}
	};

	/** 收藏 */
	private void collect() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
		} else {
			CollectTopicSendData sendBean = new CollectTopicSendData();
			sendBean.id = id;
			// Assumes currentBean is non-null; onClick only calls this after checking it.
			sendBean.quest_id = currentBean.getId();

			// Captures the question being collected, because the user may swipe to another page
			// before the response arrives.
			final TopicBean setBean = currentBean;

			new BaseNetEntity().sendPostJson(
					new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							Toast.makeText(BrushTopicActivity.this, "请求失败",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(BaseNetBean bean) {
							if (bean != null) {
								if (bean.getStatus().equals("0")) {
									// If the user is still on the same question, the button text
									// is switched too. Otherwise only the flag of the captured
									// question is updated, found in whichever list backs the
									// current mode.
									if (setBean.equals(currentBean)) {
										rightTxv.setText("取消收藏");
										currentBean.setStore("1");
									} else {
										if (from != null
												&& from.equals(comeFrom[2])) {
											DemoApplication.wrongTopicList.get(
													DemoApplication.wrongTopicList
															.indexOf(setBean))
													.setStore("1");
										} else {
											DemoApplication.topicList.get(
													DemoApplication.topicList
															.indexOf(setBean))
													.setStore("1");
										}
									}
								}
							}
						}
					}, sendBean, Url.SERVER_ADDRESS);
		}
	}

	/** 取消收藏 */
	private void cancelCollect() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
		} else {
			CancelCollectTopicSendData sendBean = new CancelCollectTopicSendData();
			sendBean.id = id;
			sendBean.quest_id = currentBean.getId();

			// Same capture as in collect, so a late response updates the right question.
			final TopicBean setBean = currentBean;

			new BaseNetEntity().sendPostJson(
					new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							Toast.makeText(BrushTopicActivity.this, "请求失败",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(BaseNetBean bean) {
							if (bean != null) {
								if (bean.getStatus().equals("0")) {
									if (setBean.equals(currentBean)) {
										rightTxv.setText("收藏");
										currentBean.setStore("0");
									} else {
										if (from != null
												&& from.equals(comeFrom[2])) {
											DemoApplication.wrongTopicList.get(
													DemoApplication.wrongTopicList
															.indexOf(setBean))
													.setStore("0");
										} else {
											DemoApplication.topicList.get(
													DemoApplication.topicList
															.indexOf(setBean))
													.setStore("0");
										}
									}

									// In collection mode an uncollected question leaves the list.
									// onRefresh then rebuilds the pager, which returns to page 0,
									// or finishes the activity when no questions remain.
									if (from != null
											&& from.equals(comeFrom[4])) {// 我的收藏删除
										DemoApplication.topicList
												.remove(setBean);
										listener.onRefresh();
									}

								}
							}
						}
					}, sendBean, Url.SERVER_ADDRESS);
		}
	}

	/** 转到下一页 */
	@Override
	public void setViewPagerCallBack() {
		// Relies on onPageScrolled having kept pageNum equal to the visible page. For example, on
		// page 2, pageNum becomes 3 and the pager moves to page 3.
		pageNum++;
		p = pageNum;
		viewPager.setCurrentItem(p);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键监听
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always goes through exit. Returning false passes the event on as unhandled.
			exit();
		}
		return false;
	}

	private void exit() {
		// Only a practice session asks for confirmation before leaving. Every other mode closes at
		// once.
		if (from == null || from.equals("")) {// 答题要确定是否退出
			new ComfirmDialog(BrushTopicActivity.this, "提示", "是否退出练习？",
					new ComfirmDialog.OnComfirmClickListener() {
						@Override
						public void onOK() {
							BrushTopicActivity.this.finish();
						}

						@Override
						public void onCancel() {
						}
					}, R.style.dialog).show();
		} else {
			this.finish();
		}
	}

	/** 获取题目数据：总方法 */
	private void getTopic() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			showView(failView);
		} else {
			showView(loadingView);
			// 填充数据
			GetTopicSendData sendBean = new GetTopicSendData();
			sendBean.grade = grade;
			sendBean.sid = sid;
			sendBean.cid = cid;
			sendBean.id = id;

			// Wrong-question and collection modes override the request method. Practice keeps the
			// method set by GetTopicSendData.
			if (from != null) {
				if (from.equals(comeFrom[3])) {// 我的错题
					sendBean.method = "school.questwrong";
				} else if (from.equals(comeFrom[4])) {// 我的收藏
					sendBean.method = "school.queststored";
				}
			}

			new BaseNetEntity()
					.sendPostJson(
							new AsyncHttpResponseCallback<GetTopicBean>(
									GetTopicBean.class) {
								@Override
								public void onFailure(Throwable error) {
									super.onFailure(error);
									showView(failView);
									Toast.makeText(BrushTopicActivity.this,
											"请求失败", Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onSuccess(GetTopicBean bean) {
									// The pager becomes visible even when no questions arrive,
									// leaving an empty pager.
									showView(viewPager);
									if (bean != null) {
										// Clearing myAnswerMap drops answers recorded against the
										// previous question set. topicList is cleared and then
										// replaced by the response list, but only when the
										// response carries data.
										DemoApplication.myAnswerMap.clear();
										DemoApplication.topicList.clear();
										if (bean.getData() != null)
											DemoApplication.topicList = bean
													.getData();
										if (DemoApplication.topicList != null
												&& DemoApplication.topicList
														.size() != 0) {
											// showTopic reads element 0, so it is only called for
											// a non-empty list.
											showTopic();
										}
									}
								}
							}, sendBean, Url.SERVER_ADDRESS);
		}
	}

	/**
	 * A new adapter is made on every call, so all fragments are rebuilt and the pager returns to
	 * page 0. The first question of the mode's list becomes currentBean, which requires that list
	 * to be non-empty.
	 */
	final void showTopic() {
		mAdapter = new MyAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mAdapter);

		viewPager.setOnPageChangeListener(mAdapter);

		// 标题栏显示是否收藏
		if (from != null && from.equals(comeFrom[2])) {// 错题解析
			currentBean = DemoApplication.wrongTopicList.get(0);
		} else {
			currentBean = DemoApplication.topicList.get(0);
		}
		String store = currentBean.getStore();
		if (store != null && store.equals("1")) {
			rightTxv.setText("取消收藏");
		} else {
			rightTxv.setText("收藏");
		}
	}

	/**
	 * Keeps exactly one of the pager, loading view and failure view visible.
	 */
	final void showView(View view) {
		viewPager.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Serves pages from wrongTopicList in wrong-question analysis mode and from topicList
	 * otherwise. It also acts as the pager's page listener.
	 */
	public class MyAdapter extends FragmentStatePagerAdapter implements
			ViewPager.OnPageChangeListener {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			super.destroyItem(container, position, object);
		}

		@Override
		public int getCount() {
			if (BrushTopicActivity.from != null
					&& BrushTopicActivity.from.equals(BrushTopicActivity.comeFrom[2])) {
				return DemoApplication.wrongTopicList.size();
			} else {
				return DemoApplication.topicList.size();
			}
		}

		@Override
		public Fragment getItem(int index) {
			TopicBean bean = null;
			if (BrushTopicActivity.from != null
					&& BrushTopicActivity.from.equals(BrushTopicActivity.comeFrom[2])) {
				bean = DemoApplication.wrongTopicList.get(index);
			} else {
				bean = DemoApplication.topicList.get(index);
			}
			// 记录用户答案
			return BrushTopicFragment.newInstance(bean,
					DemoApplication.myAnswerMap.get(bean.getTitle().getWord()));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}

		/** 当页面滚动的状态是停止时，index是0，当页面滚动的状态是拖动时，表示用户准备去往某个页面，index是1，最后松手去往某个页面，index是2 **/
		@Override
		public void onPageScrollStateChanged(int index) {
			Log.i("sys", "index值" + index);
		}

		/**
		 * 当页面滚动时，回调此方法，position:滚动的页数，这里正在加载下一页，但是当前页的数据显示出来
		 * positionOffset:用于控制当前页的位置数据，因为尽管显示的是当前页的数据，但是位置在加载下页数据的过程中不断左移，
		 * positionOffsetPixels:position的像素数
		 **/
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// 后页>前页，正向
			if (position > pageNum) {
				// Each branch sets pageNum to position, which is the leftmost page on screen.
				// Dragging from page 3 toward page 4 keeps it at 3 until the swipe settles;
				// dragging back toward page 2 sets it to 2 at once.
				pageNum = position;
			} else if (position == pageNum) {// 不动
				pageNum = position;
			} else {// 反向
				pageNum = position;
			}
		}

		/** 页面切换后，显示收藏是否收藏 */
		@Override
		public void onPageSelected(int position) {
			if (BrushTopicActivity.from != null
					&& BrushTopicActivity.from.equals(BrushTopicActivity.comeFrom[2])) {
				// Tracks the question on screen so that the collect button and the collect
				// requests act on it.
				currentBean = DemoApplication.wrongTopicList.get(position);
			} else {
				currentBean = DemoApplication.topicList.get(position);
			}
			// 标题栏显示是否收藏
			String store = currentBean.getStore();
			if (store != null && store.equals("1")) {
				rightTxv.setText("取消收藏");
			} else {
				rightTxv.setText("收藏");
			}
		}
	}

	/** 刷新页面 */
	public interface OnRefreshListener {
		void onRefresh();
	}
}
