/*
 * Provides a sign-up screen that serves both account registration and a free account request, with
 * its title chosen by the "get_user" intent extra. The user picks a province, then a city, then a
 * county from cascading AreaSelectDialog lists that share the provinceId and cityId fields. A
 * phone number is sent to the server to request an SMS code, and a successful reply starts the
 * shared TimeHanlder countdown on the code button. The submit path runs check(), fills a
 * RegisterSendData, posts it as JSON to Url.SERVER_ADDRESS behind a progress dialog, and opens
 * LoginActivity when the reply status is "0".
 */
package com.selvovan.smallblackboard.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.dialog.AreaSelectDialog;
import com.selvovan.smallblackboard.dialog.AreaSelectDialog.OnSelectClickListener;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.GetCodeSendData;
import com.selvovan.smallblackboard.net.bean.request.RegisterSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.util.AreaUtil;
import com.selvovan.smallblackboard.util.Md5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GetFreeUserActivity extends BaseActivity {

	/**
	 * Code-request button whose label and clickability the countdown handler rewrites every second
	 * while a countdown runs.
	 */
	Button btn_get_code;

	/**
	 * Selected list positions; the city picker and the county switch index resource arrays with
	 * them, so they must stay in step with the province and city fields.
	 */
	int provinceId;
	int cityId;
	/**
	 * Seconds left in the code-resend countdown; TimeHanlder decrements it and resets it to 60
	 * when it reaches zero.
	 */
	int time = 60;
	/**
	 * Shared between getCode(), which starts the countdown, and TimeHanlder itself, which
	 * reschedules the next tick through this same instance.
	 */
	TimeHanlder handler = new TimeHanlder();
	private ProgressDialog dialog;

	private TextView back, title_name,school_name;
	private Button getfree_commit;
	EditText getfree_provide, getfree_cityTxv, getfree_county;
	private EditText identity, true_name, free_number, et_code,school_content,et_pwd,et_ok_pwd;

	/**
	 * Runs on the thread that created the activity, so it can touch btn_get_code directly; the
	 * message code is ignored and every message counts as one tick.
	 */
	@SuppressLint("HandlerLeak")
	class TimeHanlder extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Each tick shows the current value, queues the next tick one second later, then
			// decrements. For example, the first tick shows 60s, and the tick that shows 1s leaves
			// time at 0.
			if (time > 0) {
				btn_get_code.setText("获取验证码(" + time + "s)");
				handler.sendEmptyMessageDelayed(1, 1000);
				time--;
				btn_get_code.setClickable(false);
			} else {
				// Reached one second after the "1s" tick, so the button stays disabled for about
				// 60 seconds, then becomes clickable again showing 60s.
				time = 60;
				btn_get_code.setText("获取验证码(" + time + "s)");
				btn_get_code.setClickable(true);
			}

		};
	}

	@Override
	public void initParameter() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_getfree);
		getfree_provide = (EditText) findViewById(R.id.getfree_provide);
		getfree_cityTxv = (EditText) findViewById(R.id.getfree_cityTxv);
		getfree_county = (EditText) findViewById(R.id.getfree_county);
		back = (TextView) findViewById(R.id.back_login);
		title_name = (TextView) findViewById(R.id.text_title);
		school_name=(TextView) findViewById(R.id.school_name);
		identity = (EditText) findViewById(R.id.identity);
		true_name = (EditText) findViewById(R.id.true_name);
		free_number = (EditText) findViewById(R.id.free_number);
		et_code = (EditText) findViewById(R.id.get_code);
		school_content = (EditText) findViewById(R.id.school_content);
		btn_get_code = (Button) findViewById(R.id.btn_get_code);
		getfree_commit = (Button) findViewById(R.id.getfree_commit);
		et_pwd = (EditText) findViewById(R.id.identify_password);
		et_ok_pwd = (EditText) findViewById(R.id.identify_password_ok);
		Intent intent = getIntent();
		String typeValue = intent.getStringExtra("get_user");
		// Only "register_user" also relabels the school field; any other value besides "get_user"
		// keeps the layout's default texts.
		if (typeValue.equals("register_user")) {
			title_name.setText("注册账号");
			school_name.setText("申请开通学校名称");
		} else if (typeValue.equals("get_user")) {
			title_name.setText("免费获取账号");
		}
		// One onClick handles all six views, and the switch on the view id routes each click.
		getfree_commit.setOnClickListener(this);
		btn_get_code.setOnClickListener(this);
		back.setOnClickListener(this);// 监听返回按钮，返回登录界面
		getfree_provide.setOnClickListener(this);
		getfree_cityTxv.setOnClickListener(this);
		getfree_county.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getfree_commit:
			registerAccount();
			break;
		case R.id.back_login:// 返回登录界面
			finish();
			break;
		case R.id.btn_get_code:
			getCode();
			break;
		case R.id.getfree_provide:
			// The chosen list position becomes provinceId, which later indexes AreaUtil.city and
			// selects the county branch below.
			List<String> p = Arrays.asList(getResources().getStringArray(R.array.province));
			new AreaSelectDialog(this, p, new OnSelectClickListener() {

				@Override
				public void onClick(int index, String province) {
					provinceId = index;
					// Resets the city position so a later county lookup for the new province
					// starts from its first city rather than an index left over from the previous
					// province.
					cityId = 0;
					getfree_provide.setText(province);
				}
			}, R.style.CustomDialog).show();
			break;
		case R.id.getfree_cityTxv:
			// Uses provinceId, which is 0 before any province is chosen, so this list defaults to
			// the first province's cities.
			List<String> c = Arrays.asList(getResources().getStringArray(AreaUtil.city[provinceId]));
			new AreaSelectDialog(this, c, new OnSelectClickListener() {

				@Override
				public void onClick(int index, String cityName) {
					cityId = index;
					getfree_cityTxv.setText(cityName);
				}
			}, R.style.CustomDialog).show();
			break;
		case R.id.getfree_county:
			String[] countys = null;
			// Each province position maps to its own AreaUtil county table, indexed by cityId. A
			// position with no case leaves countys null, and then no dialog is shown.
			switch (provinceId) {
			case 0:
				countys = getResources().getStringArray(AreaUtil.countyOfBeiJing[cityId]);
				break;
			case 1:
				countys = getResources().getStringArray(AreaUtil.countyOfTianJing[cityId]);
				break;
			case 2:
				countys = getResources().getStringArray(AreaUtil.countyOfHeBei[cityId]);
				break;
			case 3:
				countys = getResources().getStringArray(AreaUtil.countyOfShanXi1[cityId]);
				break;
			case 4:
				countys = getResources().getStringArray(AreaUtil.countyOfNeiMengGu[cityId]);
				break;
			case 5:
				countys = getResources().getStringArray(AreaUtil.countyOfLiaoNing[cityId]);
				break;
			case 6:
				countys = getResources().getStringArray(AreaUtil.countyOfJiLin[cityId]);
				break;
			case 7:
				countys = getResources().getStringArray(AreaUtil.countyOfHeiLongJiang[cityId]);
				break;
			case 8:
				countys = getResources().getStringArray(AreaUtil.countyOfShangHai[cityId]);
				break;
			case 9:
				countys = getResources().getStringArray(AreaUtil.countyOfJiangSu[cityId]);
				break;
			case 10:
				countys = getResources().getStringArray(AreaUtil.countyOfZheJiang[cityId]);
				break;
			case 11:
				countys = getResources().getStringArray(AreaUtil.countyOfAnHui[cityId]);
				break;
			case 12:
				countys = getResources().getStringArray(AreaUtil.countyOfFuJian[cityId]);
				break;
			case 13:
				countys = getResources().getStringArray(AreaUtil.countyOfJiangXi[cityId]);
				break;
			case 14:
				countys = getResources().getStringArray(AreaUtil.countyOfShanDong[cityId]);
				break;
			case 15:
				countys = getResources().getStringArray(AreaUtil.countyOfHeNan[cityId]);
				break;
			case 16:
				countys = getResources().getStringArray(AreaUtil.countyOfHuBei[cityId]);
				break;
			case 17:
				countys = getResources().getStringArray(AreaUtil.countyOfHuNan[cityId]);
				break;
			case 18:
				countys = getResources().getStringArray(AreaUtil.countyOfGuangDong[cityId]);
				break;
			case 19:
				countys = getResources().getStringArray(AreaUtil.countyOfGuangXi[cityId]);
				break;
			case 20:
				countys = getResources().getStringArray(AreaUtil.countyOfHaiNan[cityId]);
				break;
			case 21:
				countys = getResources().getStringArray(AreaUtil.countyOfChongQing[cityId]);
				break;
			case 22:
				countys = getResources().getStringArray(AreaUtil.countyOfSiChuan[cityId]);
				break;
			case 23:
				countys = getResources().getStringArray(AreaUtil.countyOfGuiZhou[cityId]);
				break;
			case 24:
				countys = getResources().getStringArray(AreaUtil.countyOfYunNan[cityId]);
				break;
			case 25:
				countys = getResources().getStringArray(AreaUtil.countyOfXiZang[cityId]);
				break;
			case 26:
				countys = getResources().getStringArray(AreaUtil.countyOfShanXi2[cityId]);
				break;
			case 27:
				countys = getResources().getStringArray(AreaUtil.countyOfGanSu[cityId]);
				break;
			case 28:
				countys = getResources().getStringArray(AreaUtil.countyOfQingHai[cityId]);
				break;
			case 29:
				countys = getResources().getStringArray(AreaUtil.countyOfNingXia[cityId]);
				break;
			case 30:
				countys = getResources().getStringArray(AreaUtil.countyOfXinJiang[cityId]);
				break;
			case 31:
				countys = getResources().getStringArray(AreaUtil.countyOfHongKong[cityId]);
				break;
			case 32:
				countys = getResources().getStringArray(AreaUtil.countyOfAoMen[cityId]);
				break;
			case 33:
				countys = getResources().getStringArray(AreaUtil.countyOfTaiWan[cityId]);
				break;
			}

			// Picking a county only sets the text and stores no id, because the county is
			// submitted by name.
			if (countys != null) {
				List<String> cc = Arrays.asList(countys);
				new AreaSelectDialog(this, cc, new OnSelectClickListener() {

					@Override
					public void onClick(int index, String countyName) {
						getfree_county.setText(countyName);
					}
				}, R.style.CustomDialog).show();
			}

			break;
		}

	}

	/**
	 * 注册账号接口
	 */

	public void registerAccount() {
		String provide = getfree_provide.getText().toString().trim();
		String cityTxv = getfree_cityTxv.getText().toString().trim();
		String county = getfree_county.getText().toString().trim();
		String get_identity = identity.getText().toString().trim();
		String get_truename = true_name.getText().toString().trim();
		String get_free_number = free_number.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		String description=school_content.getText().toString().trim();
		// check() reads the same fields again and shows a toast for the first empty or invalid
		// one, so nothing is sent unless every rule passes.
		if (check()) {
			RegisterSendData data = new RegisterSendData();
			data.province = provide;
			data.city = cityTxv;
			data.area = county;
			data.identity = get_identity;
			data.name = get_truename;
			data.phone = get_free_number;
			data.verifycode = code;
			data.description=description;
			// hashed as LoginActivity hashes it: URL-encoded first
			try {
				data.password = Md5Util.getMD5Str(URLEncoder.encode(et_pwd.getText().toString().trim(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// Every callback path below dismisses this dialog: both failure and success, including
			// a null result.
			showProgressDialog();
			BaseNetEntity entity = new BaseNetEntity();
			entity.sendPostJson(new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					dismissProgressDialog();
					Toast.makeText(GetFreeUserActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(BaseNetBean result) {
					dismissProgressDialog();
					if (result != null) {
						// A status of "0" counts as success; any other status shows a failure
						// toast and leaves the form filled in.
						if (result.getStatus().equals("0")) {
							Intent intent = new Intent(GetFreeUserActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						} else {
							Toast.makeText(GetFreeUserActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}, data, Url.SERVER_ADDRESS);
		}
	}

	/**
	 * Tests the rules in a fixed order and reports only the first failure. Values are trimmed
	 * before testing, so a field of only spaces counts as empty.
	 */
	private boolean check() {
		String provide = getfree_provide.getText().toString().trim();
		String cityTxv = getfree_cityTxv.getText().toString().trim();
		String county = getfree_county.getText().toString().trim();
		String get_identity = identity.getText().toString().trim();
		String get_truename = true_name.getText().toString().trim();
		String get_free_number = free_number.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		String description=school_content.getText().toString().trim();
		String pwd=et_pwd.getText().toString().trim();
		String ok_pwd=et_ok_pwd.getText().toString().trim();
		boolean checkResult = false;
		if (provide.equals("")) {
			Toast.makeText(this, "省份不可以为空", Toast.LENGTH_SHORT).show();
		} else if (cityTxv.equals("")) {
			Toast.makeText(this, "城市不可以为空", Toast.LENGTH_SHORT).show();
		} else if (county.equals("")) {
			Toast.makeText(this, "地区不可以为空", Toast.LENGTH_SHORT).show();
		} else if (get_identity.equals("")) {
			Toast.makeText(this, "身份不可以为空", Toast.LENGTH_SHORT).show();
		} else if (get_truename.equals("")) {
			Toast.makeText(this, "真实名字不可以为空", Toast.LENGTH_SHORT).show();
		} else if (get_free_number.equals("")) {
			Toast.makeText(this, "手机号码不可以为空", Toast.LENGTH_SHORT).show();
		} else if (code.equals("")) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		}else if (description.equals("")) {
			Toast.makeText(this, "学校详细描述不可以为空", Toast.LENGTH_SHORT).show();
		}else if (pwd.equals("")) {
			Toast.makeText(this, "密码不可以为空", Toast.LENGTH_SHORT).show();
		}else if (!pwd.equals(ok_pwd)) {
			Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
		}else if (pwd.length()<6) {
			Toast.makeText(this, "密码长度不能少于6位", Toast.LENGTH_SHORT).show();
		} else {
			checkResult = true;
		}
		return checkResult;
	}

	/**
	 * Sends the code request only for a trimmed number of exactly 11 characters. The too-short and
	 * too-long cases get separate toasts, and the number's content is not checked.
	 */
	private void getCode() {
		GetCodeSendData codeSendData = new GetCodeSendData();
		String phone = free_number.getText().toString().trim();
		if (phone.equals("")) {
			Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
		} else if (phone.length() < 11) {
			Toast.makeText(this, "请输入11位的手机号码", Toast.LENGTH_SHORT).show();
		} else if (phone.length() > 11) {
			Toast.makeText(this, "手机号码不能大于11位", Toast.LENGTH_SHORT).show();
		} else {
			codeSendData.number = phone;
			BaseNetEntity entity = new BaseNetEntity();
			entity.sendPostJson(new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					Toast.makeText(GetFreeUserActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(BaseNetBean result) {
					if (result != null) {
						if (result.getStatus().equals("0")) {
							Toast.makeText(GetFreeUserActivity.this, "获取成功，请留意短信通知", Toast.LENGTH_SHORT).show();
							// Starts the countdown only after the server confirms the code was
							// sent, so a failed or rejected request leaves the button clickable.
							handler.sendEmptyMessage(0);
						} else {
							Toast.makeText(GetFreeUserActivity.this, "获取验证码失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}, codeSendData, Url.SERVER_ADDRESS);
		}
	}

	/**
	 * Matches exactly 11 digits: a 3-digit prefix starting with 1 from the listed ranges, followed
	 * by eight more digits.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(1[6-9][0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Creates the dialog once and reuses it for later submissions.
	 */
	private void showProgressDialog() {
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("请稍等……");
		}
		dialog.show();
	}

	/**
	 * Expects showProgressDialog() to have run first, since the dialog field is only set there.
	 */
	final void dismissProgressDialog() {
		dialog.dismiss();
	}

}
