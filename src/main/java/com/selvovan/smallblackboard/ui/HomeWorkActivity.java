/*
 * Shows a paged list of homework (type "1"), grades ("2") or homework searched by date ("3"),
 * loaded from the server and cached in a local table. GetData posts a request with the page
 * counter of the given type. On success it stores the rows through insertDb and appends them to
 * myDataList. showList then reads rows of that type back from the DAO to build the adapter, so the
 * list shows cached rows rather than myDataList itself. The public static type and create flags
 * persist across instances, and onResume consumes the flags to reload a tab.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.HomeWorkAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.HomeWorkListDBBean;
import com.selvovan.smallblackboard.db.bean.IsReadIdDBBean;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.dao.HomeWorkListDao;
import com.selvovan.smallblackboard.db.dao.IsReadIdDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.HomeworkSendData;
import com.selvovan.smallblackboard.net.bean.response.HomeWorkBean;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.SearchDateTimeDialogUtils;
import com.selvovan.smallblackboard.views.MyListview;
import com.selvovan.smallblackboard.views.PullToRefreshView;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnFooterRefreshListener;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//作业页面
public class HomeWorkActivity extends BaseActivity implements
		OnFooterRefreshListener, OnHeaderRefreshListener {
	/**
	 * Chooses the page counter, the DAO query and the detail screen; "1" and "3" are homework
	 * lists, "2" is grades.
	 */
	static public String type = "1"; // 作业类型
	/**
	 * When true, onResume switches to the homework tab at page 1, reloads it and resets the flag
	 * to false.
	 */
	static public boolean create_homework_or_grade = false;
	/**
	 * Checked by onResume only when create_homework_or_grade is false; reloads the grade tab from
	 * page 1 and then clears itself.
	 */
	static public boolean create_grade = false;
	/**
	 * Rows accumulated across pages of the current type; emptied whenever page 1 is requested or a
	 * tab is chosen.
	 */
	List<HomeWorkListDBBean> myDataList = new ArrayList<HomeWorkListDBBean>(); // 作业列表
	MyListview listview; // ListView
	private HomeWorkAdapter hadapter;
	private RoleListDBBean mrd;// 登录返回信息
	private Button homeworkBtn;// 查看作业Btn
	private Button gradeBtn;// 查看成绩Btn
	private Button bt_search;
	private TextView et_search;
	private HomeWorkListDao rdao; // 作业消息杜表
	private FrameLayout search_fl;
	LinearLayout ll_search;
	LinearLayout content;// ListView所属的布局
	private View loadingView;// 正在加载
	View failView;// 加载失败

	PopupWindow pop;

	/**
	 * Each type has its own 1-based page and total; the page is sent as a string and the total
	 * comes from the server's totalpage.
	 */
	private int currentPage_homework = 1;
	int totalPage_homework = 1;
	
	private int currentPage_grade = 1;
	int totalPage_grade = 1;
	
	private int currentPage_search = 1;
	int totalPage_search = 1;
	private TextView back;
	IsReadIdDao isReadDao;
	private TextView title_right;
	PullToRefreshView mPullToRefreshView;
	private String search_time = "";
	
	/**
	 * Set by onFooterRefresh so that setComplete also closes the footer spinner; setComplete
	 * clears it again.
	 */
	private boolean isFootRefresh = false;
	@Override
	public void initParameter() {
		mrd = DemoApplication.getInstance().getMrd();

		// Without login info the DAOs stay null, and showList then skips its database read.
		if (mrd != null) {
			rdao = DaoManagerFactory.getDaoManager().getDataHelper(
					HomeWorkListDao.class, HomeWorkListDBBean.class);
			isReadDao = DaoManagerFactory.getDaoManager().getDataHelper(
					IsReadIdDao.class, IsReadIdDBBean.class);
		}
	}

	@Override
	public void initView() {

		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_homework);
		back = (TextView) findViewById(R.id.title_bt_left);
		back.setOnClickListener(this);
		content = (LinearLayout) findViewById(R.id.lin_con);// 网络连接成功后的需要显示的布局
		loadingView = findViewById(R.id.layout_loading);// 正在加载
		failView = findViewById(R.id.layout_error_view);// 加载失败
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.refresh).setOnClickListener(this);
		homeworkBtn = (Button) findViewById(R.id.btn_homework_kind);
		gradeBtn = (Button) findViewById(R.id.btn_grade_kind);
		homeworkBtn.setOnClickListener(this);
		gradeBtn.setOnClickListener(this);
		
		search_fl = (FrameLayout) findViewById(R.id.fl_search);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		bt_search = (Button) findViewById(R.id.bt_search);
		et_search = (TextView) findViewById(R.id.et_search);
		
		search_fl.setOnClickListener(this);
		bt_search.setOnClickListener(this);
		ll_search.setOnClickListener(this);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		
		listview = (MyListview) findViewById(R.id.list);
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from the adapter actually attached, which holds the DAO query result from
				// showList rather than myDataList.
				HomeWorkListDBBean item = (HomeWorkListDBBean) ((HomeWorkAdapter) listview
						.getAdapter()).getItem(position);
				// 更新数据库
				isReadDao.setIsRead("101", item.getId());
				// Types "1" and "3" both list homework, so both open the homework detail; any
				// other type opens the grade detail.
				Intent intent ;
				if (type.equals("1")||type.equals("3")) {
					 intent = new Intent(
							HomeWorkActivity.this,
							HomeWorkDeailActivity.class);
				}else {
					 intent = new Intent(
								HomeWorkActivity.this,
								GradeDeailActivity.class);
				}
				
				intent.putExtra("id", item.getId());
				intent.putExtra("title", item.getTitle());
				startActivity(intent);
			}
		});
		title_right = (TextView) findViewById(R.id.title_right);
		if(null != mrd){
			// Role type "5" hides the right title action that opens the assign/publish popup.
			if(mrd.getRole_type().equals("5")){
				// 不显示
				title_right.setVisibility(View.GONE);
			}
		}
		title_right.setOnClickListener(this);
		// type is static and keeps its value from an earlier instance, so a new screen resets it
		// to homework.
		type = "1";
		GetData(type);
		// The request is asynchronous, so the loading view stays up until a callback calls
		// showView.
		showView(loadingView);
		setSelect(homeworkBtn);
		setFocusableInit();
	}
	//服务器获取接口数据，并且显示在listview中
	public void GetData(final String type) {
		System.out.println("#########  获取作业/成绩列表，type＝ " + type);
		// The pull-up flag belongs to this call alone, so a later request starts without it.
		final boolean footer = isFooterLoad;
		isFooterLoad = false;
		// Offline, no request is sent; the failure view's refresh button calls GetData again.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			showView(failView);
		} else {
			HomeworkSendData sd = new HomeworkSendData();
			if (null != mrd) {
				sd.cid = mrd.getCid();
				sd.type = type;
				// Only role types "3" and "2" also send their rid as id; other roles send just cid
				// and type.
				if (mrd.getRole_type().equals("3") || mrd.getRole_type().equals("2")) {
					sd.id = mrd.getRid();
				}
			}
			// Type "3" also sends the chosen search date along with its own page counter.
			if (type.equals("1")){
				sd.page = currentPage_homework + "";
			}
			
			else if (type.equals("2"))
			{
				sd.page = currentPage_grade + "";
			}
			else {
				sd.page = currentPage_search + "";
				sd.time = search_time;
			}
			// A page-1 request replaces the list: a tab click loads page 1 and clears it, while a
			// pull-up for page 2 appends.
			if (sd.page.equals("1")) {// 如果是第一页，清空列表
				myDataList.clear();
			}
			BaseNetEntity base = new BaseNetEntity();
			base.sendPostJson(
					new AsyncHttpResponseCallback<HomeWorkBean>(HomeWorkBean.class) {
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							showView(failView);
							// Closes the header spinner, and the footer spinner only if a pull-up
							// set isFootRefresh.
							setComplete();
							Toast.makeText(HomeWorkActivity.this, "请求失败",
									Toast.LENGTH_SHORT).show();
						}
						@Override
						public void onSuccess(HomeWorkBean bean) {
							setComplete();
							showView(content);
							if (bean != null) {
								String page = bean.getTotalpage();
								// A null or empty totalpage keeps the previous total of that type.
								if(null!=page&& !page.equals("")){
									if (type.equals("1")) {
										totalPage_homework = Integer.parseInt(page);
									}else if (type.equals("2")) {
										totalPage_grade = Integer.parseInt(page);
									}else {
										totalPage_search = Integer.parseInt(page);
									}
								}
								List<HomeWorkListDBBean> tempDataList = bean.getList();
								if (null != tempDataList && tempDataList.size() != 0) {
									// Rows are tagged with the type before insertion, so showList
									// can query them back by type.
									insertDb(tempDataList,type);
									myDataList.addAll(tempDataList);						
									// 显示列表
									showList(myDataList,type);
									listview.setVisibility(View.VISIBLE);
								} else {
									// isFooterLoad is set by onFooterRefresh, so an empty page from a
									// pull-up load shows nothing. Any other empty reply shows the
									// toast and hides the list.
									if (!footer) {
										Toast.makeText(HomeWorkActivity.this, "该日期下没有布置作业",
												Toast.LENGTH_SHORT).show();
										listview.setVisibility(View.GONE);
									}

								}
							}
						}
					}, sd, Url.SERVER_ADDRESS);

		}
	}
	/**
	 * Sets the type on the same objects that GetData then adds to myDataList. A failing insert is
	 * printed and skipped, so the remaining rows are still inserted.
	 */
	final void insertDb(List<HomeWorkListDBBean> tempDataList, String itemType) {
		for (HomeWorkListDBBean b : tempDataList) {
			b.setType(itemType);
			try {
				rdao.insert(b);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Header completion always runs, with a fresh timestamp label; footer completion runs only
	 * after a pull-up.
	 */
	final void setComplete() {
		if(isFootRefresh){
			mPullToRefreshView.onFooterRefreshComplete();
			isFootRefresh = false;
		}
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ new Date().toLocaleString());
	}
	/**
	 * Resets both tab buttons to gray and unselected, then highlights v, which must be a Button
	 * because of the cast.
	 */
	private void setSelect(View v) {
		homeworkBtn.setSelected(false);
		homeworkBtn.setTextColor(getResources().getColor(R.color.text_gray));
		gradeBtn.setSelected(false);
		gradeBtn.setTextColor(getResources().getColor(R.color.text_gray));
		v.setSelected(true);
		((Button) v).setTextColor(getResources().getColor(R.color.highlight));
	}
	/**
	 * The row count passed to the DAO is the size of the accumulated list, or "10" when it is
	 * empty. For example, after two pages of 10 rows it passes "20". The adapter is replaced only
	 * when the query returns rows; otherwise the previous adapter stays.
	 */
	final void showList(List<HomeWorkListDBBean> tempDataList,String type) {
		String line = "10";
		if (tempDataList.size() > 0) {
			line = tempDataList.size() + "";
		}
		if (null != rdao) {
			List<HomeWorkListDBBean> thisTypeList;
			// The search type is also filtered by search_time.
			if(type.equals("3")){
				thisTypeList = rdao.queryTimeListBy(type, line,search_time);
			}else{
				thisTypeList = rdao.queryListBy(type, line);
			}
			if (null != thisTypeList && thisTypeList.size() > 0) {
				hadapter = new HomeWorkAdapter(this, thisTypeList);
				listview.setAdapter(hadapter);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bt_left:
			finish();
			break;
		case R.id.btn_homework_kind:
			// The homework tab shows the search entry; the grade tab hides both search views.
			search_fl.setVisibility(View.VISIBLE);
			if(listview.getVisibility() == View.GONE){
				listview.setVisibility(View.VISIBLE);
			}
			setSelect(v);
			type = "1";
			currentPage_homework = 1;
			totalPage_homework = 1;
			myDataList.clear();
			// Called with the just-cleared list, so the "10" default shows cached rows of this
			// type before the server replies.
			showList(myDataList,type);
			GetData(type);
			break;
		case R.id.btn_grade_kind:
			search_fl.setVisibility(View.GONE);
			ll_search.setVisibility(View.GONE);
			if(listview.getVisibility() == View.GONE){
				listview.setVisibility(View.VISIBLE);
			}
			setSelect(v);
			type = "2";
			currentPage_grade = 1;
			totalPage_grade = 1;
			myDataList.clear();
			showList(myDataList,type);
			GetData(type);
			break;
		// Retries with the current type and its current page counter.
		case R.id.refresh:
			GetData(type);
			break;
		case R.id.title_right:
			showPopMenu(v);
			break;
		case R.id.tv_assign_homework:
			// showPopMenu toggles, so here it dismisses the open popup before the next screen
			// starts.
			showPopMenu(v);
			Intent intent = new Intent(HomeWorkActivity.this, AssignHomeworkActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_publish_result:
			showPopMenu(v);
			Intent intent1 = new Intent(HomeWorkActivity.this, PublishedResultsActivity.class);
			startActivity(intent1);
			break;
		case R.id.bt_search:
			// An empty date only shows a toast; no request is sent and type is left unchanged.
			search_time = et_search.getText().toString().trim();
			if(search_time == null || search_time.equals("")){
				Toast.makeText(this, "请选择您要搜索的日期", Toast.LENGTH_LONG).show();
			}else{
				if(listview.getVisibility() == View.GONE){
					listview.setVisibility(View.VISIBLE);
				}
				currentPage_search = 1;
				type = "3";
				myDataList.clear();
				GetData(type);
			}
			
			break;
		// Swaps the collapsed search frame for the search row and opens the date picker, which
		// writes into et_search.
		case R.id.fl_search:
			search_fl.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			queryDataTime(et_search,search_fl);
			break;
		case R.id.ll_search:
			// 暂时禁止再次点击，防止重复弹出日期选择框
			ll_search.setClickable(false);
			// Clicks are re-enabled after 1000 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ll_search.setClickable(true);
				}
			}, 1000);
			queryDataTime(et_search,search_fl);
			break;
		}
	}
	
	/**
	 * Read and reset by the next GetData call, so it affects only the request that onFooterRefresh
	 * starts.
	 */
	boolean isFooterLoad = false;
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page counter is increased and requested before it is compared with the known total.
		// For example, with a total of 3, page 3 becomes 4 and 4 > 3 shows the "no more" toast.
		// Both branches close the spinners at once rather than waiting for the reply.
		int page ;
		int total;
		if (type.equals("1")){
			currentPage_homework++;
			page= currentPage_homework;
			total = totalPage_homework;
			isFooterLoad = true;
			GetData("1");
		}else if(type.equals("2")){
			currentPage_grade++;
			page= currentPage_grade;
			total = totalPage_grade;
			isFooterLoad = true;
			GetData("2");
		}
		else {
			currentPage_search++;
			page= currentPage_search;
			total = totalPage_search;
			isFooterLoad = true;
			GetData("3");
		}
		if(page<= total){
			isFootRefresh = true;
			setComplete();
		}else{
			Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
			isFootRefresh = true;
			setComplete();
		}
		
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// No data is requested; the header spinner simply closes after 1.5 s.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ new Date().toLocaleString());
			}
		}, 1500);
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The create flags take precedence over redisplaying the current list.
		if (create_homework_or_grade) {
			search_fl.setVisibility(View.VISIBLE);
			type = "1";
			currentPage_homework = 1;
			totalPage_homework = 1;
			setSelect(homeworkBtn);
			myDataList.clear();
			GetData(type);
			create_homework_or_grade = false;
		}else if (create_grade) {//成绩
			search_fl.setVisibility(View.GONE);
			ll_search.setVisibility(View.GONE);
			type = "2";
			currentPage_grade = 1;
			totalPage_grade = 1;
			setSelect(gradeBtn);
			myDataList.clear();
			GetData(type);
			create_grade = false;
		}else {
			// Without a flag, only the highlight and focus are restored, and cached rows of the
			// current type are redrawn from the database.
			if (type.equals("1")||type.equals("3")) {
				setFocusableInit();
			}else {
				setSelect(gradeBtn);
			}
			showList(myDataList,type);
		}
	}
	/**
	 * Built once, on the first showPopMenu call. A background drawable together with
	 * outside-touchable lets touches outside the popup dismiss it. The menu key toggles it while
	 * it has focus.
	 */
	private void initPopMenu() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.homework_add_pop_menu, null);
		LinearLayout assignLayout = (LinearLayout) contentView
				.findViewById(R.id.tv_assign_homework);
		LinearLayout publishedLayout = (LinearLayout) contentView
				.findViewById(R.id.tv_publish_result);
		assignLayout.setOnClickListener(this);
		publishedLayout.setOnClickListener(this);
		pop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setTouchable(true);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_MENU) {
					if (pop != null && pop.isShowing()) {
						pop.dismiss();
					} else {
						showPopMenu(findViewById(R.id.more));
					}
				}
				return false;
			}
		});
	}

	final void showPopMenu(View v) {
		if (null == pop) {
			initPopMenu();
		}
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			// Dropped below the anchor, shifted 50 px left and 28 px up.
			pop.showAsDropDown(v, -50, -28);
		}
	}
	/**
	 * Hides all three state views, then shows v, so only one is visible at a time.
	 */
	final void showView(View v) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 弹出日期时间选择框方法
	 */
	public void queryDataTime(TextView v , FrameLayout ll){
		// The picker writes the chosen date into et_search, which the search button later reads,
		// and receives ll for its own use.
		new SearchDateTimeDialogUtils(this).dateTimePicKDialog(et_search,ll);
	}
	//解决listview默认获取焦点问题
	public void setFocusableInit() {
		// Keeps the list from taking focus on start by giving it to the search frame instead.
		listview.setFocusable(false);
		search_fl.setFocusable(true);
		search_fl.setFocusableInTouchMode(true);
	}
}
