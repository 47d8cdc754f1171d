/*
 * Lists school notifications page by page, stores each fetched page in the local notification
 * table, and shows rows read back from that table. initParameter resolves the school id, the
 * current role, the image fetcher and the DAOs; initView wires the list and title bar and starts
 * the first getNotification. Each successful response updates totalPage, inserts its items via
 * insertDb, adds them to myDataList, and showList queries the table for as many rows as myDataList
 * holds. Header pull and NEED_TO_REFRESH on resume restart from page 1, footer pull advances
 * currentPage, and isFootRefresh tells setComplete to end the footer animation.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.SchollNotificationAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.IsReadIdDBBean;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.bean.SchoolNotifyDBBean;
import com.selvovan.smallblackboard.db.dao.IsReadIdDao;
import com.selvovan.smallblackboard.db.dao.RoleListDao;
import com.selvovan.smallblackboard.db.dao.SchoolNotifyListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.SchoolNotificationSendData;
import com.selvovan.smallblackboard.net.bean.response.SchoolNotificationBean;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.MyListview;
import com.selvovan.smallblackboard.views.PullToRefreshView;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnFooterRefreshListener;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchoolNotificationActivity extends BaseActivity implements OnFooterRefreshListener,
		OnHeaderRefreshListener {
	/**
	 * Static field, replaced by a new fetcher each time initParameter runs; here it loads the
	 * banner image.
	 */
	public static ImageFetcher imageFetcher;
	private TextView back;// 返回键
	private TextView title_name;
	private TextView title_right;
	private View loadingView;
	View failView;
	ScrollView scrollview;
	ImageView imageview;
	private MyListview school_notification_lv;// 学校通知列表
	SchollNotificationAdapter sadapter;// 学校通知列表适配器
	private String sid;
	private RoleListDBBean roleBean;
	private SchoolNotifyListDao rdao;
	IsReadIdDao isReadDao;
	private PullToRefreshView mPullToRefreshView;
	int currentPage = 1;
	int totalPage = 1;
	List<SchoolNotifyDBBean> myDataList = new ArrayList<SchoolNotifyDBBean>();
	/**
	 * Set only when a footer pull starts a request, so setComplete ends the footer animation just
	 * for that pull.
	 */
	private boolean isFootRefresh = false;
	/**
	 * Checked in onResume: when true, the list reloads from page 1 and the flag is cleared.
	 */
	public static boolean NEED_TO_REFRESH = false;

	@Override
	public void initParameter() {
		RoleListDao roleDao = DaoManagerFactory.getDaoManager().getDataHelper(RoleListDao.class,
				RoleListDBBean.class);
		RoleListDBBean bean = roleDao.getSelectIdentity();
		if (bean != null) {
			sid = bean.getSid();
		}
		// roleBean comes from application state while sid comes from the role table's selected
		// identity; both feed the request.
		roleBean = DemoApplication.getInstance().getMrd();
		imageFetcher = new ImageFetcher(this, R.drawable.card_default);
		rdao = DaoManagerFactory.getDaoManager().getDataHelper(SchoolNotifyListDao.class,
				SchoolNotifyDBBean.class);
		isReadDao = DaoManagerFactory.getDaoManager().getDataHelper(IsReadIdDao.class,
				IsReadIdDBBean.class);

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_school_notification);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("学校通知");

		imageview = (ImageView) findViewById(R.id.notification_img);
		school_notification_lv = (MyListview) findViewById(R.id.school_notification_lv);
		school_notification_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SchoolNotificationActivity.this, NotificationDetailsActivity.class);
				// The item comes from the adapter, which holds rows read back from the table, not
				// myDataList; it is marked read before the details screen opens with its id and
				// type.
				SchoolNotifyDBBean bean = (SchoolNotifyDBBean) sadapter.getItem(position);
				isReadDao.setIsRead("100", bean.getId());
				intent.putExtra("id", bean.getId());
				intent.putExtra("type", bean.getType());
				startActivity(intent);
			}
		});

		scrollview = (ScrollView) findViewById(R.id.main_scroll);
		loadingView = findViewById(R.id.check_width_load);
		failView = findViewById(R.id.check_width_fail);
		scrollview.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.re_get).setOnClickListener(this);
		getNotification();
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setText("发布通知");
		title_right.setVisibility(View.GONE);
		title_right.setOnClickListener(this);
		String role_type = roleBean.getRole_type();
		if (role_type != null && !role_type.equals("")) {
			// Only role types "1" and "2" get the publish button.
			if (role_type.equals("1") || role_type.equals("2")) {
				title_right.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.re_get:
			// Reload retries the current page without resetting currentPage.
			getNotification();
			break;
		case R.id.title_right:
			// Type "1" opens the selector screen; type "2" goes straight to writing, with a
			// one-element class list holding the role's own cid.
			if (roleBean.getRole_type().equals("1")) {
				intent = new Intent(this, SchoolNotificationSelectorActivity2.class);
				startActivity(intent);
			} else if (roleBean.getRole_type().equals("2")) {
				List<String> classList = new ArrayList<String>();
				intent = new Intent(this, WriteNotificatoinActivity.class);
				classList.add(roleBean.getCid());
				intent.putStringArrayListExtra("mcidlist", (ArrayList<String>) classList);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void getNotification() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
			// the first load in initView runs before the refresh view is bound
			if (mPullToRefreshView != null) {
				setComplete();
			}
		} else {
			// The loading view replaces the list while the request is in flight.
			showView(loadingView);
			SchoolNotificationSendData schoolNotificationSendData = new SchoolNotificationSendData();
			schoolNotificationSendData.page = currentPage + "";
			if (roleBean != null) {
				schoolNotificationSendData.role_type = roleBean.getRole_type();
				schoolNotificationSendData.rid = roleBean.getRid();
			}
			// 学校(sid)
			schoolNotificationSendData.sid = sid;
			// A missing sid only triggers a toast; the request is still sent with the null or
			// empty sid.
			if (sid == null || sid.equals("")) {
				Toast.makeText(this, "找不到关联学校", Toast.LENGTH_SHORT).show();
			}
			// 封装网络访问对象
			BaseNetEntity net = new BaseNetEntity();
			net.sendPostJson(new AsyncHttpResponseCallback<SchoolNotificationBean>(SchoolNotificationBean.class) {
				@Override
				public void onSuccess(SchoolNotificationBean bean) {
					setComplete();
					showView(scrollview);
					if (bean != null) {
						String pageTotal = bean.getTotalpage();
						if (pageTotal != null && !pageTotal.equals("")) {
							totalPage = Integer.parseInt(pageTotal);
						}
						List<SchoolNotifyDBBean> list = bean.getList();
						if (list != null && list.size() != 0) {
							// Page 1 clears the accumulated list only when the response has items;
							// an empty first page keeps the old rows.
							if (currentPage == 1) {
								myDataList.clear();
							}
							// Rows are inserted one by one; insertDb catches each row's exception,
							// so one failed insert neither stops the rest nor the display.
							insertDb(list);// 将数据存入数据库
							myDataList.addAll(list);
							showList(myDataList);
							List<SchoolNotificationBean.ImgItem> imgUrlList = bean.getImg();
							if (imgUrlList != null && imgUrlList.size() > 0) {
								// Only the first image url in the response is loaded into the
								// banner view.
								imageFetcher.loadFormCache(imgUrlList.get(0).getUrl(), imageview);
							}
						}
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					setComplete();
					showView(failView);
					Toast.makeText(SchoolNotificationActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}

			}, schoolNotificationSendData, Url.SERVER_ADDRESS);
		}
	}

	/**
	 * 将数据加入数据库
	 */
	final void insertDb(List<SchoolNotifyDBBean> list) {
		for (SchoolNotifyDBBean bean : list) {
			try {
				rdao.insert(bean);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	final void setComplete() {
		// The header animation is always ended; the footer one only when isFootRefresh is set,
		// which is then cleared.
		if (isFootRefresh) {
			mPullToRefreshView.onFooterRefreshComplete();
			isFootRefresh = false;
		}
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
	}

	/**
	 * 显示通知列表
	 */
	final void showList(List<SchoolNotifyDBBean> seList) {
		// Row count for queryListBy is the size of myDataList, or "20" when it is empty; e.g.
		// after pages of 20 and 15 items the count is "35".
		String count = "20";
		if (seList.size() > 0) {
			count = seList.size() + "";
		}

		// The adapter shows these table rows, not the contents of myDataList.
		List<SchoolNotifyDBBean> list = rdao.queryListBy(count);
		if (sadapter == null) {
			sadapter = new SchollNotificationAdapter(list, SchoolNotificationActivity.this);
			school_notification_lv.setAdapter(sadapter);
		} else {
			sadapter.resetData(list);
			sadapter.notifyDataSetChanged();
		}
	}

	/**
	 * scrollview, loadingView and failView are mutually exclusive; only the given one stays
	 * visible.
	 */
	final void showView(View view) {
		scrollview.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		currentPage = 1;
		getNotification();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// currentPage is advanced before the check: with totalPage 1, a pull makes it 2, the check
		// fails, and the no-more toast shows instead of a request.
		currentPage++;
		if (currentPage <= totalPage) {
			isFootRefresh = true;
			getNotification();
		} else {
			Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
			setComplete();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (NEED_TO_REFRESH) {
			currentPage = 1;
			getNotification();
			// The flag is cleared right after the reload request is started.
			NEED_TO_REFRESH = false;
		}
		// Runs on every resume; while myDataList is still empty the count falls back to "20".
		showList(myDataList);
	}

}
