/*
 * Settings screen for system management. initView reads mrd and util, so initParameter must run
 * before it. initView inflates the layout, hides entries according to the stored account, the
 * tourist state and the role type, and routes clicks to onClick. onClick dispatches by view id to
 * the version check, the logout confirmation or other screens. The version check keeps its
 * progress dialog in a field so the asynchronous update listener can dismiss it.
 */
package com.selvovan.smallblackboard.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

public class SystemManagerActivity extends BaseActivity {
	private Button exit_login;
	private TextView back, title_name;
	private RelativeLayout class_about, check_version, update_password, advice_feedback,helis_service,mSmsHistory;
	/**
	 * Role record taken from the application in initParameter; may be null, which initView checks
	 * before reading the role type.
	 */
	private RoleListDBBean mrd;
	private SharePreferencesUtil util;

	/**
	 * Shared between checkUpdate and its listener; each call replaces the reference with a new
	 * dialog.
	 */
	ProgressDialog progressDialog;

	private void checkUpdate() {
		// Indeterminate and not cancelable, so it stays up until the listener below dismisses it.
		progressDialog = ProgressDialog.show(this, "", "正在检测新版本", true, false);
		UmengUpdateAgent.setDeltaUpdate(false);
		// Auto popup is off, so the listener itself decides whether to show the update dialog.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				switch (updateStatus) {
				case UpdateStatus.Yes: // has update

					UmengUpdateAgent.showUpdateDialog(SystemManagerActivity.this,
							updateInfo);
					break;
				case UpdateStatus.No: // has no update
					Toast.makeText(SystemManagerActivity.this, "没有更新",
							Toast.LENGTH_SHORT).show();
					break;
				case UpdateStatus.NoneWifi: // none wifi
					Toast.makeText(SystemManagerActivity.this,
							"没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
					break;
				case UpdateStatus.Timeout: // time out
					Toast.makeText(SystemManagerActivity.this,
							"当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
					break;
				}
				// Runs after the switch for every status, including ones without a case, so the
				// dialog never stays open once a result arrives.
				progressDialog.dismiss();
			}
		});
		UmengUpdateAgent.update(this);
	}

	/**
	 * 显示退出登录对话框
	 */
	private void showDialog_Layout(Context context) {
		final Dialog dialog = new Dialog(context, R.style.TransBgDialog);
		// The layout is inflated without a parent because the dialog becomes its owner through
		// setContentView.
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_common, null);
		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView content = (TextView) view.findViewById(R.id.content);
		title.setText("提示");
		content.setText("确定要退出当前登录吗？");
		btn_ok.setText("确定");
		btn_cancel.setText("取消");
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// Listeners are attached after show(); the buttons do not respond to anything before the
		// dialog is displayed, so this order is harmless.
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The login screen is started before the application's exit call and finish, so a
				// new screen is launched while this one closes.
				Intent intent = new Intent(SystemManagerActivity.this,
						LoginActivity.class);
				startActivity(intent);
				dialog.dismiss();
				DemoApplication.getInstance().exit();
				finish();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}
	@Override
	public void initParameter() {
		mrd = DemoApplication.getInstance().getMrd();
		util = new SharePreferencesUtil(
				SystemManagerActivity.this);
	}
	@Override
	public void initView() {
		setContentView(R.layout.systemanagerlayout);
		back = (TextView) findViewById(R.id.back);
		// back and exit_login get their listeners before the role checks, so they still work when
		// initView returns early.
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("系统管理");
		exit_login = (Button) findViewById(R.id.exit_login);
		exit_login.setOnClickListener(this);
		class_about = (RelativeLayout) findViewById(R.id.class_about);
		check_version = (RelativeLayout) findViewById(R.id.check_version);
		update_password = (RelativeLayout) findViewById(R.id.update_password);
		advice_feedback = (RelativeLayout) findViewById(R.id.advice_feedback);
		helis_service = (RelativeLayout) findViewById(R.id.helis_service);
		mSmsHistory = (RelativeLayout) findViewById(R.id.sms_history);
		// With an empty stored account, the tourist state and role type decide what is hidden;
		// with a non-empty account, three entries are hidden instead.
		if ("".equals(util.getAccount())) {
			if (DemoApplication.getInstance().getTourist() == null) {
				if (mrd != null) {
					if (mrd.getRole_type() == null) {
						// no role: the entries get no click listeners
						return;
					} else if (mrd.getRole_type().equals("1")
									|| mrd.getRole_type().equals("4")
									|| mrd.getRole_type().equals("3")
									|| mrd.getRole_type().equals("2")) {
						// Role types "1" to "4" hide the service entry; any other non-null role
						// keeps every entry visible.
						helis_service.setVisibility(View.GONE);

					}
				}

			} else {
				// 游客登陆
				helis_service.setVisibility(View.GONE);
			}

		} else {
			helis_service.setVisibility(View.GONE);
			update_password.setVisibility(View.GONE);
			mSmsHistory.setVisibility(View.GONE);
		}
		// Hidden entries still get listeners, but a view set to GONE receives no taps.
		class_about.setOnClickListener(this);
		check_version.setOnClickListener(this);
		update_password.setOnClickListener(this);
		advice_feedback.setOnClickListener(this);
		helis_service.setOnClickListener(this);
		mSmsHistory.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_version:
			checkUpdate();
			break;
		case R.id.exit_login:
			showDialog_Layout(SystemManagerActivity.this);
			break;
		case R.id.advice_feedback:
			Intent intent3 = new Intent(SystemManagerActivity.this,
					AdviceFeedBackActivity.class);
			startActivity(intent3);
			break;
		case R.id.helis_service:
			Intent intent4 = new Intent(SystemManagerActivity.this,
					HeilsServiceActivity.class);
			startActivity(intent4);
			break;
		case R.id.back:
			finish();
			break;
		case R.id.update_password:
			Intent intent6 = new Intent(SystemManagerActivity.this, ForgetPassWordActivity.class);
			// The extra sends "updatepwd" under the key "update" so the target screen gets it
			// along with the request.
			intent6.putExtra("update", "updatepwd");
			startActivity(intent6);
			break;
		case R.id.sms_history:
			// Uses the base class helper instead of building an Intent here.
			AllstartActivity(SmsHistoryShowActivity.class);
			break;

		default:
			break;
		}
	}

}
