/*
 * Screen for resetting or changing a password. It checks a phone number, asks the server for an
 * SMS code, then posts the phone, the code and an MD5 hash of the new password to one server
 * address. pwdType from the launching intent picks the title and, when changing a password, fills
 * in the stored phone. A successful code request starts the countdown through the handler field;
 * TimeHandler then drives the button using the shared time field. check() fills account, code and
 * newPwd, which UpdatePwdCommit and its callback read afterwards.
 */
package com.selvovan.smallblackboard.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.ForgetPwdSendData;
import com.selvovan.smallblackboard.net.bean.request.GetCodeSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.util.Md5Util;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPassWordActivity extends BaseActivity{
	private EditText user_phone, et_code;
	String account;
	private EditText new_password;
	private TextView back;
	private TextView title_name;
	private Button getfree_commit;//修改密码按钮
	private String code; //验证码
	String newPwd; //修改后的密码
	private String pwdType;//判断修改密码类型（修改密码还是忘记密码）
	private ProgressDialog dialog;
	SharePreferencesUtil util;
	Button btn_get_code;
	/**
	 * Seconds left on the code-request countdown; TimeHandler decrements it and puts it back to 60
	 * when it runs out.
	 */
	int time =60;

	@Override
	public void initParameter() {
	
		// Expected to be "forgetpwd" or "updatepwd"; initView reads it, so this must run first.
		pwdType = getIntent().getStringExtra("update");
		util = new SharePreferencesUtil(this);
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_forgetpwd);
		back = (TextView) findViewById(R.id.tv_web_back);
		title_name = (TextView) findViewById(R.id.tv_web_title);
		user_phone = (EditText) findViewById(R.id.user_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		new_password = (EditText) findViewById(R.id.new_password);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		
		getfree_commit = (Button) findViewById(R.id.getfree_commit);
		
		// Any other value leaves the title unset and the phone field empty.
		if (pwdType.equals("forgetpwd")) {
			title_name.setText("忘记密码");
		} else if (pwdType.equals("updatepwd")) {
			user_phone.setText(util.getPhone());
			title_name.setText("修改密码");
			user_phone.setSelection(user_phone.getText().length());
		}
		
		btn_get_code.setOnClickListener(this);
		getfree_commit.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_get_code://获取验证码
			getCode();
			break;		
		case R.id.tv_web_back:
			finish();
			break;
		case  R.id.getfree_commit://提交修改密码
			UpdatePwdCommit();
			break;

		default:
			break;
		}
	}

	/**
	 * Reads all three fields and toasts the first problem found, checking only the phone's length,
	 * not the isMobileNO pattern. Returns true only when every check passes.
	 */
	private boolean check() {
		boolean bool = false;
		account = user_phone.getText().toString().trim();
		code = et_code.getText().toString().trim();
		newPwd = new_password.getText().toString().trim();
		if (account.equals("")) {
			Toast.makeText(ForgetPassWordActivity.this, "手机号码不可以为空", Toast.LENGTH_SHORT).show();
		} else if (account.length() != 11) {
			Toast.makeText(ForgetPassWordActivity.this, "手机号码长度不对,必须为11位数字", Toast.LENGTH_SHORT).show();
		} else if (code.equals("")) {
			Toast.makeText(ForgetPassWordActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
		} else if (newPwd.equals("")) {
			Toast.makeText(ForgetPassWordActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {

			try {
				// From here on, account and newPwd hold URL-encoded forms, and those are what get
				// hashed, sent and saved later.
				account = URLEncoder.encode(account.trim(), "UTF-8");
				newPwd = URLEncoder.encode(newPwd.trim(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			bool = true;
		}
		return bool;
	}

	/**
	 * 关闭进度条
	 */
	final void dismissProgressDialog() {
		// Assumes showProgressDialog has already created dialog; both callers are callbacks of a
		// request that was started after it.
		dialog.dismiss();
	}
	/**
	 * 获取验证码
	 */
	private void getCode() {
		GetCodeSendData sendData = new GetCodeSendData();
		String number = user_phone.getText().toString().trim();
		// Checks run in order, so a 10-digit number gets the too-short toast before the pattern is
		// tried.
		if (number.equals("")) {
			Toast.makeText(ForgetPassWordActivity.this,"请输入手机号码", Toast.LENGTH_SHORT)
					.show();
		}else if(number.length()<11) {
			Toast.makeText(ForgetPassWordActivity.this, "请输入11位的手机号码", Toast.LENGTH_SHORT)
					.show();
		}else if(number.length()>11) {
			Toast.makeText(ForgetPassWordActivity.this, "手机号码不能大于11位", Toast.LENGTH_SHORT)
					.show();
		
			
		}else if(!isMobileNO(number)) {
			Toast.makeText(ForgetPassWordActivity.this,
					"手机格式不正确，请重新输入你的手机号码", Toast.LENGTH_SHORT).show();
		} else {
			sendData.number = number;
			BaseNetEntity base = new BaseNetEntity();
			AsyncHttpResponseCallback<BaseNetBean> baseResponseCallback = new AsyncHttpResponseCallback<BaseNetBean>(
					BaseNetBean.class) {
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					Toast.makeText(ForgetPassWordActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(BaseNetBean baseNet) {
					if (baseNet != null) {
						// Status "0" means success; a null bean shows nothing and starts no
						// countdown.
						if (baseNet.getStatus().equals("0")) {
							Toast.makeText(ForgetPassWordActivity.this,
									"获取成功，请留意短信通知", Toast.LENGTH_SHORT).show();
							// Starts the countdown; TimeHandler then reschedules itself every
							// second.
							handler.sendEmptyMessage(0);
						} else {
							Toast.makeText(ForgetPassWordActivity.this,
									"获取验证码失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
			};
			base.sendPostJson(baseResponseCallback, sendData, Url.SERVER_ADDRESS);
		}

	}

	//验证输入手机号码是否正确
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits: a prefix of 130-149, 150-159 except 154, or 160-199, then 8
		// digits. For example, "13812345678" matches but "15412345678" does not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(1[6-9][0-9]))\\d{8}$");

		Matcher m = p.matcher(mobiles);

		return m.matches();
	}
	private void showProgressDialog() {
		// The dialog is built once and reused on later submits.
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("请稍等……");
		}
		dialog.show();
	}
	/**
	 * 忘记密码的提交和修改密码的提交用同一个接口
	 */
	public void UpdatePwdCommit() {
		if (!NetUtil.isNetworkAvailable(ForgetPassWordActivity.this)) {
			Toast.makeText(ForgetPassWordActivity.this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
		} else {
			if (check()) {

				ForgetPwdSendData sendData = new ForgetPwdSendData();
				// The server gets the MD5 of the URL-encoded password, not the text as typed.
				String pwd = Md5Util.getMD5Str(newPwd);
				sendData.username = account;
				sendData.verifycode = code;
				sendData.password = pwd;
				showProgressDialog();
				BaseNetEntity base = new BaseNetEntity();
				AsyncHttpResponseCallback<BaseNetBean> baseResponseCallback = new AsyncHttpResponseCallback<BaseNetBean>(
						BaseNetBean.class) {
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						dismissProgressDialog();
						Toast.makeText(ForgetPassWordActivity.this, "请求失败", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onSuccess(BaseNetBean baseNet) {
						dismissProgressDialog();
						if (baseNet != null) {
							if (baseNet.getStatus().equals("0")) {
								Toast.makeText(ForgetPassWordActivity.this,
										"修改成功", Toast.LENGTH_SHORT).show();
								// Saves the URL-encoded account and password from check(), not the
								// hash, before closing the screen.
								util.setAcount(account, newPwd);
								finish();
							}else{
								Toast.makeText(ForgetPassWordActivity.this,
										"修改失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
				};
				base.sendPostJson(baseResponseCallback, sendData,
						Url.SERVER_ADDRESS);
			}

		}
	}
	/**
	 * Shared with TimeHandler, which posts its delayed ticks back through this same field.
	 */
	Handler handler = new TimeHandler(this);

}
