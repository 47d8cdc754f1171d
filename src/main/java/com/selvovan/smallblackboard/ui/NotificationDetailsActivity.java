/*
 * Shows the details of one notification and lets the current role reply that it will attend or
 * take leave. initView binds the views and then calls getNotification, which posts the
 * notification id to the server, plus the role's rid when type is "10". The response fills the
 * text fields, and its join code picks one of three bottom bars. reply posts join "1" or "0", with
 * a leave reason chosen from a popup list that is built on first use from the reasons the detail
 * response supplied. showView and showBottombar each hide every view in their group before showing
 * one, so one content state and at most one bottom bar are visible.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.LeaveReasonAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.NotifiReplySendData;
import com.selvovan.smallblackboard.net.bean.request.NotificationDetailSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.net.bean.response.NotificationDetailBean;
import com.selvovan.smallblackboard.net.bean.response.NotificationDetailBean.Reason;
import com.selvovan.smallblackboard.util.DensityUtil;
import com.selvovan.smallblackboard.util.NetUtil;

import java.util.List;

public class NotificationDetailsActivity extends BaseActivity {
	private TextView back, title_name, timeTxv, contentTxv, titleTxv;
	/**
	 * view_attend_or_leave, view_attend_or_leave_num and view_state form the bottom-bar group
	 * switched by showBottombar; failView, loadingView and scrollview form the content group
	 * switched by showView.
	 */
	View failView, view_attend_or_leave, view_attend_or_leave_num, view_state;
	private View loadingView;
	
	private RoleListDBBean roleBean;
	/**
	 * id is sent with both the detail request and the reply; type only decides whether the detail
	 * request carries the role's rid.
	 */
	private String id = "", type = "";
	/**
	 * Created on the first showPopMenu call, then reused and toggled.
	 */
	PopupWindow pop;
	ScrollView scrollview;

	Button stateBtn;
	/**
	 * Assigned only when the detail response has join "2"; the popup adapter is built from it.
	 */
	List<Reason> leaveReasonList;
	
	@Override
	public void initParameter() {
		// Both values come from the launching Intent; roleBean supplies the rid used in requests
		// and replies.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		roleBean = DemoApplication.getInstance().getMrd();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_notification_details);
		back = (TextView) findViewById(R.id.tv_back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("通知详情");
		timeTxv = (TextView) findViewById(R.id.txv_time);
		contentTxv = (TextView) findViewById(R.id.txv_content);
		titleTxv = (TextView) findViewById(R.id.txv_name);

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		loadingView = findViewById(R.id.loading_view);
		failView = findViewById(R.id.fail_view);
		scrollview.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.button_refresh_getdata).setOnClickListener(this);
		
		view_attend_or_leave = findViewById(R.id.view_attend_or_leave);
		view_attend_or_leave_num = findViewById(R.id.view_attend_num);
		view_state = findViewById(R.id.view_state);
		// All bottom bars start hidden until showDetail picks one from the join code.
		view_attend_or_leave.setVisibility(View.GONE);
		view_attend_or_leave_num.setVisibility(View.GONE);
		view_state.setVisibility(View.GONE);
		stateBtn = (Button) findViewById(R.id.bt_attend_stateImg);
		findViewById(R.id.button_attend).setOnClickListener(this);
		findViewById(R.id.button_leave).setOnClickListener(this);
		findViewById(R.id.bt_attend_num).setOnClickListener(this);
		findViewById(R.id.reason_attend_by_num).setOnClickListener(this);
		findViewById(R.id.bt_attend_num).setOnClickListener(this);
		
		getNotification();

	}
	
	
	private void getNotification(){
		// When offline, no request is made; failView's refresh button calls this method again
		// through onClick.
		if (!NetUtil.isNetworkAvailable(NotificationDetailsActivity.this)) {
			Toast.makeText(NotificationDetailsActivity.this,
					"当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
		} else {
			showView(loadingView);
			NotificationDetailSendData data = new NotificationDetailSendData();
			// A null or empty id shows failView instead of sending a request, replacing the
			// loading view shown just above.
			if(id==null||id.equals("")){
			Toast.makeText(NotificationDetailsActivity.this,
					"找不到通知，请稍后重试", Toast.LENGTH_SHORT).show();
			showView(failView);
			return;	
			}
			data.id = id;
			if (type.equals("10")) {
				data.rid = roleBean.getRid();
			}
			new BaseNetEntity().sendPostJson(
					new AsyncHttpResponseCallback<NotificationDetailBean>(
							NotificationDetailBean.class) {
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							showView(failView);
							Toast.makeText(NotificationDetailsActivity.this,
									"请求失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(NotificationDetailBean bean) {
							// The scroll view is shown even when the bean is null, which leaves
							// the text fields empty.
							showView(scrollview);
							if (bean != null ) {
								showDetail(bean);
								}
						}
					}, data, Url.SERVER_ADDRESS);
		}
	}
	
	private void initPopMenu() {
		// 加载布局文件
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.popupwindow_leave, null);

		// ListView列表数据引用
		ListView reasonList = (ListView) popupView.findViewById(R.id.reasonList);
		reasonList.setAdapter(new LeaveReasonAdapter(this, leaveReasonList));
		reasonList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The popup is showing at this point, so showPopMenu dismisses it before the leave
				// reply is sent with the chosen reason's id and description.
				showPopMenu(view);
				reply(false, leaveReasonList.get(position).getId(), leaveReasonList.get(position).getDesc());
			}
		});
		pop = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		// 设置背景 不设置不能退出
		pop.setBackgroundDrawable(new BitmapDrawable());
		// 设置外部可点击退出
		pop.setOutsideTouchable(true);
		// The popup is constructed non-focusable and made focusable here, so the key listener
		// below can receive the menu key.
		pop.setFocusable(true);
		pop.setTouchable(true);
		// 窗口获取焦点
		popupView.setFocusableInTouchMode(true);
		// 设置键盘监听
		popupView.setOnKeyListener(new OnKeyListener() {
			// 按菜单键时切换弹出窗口的显示
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On a menu-key press, the popup is toggled, anchored to the view R.id.more;
				// returning false lets the event keep propagating.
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
	
	/**
	 * Sends join "1" for attend and "0" for leave; reason is null when attending, and reasonText
	 * only labels the state button after success.
	 */
	final void reply(final boolean attend, String reason, final String reasonText) {
		if (!NetUtil.isNetworkAvailable(NotificationDetailsActivity.this)) {
			Toast.makeText(NotificationDetailsActivity.this,
					"当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			NotifiReplySendData data = new NotifiReplySendData();
			// The reply carries the role's rid as id and the notification id as nid.
			data.id=roleBean.getRid();
			data.nid=id;
			if(attend){
				data.join="1";
			}else{
				data.join="0";
			}
			data.reason = reason;
			new BaseNetEntity().sendPostJson(
					new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							Toast.makeText(NotificationDetailsActivity.this,
									"请求失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(BaseNetBean bean) {
							// The bar changes only when the status is "0"; any other status, or a
							// null bean, leaves the screen unchanged. Without braces, this if
							// covers the whole inner if/else.
							if (bean != null && bean.getStatus().equals("0")) 
								if (!attend) {
									showBottombar(view_state);
									stateBtn.setText("已请假(" + reasonText
											+ ")");
								} else {
									showBottombar(view_state);
									stateBtn.setText("已参加");
								}
								
						}
					}, data, Url.SERVER_ADDRESS);
		}
	}
	 
	/**
	 * Hides all three bottom bars and then shows the one passed in, which must be one of the three
	 * for the bars to stay exclusive.
	 */
	final void showBottombar(View view) {
		view_attend_or_leave.setVisibility(View.GONE);
		view_attend_or_leave_num.setVisibility(View.GONE);
		view_state.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}


	final void showDetail(NotificationDetailBean bean) {
		titleTxv.setText(bean.getTitle());
		timeTxv.setText(bean.getTime());
		contentTxv.setText(bean.getContent());
		String join = bean.getJoin();
		// Join "0" means leave taken (with its reason), "1" means attending, "2" means not yet
		// answered (shows the buttons and stores the reasons), and "3" shows the count bar; any
		// other value, null or empty leaves every bar hidden.
		if (join != null && !join.equals("")) {
			if (join.equals("0")) {
				showBottombar(view_state);
				stateBtn.setText("已请假(" + bean.getReason() + ")");
			} else if (join.equals("1")) {
				showBottombar(view_state);
				stateBtn.setText("已参加");
			} else if (join.equals("2")) {
				showBottombar(view_attend_or_leave);
				leaveReasonList = bean.getList();
			}else if(join.equals("3")){
				showBottombar(view_attend_or_leave_num);
			}
		}
	}

	

	final void showPopMenu(View anchorView) {
		if (pop == null) {
			initPopMenu();
		}
		// Acts as a toggle, so a second tap on the leave button closes the popup.
		if (pop.isShowing()) {
			pop.dismiss();
		} else {
			// The popup is placed 37dp and 60dp from the window's bottom-right corner; DensityUtil
			// converts these to pixels, for example 74 and 120 pixels at a density of 2.
			pop.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT,
					DensityUtil.dip2px(this, 37),
					DensityUtil.dip2px(this, 60));
		}
	}

	/**
	 * Hides the scroll, loading and fail views, then shows the one passed in.
	 */
	final void showView(View view) {
		scrollview.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_refresh_getdata:
			getNotification();
			break;
		case R.id.tv_back:
			finish();
			break;
		case R.id.button_attend:
			// Attending sends no reason.
			reply(true,null,null);
			break;
		case R.id.button_leave:
			// Leave opens the reason popup; the reply is sent only when an item is picked.
			showPopMenu(v);
			break;
		case R.id.bt_attend_num:
			Intent intent = new Intent(NotificationDetailsActivity.this,
					AttendOrLeaveDetailActivity.class);
			// The detail screen gets type "0" from bt_attend_num and "1" from
			// reason_attend_by_num, each with the notification id.
			intent.putExtra("type", "0");
			intent.putExtra("id", id);
			startActivity(intent);
			break;
		case R.id.reason_attend_by_num:
			Intent intent1 = new Intent(NotificationDetailsActivity.this,
					AttendOrLeaveDetailActivity.class);
			intent1.putExtra("type", "1");
			intent1.putExtra("id", id);
			startActivity(intent1);
			break;
		}
	}
}
