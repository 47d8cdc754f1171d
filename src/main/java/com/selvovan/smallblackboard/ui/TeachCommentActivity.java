/*
 * Lists teaching-comment records fetched page by page from the server. Each page is written to the
 * local database through rdao, and the list is then redrawn from a database query sized to the
 * records loaded so far. There are two modes: "1" for all records and "2" for a date picked in the
 * search bar, each with its own page counter and total. Pulling up the footer asks for the next
 * page, while pulling down the header only resets its label. Tapping a record marks it read,
 * registers MyContactListener with the chat SDK and opens CommentDetailsActivity. That listener
 * calls back into getContactList and getContantPersonInformation, which sync the friends table
 * with the server.
 */
package com.selvovan.smallblackboard.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.TeachCommentAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.FriendsListDBBean;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.bean.TeachCommentListDBBean;
import com.selvovan.smallblackboard.db.dao.FriendsListDao;
import com.selvovan.smallblackboard.db.dao.TeachCommentListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.hx.db.InviteMessgeDao;
import com.selvovan.smallblackboard.hx.db.UserDao;
import com.selvovan.smallblackboard.hx.domain.User;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.HxNotificationSendData;
import com.selvovan.smallblackboard.net.bean.request.SelectHxContantsSendData;
import com.selvovan.smallblackboard.net.bean.request.TeachCommentSendData;
import com.selvovan.smallblackboard.net.bean.response.GetHxContantsData;
import com.selvovan.smallblackboard.net.bean.response.GetHxContantsData.HxAllContants;
import com.selvovan.smallblackboard.net.bean.response.GetHxNotificationData;
import com.selvovan.smallblackboard.net.bean.response.GetTeachCommentData;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.SearchDateTimeDialogUtils;
import com.selvovan.smallblackboard.views.MyListview;
import com.selvovan.smallblackboard.views.PullToRefreshView;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnFooterRefreshListener;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnHeaderRefreshListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactManager;
import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 成长报告
 */
public class TeachCommentActivity extends BaseActivity implements
		OnItemClickListener,OnFooterRefreshListener,OnHeaderRefreshListener {
	private MyListview teach_listview;
	private TextView back;
	private TextView title_name;
	LinearLayout content;
	private View loadingView;
	View failView;
	private TeachCommentAdapter tadapter;
	/**
	 * Every non-empty page is appended here in both modes; setListAdapter uses only its size, as
	 * the number of rows to read back from the database.
	 */
	List<TeachCommentListDBBean> list = new ArrayList<TeachCommentListDBBean>();
	private RoleListDBBean mrd;
	PullToRefreshView mPullToRefreshView;
	/**
	 * Page counters and totals per mode. Totals start at 1, so a footer pull asks for nothing
	 * until a response has stored the server's totalpage.
	 */
	private int currentPage = 1;
	int totalPage = 1;
	private int currentPage_search = 1;
	int totalPage_search = 1;
	private Button bt_search;
	private TextView query;
	private FrameLayout search_fl;
	private LinearLayout ll_search;
	/**
	 * Date text from the picker, sent as the request's time and used to filter the database query
	 * in mode "2".
	 */
	private String search_time = "";
	private boolean hasSearched = false;
	/**
	 * Set when a non-footer request returns no records, so onResume shows the full list once.
	 */
	boolean isNull = false;
	private TextView et_search;
	private TeachCommentListDao rdao;
	FriendsListDao fdao;
	// 通讯录好友
	private List<User> contactList = new ArrayList<User>();
	UserDao userDao;
	InviteMessgeDao inviteMessgeDao;
	
	String contantsDelete = null;
	/**
	 * Tells setComplete to close the footer as well as the header.
	 */
	private boolean isFootRefresh = false;
	boolean isLoadingMore = false;
	/**
	 * Static, so its value is shared by all instances; initView resets it to "1" for a new screen.
	 */
	static String type = "1";
	@Override
	public void initParameter() {
		// The role record supplies rid, used as the request id, and role_type plus rid, which form
		// this user's chat name, e.g. "2_15".
		mrd = DemoApplication.getInstance().getMrd();
		rdao = DaoManagerFactory.getDaoManager().getDataHelper(
				TeachCommentListDao.class, TeachCommentListDBBean.class);
		
		fdao = DaoManagerFactory.getDaoManager().getDataHelper(
				FriendsListDao.class, FriendsListDBBean.class);
	}

	@Override
	public void initView() {
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teach_comment);
		back = (TextView) findViewById(R.id.tv_msg_back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.action_bar_title);
		title_name.setText("成长报告");
		teach_listview = (MyListview) findViewById(R.id.teach_listview);
		teach_listview.setOnItemClickListener(this);
		content = (LinearLayout) findViewById(R.id.linear_content);
		loadingView = findViewById(R.id.loading_progress_view);
		failView = findViewById(R.id.loadFailView);
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.retry_btn).setOnClickListener(this);
		search_fl = (FrameLayout) findViewById(R.id.search_fl);
		query = (TextView) findViewById(R.id.choose_teacher);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		bt_search = (Button) findViewById(R.id.bt_search);
		et_search = (TextView) findViewById(R.id.et_search);
		search_fl.setOnClickListener(this);
		bt_search.setOnClickListener(this);
		ll_search.setOnClickListener(this);
		type = "1";
		// The first request is made before mPullToRefreshView is assigned below; the response
		// callback later uses that view through setComplete.
		getTeachAllData(type);
		
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener( this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_msg_back:
			finish();
			break;
		case R.id.retry_btn:
			// Retry always reloads in full-list mode, whatever the current type.
			getTeachAllData("1");
			break;
		case R.id.search_fl:
			// Swaps the search trigger for the search bar, then opens the date picker, which
			// writes into et_search.
			search_fl.setVisibility(View.GONE);
			ll_search.setVisibility(View.VISIBLE);
			queryDataTime(et_search,search_fl);
			break;
		case R.id.ll_search:
			queryDataTime(et_search,search_fl);
			break;
		case R.id.bt_search:
			search_time = et_search.getText().toString().trim();
			if (search_time != null && !search_time.equals("")) {
				// A new search restarts paging at page 1 of the search results.
				currentPage_search = 1;
				type = "2";
				hasSearched = true;
				getTeachAllData(type);
			} else {
				Toast.makeText(TeachCommentActivity.this, "请选择日期", Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("ShowToast")
	final void InsertValue(List<HxAllContants> contacts) {
		for (HxAllContants item : contacts) {
			FriendsListDBBean bean = new FriendsListDBBean();
			bean.setIcon(item.getIcon());
			bean.setMid(item.getId());
			bean.setRole_type(item.getRoletype());
			bean.setUsername(mrd.getRole_type()+"_"+mrd.getRid());
			bean.setName(item.getName());
			bean.setHxfriendname(item.getRoletype()+"_"+item.getId());
			
			try {
				fdao.InsertContantsList(bean);
			} catch (Exception e) {
				Toast.makeText(TeachCommentActivity.this, "插入数据库失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获取联系人列表，过滤掉新朋友和群聊项
	 */
	final void getContactList() {
		// Rebuilds contactList from the application map, leaving out the two placeholder keys,
		// then fetches the latest contacts from the server.
		contactList.clear();
		Map<String, User> users = DemoApplication.getInstance().getContactList();
		Iterator<Entry<String, User>> iterator = users.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, User> entry = iterator.next();
			if (!entry.getKey().equals("item_new_friends")
					&& !entry.getKey().equals("item_groups"))
				contactList.add(entry.getValue());
		}
		getContactListData();
	}
	
	final void insertDb(List<TeachCommentListDBBean> mlist){
		// Inserts one record at a time, so a failed insert is logged and the other records are
		// still stored.
		for(TeachCommentListDBBean item:mlist){
			try {
				rdao.insert(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 设置刷新完成
	 */
	final void setComplete(){
		// The footer is closed only after a footer pull; the header is always reset with the
		// current time.
		if(isFootRefresh){
			mPullToRefreshView.onFooterRefreshComplete();
			isFootRefresh = false;
		}
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());		
	}
	
	/**
	 * 切换显示的View
	 * 
	 * @param showview
	 */
	final void showView(View showview) {
		// Hides all three panels and then shows the one passed in, so exactly one of content,
		// loading and fail is visible.
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		showview.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取联系人最新信息
	 */
	public void getContactListData() {
		// Posts this user's chat name. A success with status "0" and a non-empty list replaces the
		// friends table: every stored row is deleted, then the server list is inserted. An empty
		// or missing list leaves the table as it is.
		if (!NetUtil.isNetworkAvailable(TeachCommentActivity.this)) {
			Toast.makeText(TeachCommentActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			String userName =mrd.getRole_type()+"_"+mrd.getRid();
			SelectHxContantsSendData sendData = new SelectHxContantsSendData();
			sendData.username = userName;
			BaseNetEntity entity = new BaseNetEntity();
			entity.sendPostJson(
					new AsyncHttpResponseCallback<GetHxContantsData>(GetHxContantsData.class) {
						@Override
				    	public void onFailure(Throwable error) {
				    		super.onFailure(error);
				    		Toast.makeText(TeachCommentActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				    	}
						@Override
						public void onSuccess(GetHxContantsData data) {
							if (data != null) {
								if(!data.getStatus().equals("0")){
									Toast.makeText(TeachCommentActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
									return;
								}
								List<HxAllContants> contacts = data.getList();
								if (contacts != null && contacts.size() > 0) {
									List<FriendsListDBBean> friends = fdao.queryAllList();
									if (friends!=null) {
										// All deletes share one try, so an exception stops the
										// remaining deletes, but the insert still runs afterwards.
										try {
											for(FriendsListDBBean itemBean:friends){
												fdao.deletePerson(itemBean);
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
									InsertValue(contacts);
								} 
							}
						}
					}, sendData, Url.SERVER_ADDRESS);
		}
	}
	/**
	 * 获取联系人被删除
	 */
	public void getContantPersonInformation(String userName) {
		// Posts the removed user's chat name and shows the display name the server returns in a
		// toast.
		if (!NetUtil.isNetworkAvailable(TeachCommentActivity.this)) {
			Toast.makeText(TeachCommentActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			HxNotificationSendData sendData = new HxNotificationSendData();
			sendData.username = userName;
			BaseNetEntity entity = new BaseNetEntity();
			entity.sendPostJson(
					new AsyncHttpResponseCallback<GetHxNotificationData>(GetHxNotificationData.class) {
						@Override
				    	public void onFailure(Throwable error) {
				    		super.onFailure(error);
				    		Toast.makeText(TeachCommentActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				    	}
						@Override
						public void onSuccess(GetHxNotificationData data) {
							if (data != null) {
								if(!data.getStatus().equals("0")){
									Toast.makeText(TeachCommentActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
									return;
								}
								if (data != null) {
									 contantsDelete = data.getName();
									Toast.makeText(TeachCommentActivity.this, contantsDelete+"已把你从他好友列表里移除", Toast.LENGTH_LONG).show();
								} 
							}
						}
					}, sendData, Url.SERVER_ADDRESS);
		}
	}
	/**
	 * 获取全部数据
	 */
	public void getTeachAllData(final String num) {
		// When offline, no request is sent and the fail view is shown at once.
		if (!NetUtil.isNetworkAvailable(TeachCommentActivity.this)) {
			Toast.makeText(TeachCommentActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);			
		} else {
			showView(loadingView);
			TeachCommentSendData sendData = new TeachCommentSendData();
			sendData.id = mrd.getRid();
			// Mode "1" sends only the full-list page; any other mode sends the search page and the
			// chosen date.
			if(num.equals("1")){
				sendData.page = String.valueOf(currentPage);
			}else{
				sendData.page = String.valueOf(currentPage_search);
				sendData.time = search_time;
			}
			BaseNetEntity entity = new BaseNetEntity();
			entity.sendPostJson(new AsyncHttpResponseCallback<GetTeachCommentData>(GetTeachCommentData.class) {
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							setComplete();
							showView(failView);			
							Toast.makeText(TeachCommentActivity.this,
									"请求失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(GetTeachCommentData data) {
							setComplete();
							showView(content);			
							if (data != null) {
								// The total page count is stored before the status is checked, and
								// only for the mode that made the request.
								String results = data.getTotalpage();
								if(results!=null&&!results.equals("")){
									if(num.equals("1")){
										 totalPage = Integer.parseInt(results);
									}else if(num.equals("2")){
										totalPage_search = Integer.parseInt(results);
									}
								}
								if (!data.getStatus().equals("0")) {
									Toast.makeText(TeachCommentActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
									return;
								}
								// Records are saved to the database and added to list, and then
								// the adapter is refreshed from the database rather than from the
								// response.
								List<TeachCommentListDBBean> mlist = data.getList();
								if (mlist != null && mlist.size() != 0) {
									insertDb(mlist);
									list.addAll(data.getList());
									if (list != null && list.size() > 0) {
										setListAdapter(list,num);
									}
								} else {
									// An empty footer page only clears the flag. An empty first
									// load shows a toast, sets isNull and puts type back to "1",
									// so later footer pulls page the full list.
									if(isLoadingMore){
										isLoadingMore = false;
									}else{
										Toast.makeText(TeachCommentActivity.this, "没有找到对应的成长报告", Toast.LENGTH_SHORT).show();
										isNull = true;
										type ="1";
									}
								}
							}
						}
					}, sendData, Url.SERVER_ADDRESS);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		TeachCommentListDBBean bean = (TeachCommentListDBBean) parent.getItemAtPosition(position);
		// Each tap creates the chat DAOs and registers a new contact listener before the record is
		// marked read.
		setContantsValue();
		rdao.setIsRead(bean);
		Intent intent = new Intent(TeachCommentActivity.this,
				CommentDetailsActivity.class);
		intent.putExtra("id", bean.getId());
		startActivity(intent); 

	}

	@Override
	public void onResume() {
		super.onResume();
		// hasSearched stays set once a search has run. If that search found nothing, isNull makes this
		// one refresh show the full list, then isNull is cleared.
		if(hasSearched){
			if(isNull){
				setListAdapter(list,"1");
				isNull = false;
			}else{
				setListAdapter(list,"2");
			}
		}else{
			setListAdapter(list,"1");
		}
		// Shows the search trigger again on every resume.
		search_fl.setVisibility(View.VISIBLE);
	}

	public void queryDataTime(final TextView view,FrameLayout line) {
		// The picker is bound to et_search and to the given frame.
		SearchDateTimeDialogUtils  dateTimePicKDialog = new 	SearchDateTimeDialogUtils (TeachCommentActivity.this);
		  dateTimePicKDialog.dateTimePicKDialog(et_search,line);
	}

	public void setContantsValue() {
		// The DAOs are created before the listener is registered because MyContactListener reads
		// both fields.
		inviteMessgeDao = new InviteMessgeDao(TeachCommentActivity.this);
		userDao = new UserDao(TeachCommentActivity.this);
		// 注册联系人变动监听
		EMContactManager.getInstance().setContactListener(new MyContactListener(this));
		// 通知SDK应用已初始化完成
		EMChat.getInstance().setAppInited();
	}
	/**
	 * 设置Adapter
	 * 
	 * @param list
	 */
	public void setListAdapter(List<TeachCommentListDBBean> list,final String num) {
		// The row count is the number of records loaded so far, or 10 when none are loaded; e.g.
		// two full pages of 10 give "20". Mode "1" reads all records and any other mode reads the
		// records for search_time. The adapter is created on the first call and reset with new
		// data on later calls.
		String size = "10";
		if (list.size() > 0) {
			size = String.valueOf(list.size());
		}
		List<TeachCommentListDBBean> mlist;
		if(num.equals("1")){
			mlist = rdao.queryListBy(size);
		}else{
			mlist = rdao.queryTimeListBy(size, search_time);
		}
		if (tadapter == null) {
			tadapter = new TeachCommentAdapter(mlist, TeachCommentActivity.this);
			teach_listview.setAdapter(tadapter);
		} else {
			tadapter.resetData(mlist);
			tadapter.notifyDataSetChanged();
		}

	}
	 /**
	  * Builds a User for a chat name and sets its index header. A new User has no nickname here,
	  * so the username is used. "item_new_friends" gets an empty header, and a leading digit gives
	  * "#". Otherwise the header is the upper-cased first pinyin letter of the first character, or
	  * "#" when that letter is outside a to z. For example, "3_8" gives "#".
	  */
	 User setUserHead(String username) {
			User user = new User();
			user.setUsername(username);
			String headerName = null;
			if (!TextUtils.isEmpty(user.getNick())) {
				headerName = user.getNick();
			} else {
				headerName = user.getUsername();
			}
			if (username.equals("item_new_friends")) {
				user.setHeader("");
			} else if (Character.isDigit(headerName.charAt(0))) {
				user.setHeader("#");
			} else {
				user.setHeader(HanziToPinyin.getInstance()
						.get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
						.toUpperCase());
				char header = user.getHeader().toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					user.setHeader("#");
				}
			}
			return user;
		}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull sends no request; it only resets the header label after 1500 ms.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
			}
		}, 1500);
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		int page = 0;
		int total = 0;
		// The static type picks the list being paged: "1" is the full list and "2" is the date
		// search. The page is advanced before the request, and past the last page none is asked
		// for. isLoadingMore marks the call as a footer load, so an empty page does not show the "not
		// found" toast.
		if(type.equals("1")&&currentPage<totalPage){
			currentPage ++;
			page = currentPage;
			total = totalPage;
			isLoadingMore = true;
			getTeachAllData("1");
		}else if(type.equals("2")&&currentPage_search<totalPage_search){
			currentPage_search ++;
			page = currentPage_search;
			total = totalPage_search;
			isLoadingMore = true;
			getTeachAllData("2");
		}
		// page and total stay 0 when no page was requested, so the "no more" toast shows. After a
		// request, page equals total when the last page was just asked for: with currentPage 2 and
		// totalPage 3, page 3 is requested and the toast still shows. Either way the footer is
		// closed at once, before the response arrives.
		if(page<total){
			isFootRefresh = true;
			setComplete();
		}else{
			Toast.makeText(TeachCommentActivity.this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
			isFootRefresh = true;
			setComplete();
		}
	}
}
