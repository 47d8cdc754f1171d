/*
 * Runs the sign-in screen: it validates the typed account and password, posts them to
 * Url.SERVER_ADDRESS, and on a success status stores the credentials and token through
 * SharePreferencesUtil before opening the home or identity-selection screen. A successful login
 * also rewrites the local role table from the response. Tapping tv_name instead deletes the
 * database and fetches an account list, which InsertAllData copies into the account table. The
 * remember-user and remember-password toggles keep their state in two booleans that initView seeds
 * from stored preferences and onClick flips. initView reads util, which initParameter creates, so
 * initParameter has to run first.
 */
package com.selvovan.smallblackboard.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.AccountListDBBean;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.dao.AccountListDao;
import com.selvovan.smallblackboard.db.dao.RoleListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.AccountSelectSendData;
import com.selvovan.smallblackboard.net.bean.request.LoginSendData;
import com.selvovan.smallblackboard.net.bean.response.AccountSelectBeanData;
import com.selvovan.smallblackboard.net.bean.response.GetLoginBeanData;
import com.selvovan.smallblackboard.util.Md5Util;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

public class LoginActivity extends BaseActivity {

	/**
	 * Assigned to the current instance in initParameter.
	 */
	public static Activity loginActivity;
	/**
	 * Sent as the "get_user" extra to GetFreeUserActivity, so that screen can tell the get-account
	 * link from the register link, which sends REGISTER_USER.
	 */
	private String GETFREE_USER = "get_user";
	private String REGISTER_USER = "register_user";

	/**
	 * initView sets these to false when a remembered value is restored, so the first tap then
	 * turns remembering off.
	 */
	private boolean cb_user_true = true;		//为true时，下次点击开启记住用户名
	private boolean cb_password_true = true;		//为true时，下次点击开启记住密码

	private EditText login_password;
	EditText login_username;
	/**
	 * Holds the trimmed, URL-encoded input once check() succeeds; the password is hashed for the
	 * request but stored in preferences in its encoded form.
	 */
	private String account;
	String password;
	private Button bt_login;
	private TextView get_user, register_username, lose_pwd;
	private LinearLayout rem_user, rem_password;
	private ImageView rem_user_img, rem_password_img;
	private ProgressDialog dialog;
	SharePreferencesUtil util;

	TextView tv_name;

	/**
	 * Returns false with a toast when either field is blank after trimming; otherwise both fields
	 * are left URL-encoded as UTF-8, so an account "a b" becomes "a+b".
	 */
	private boolean check() {
		account = login_username.getText().toString().trim();
		password = login_password.getText().toString().trim();
		if (account.equals("")) {
			Toast.makeText(LoginActivity.this, "用户名不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		} else if (password.equals("")) {
			Toast.makeText(LoginActivity.this, "密码不能为空", Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		// UTF-8 support is required on every Java platform, so the catch is not expected to run;
		// if it did, the trimmed but unencoded values would remain.
		try {
			account = URLEncoder.encode(account, "UTF-8");
			password = URLEncoder.encode(password.trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Set in getAccountData's success callback just before InsertAllData runs; InsertAllData needs
	 * it to be non-null.
	 */
	AccountListDao adao;

	/**
	 * Copies only entries whose last_login is "1" from the five role lists into the account table,
	 * with isSelect "0" and the account in the phone column. Each entry is tagged with a type
	 * code: president 1, class master 2, teacher 3, expert 4, student 5. A null list is skipped,
	 * and an insert that throws is logged so the remaining rows still go in.
	 */
	public void InsertAllData(AccountSelectBeanData data) {
		List<AccountSelectBeanData.SchoolPresident> president = data
				.getSchool();
		if (president != null) {

			for (AccountSelectBeanData.SchoolPresident l : president) {
				if (l.getLast_login().equals("1")) {
					AccountListDBBean person = new AccountListDBBean();
					person.setIsSelect("0");
					person.setName(l.getName());
					person.setType("1");
					person.setPhone(l.getAccount());
					person.setLast_login(l.getLast_login());
					try {
						adao.InsertAccountList(person);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		List<AccountSelectBeanData.SchoolTeacher> teachers = data
				.getClassmaster();
		if (teachers != null) {
			for (AccountSelectBeanData.SchoolTeacher l : teachers) {
				if (l.getLast_login().equals("1")) {
					AccountListDBBean person = new AccountListDBBean();
					person.setIsSelect("0");
					person.setName(l.getName());
					person.setType("2");
					person.setPhone(l.getAccount());
					person.setLast_login(l.getLast_login());

					try {
						adao.InsertAccountList(person);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		List<AccountSelectBeanData.SchoolStudent> student = data.getStudent();
		if (student != null) {
			for (AccountSelectBeanData.SchoolStudent l : student) {
				if (l.getLast_login().equals("1")) {
					AccountListDBBean person = new AccountListDBBean();
					person.setIsSelect("0");
					person.setName(l.getName());
					person.setType("5");
					person.setPhone(l.getAccount());
					person.setLast_login(l.getLast_login());

					try {
						adao.InsertAccountList(person);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		List<AccountSelectBeanData.SchoolTeach> teach = data.getTeacher();
		if (teach != null) {
			for (AccountSelectBeanData.SchoolTeach l : teach) {
				if (l.getLast_login().equals("1")) {
					AccountListDBBean person = new AccountListDBBean();
					person.setIsSelect("0");
					person.setName(l.getName());
					person.setType("3");
					person.setPhone(l.getAccount());
					person.setLast_login(l.getLast_login());

					try {
						adao.InsertAccountList(person);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		List<AccountSelectBeanData.Expert> experts = data.getExpert();
		if (experts != null) {
			for (AccountSelectBeanData.Expert l : experts) {
				if (l.getLast_login().equals("1")) {
					AccountListDBBean person = new AccountListDBBean();
					person.setIsSelect("0");
					person.setName(l.getName());
					person.setType("4");
					person.setPhone(l.getAccount());
					person.setLast_login(l.getLast_login());

					try {
						adao.InsertAccountList(person);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Inserts one row per role, each with mindex "class" and the given uid. A failed insert is
	 * logged and the loop goes on, so the table can end up holding only some of the roles.
	 */
	public void InsertRoleValue(List<GetLoginBeanData.Role> tables,
			RoleListDao dao, String uid) {
		for (GetLoginBeanData.Role l : tables) {

			RoleListDBBean person = new RoleListDBBean();
			person.setMindex("class");

			person.setName(l.getName());
			person.setRid(l.getId());
			person.setCid(l.getCid());
			person.setSid(l.getSid());
			person.setCname(l.getCname());
			person.setRole_type(l.getRole_type());
			person.setSname(l.getSname());

			person.setUid(uid);
			try {
				dao.InsertRoleList(person);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks the network first and the input second, then posts the username and the MD5 of the
	 * encoded password. It shows the progress dialog, which both callbacks dismiss.
	 */
	private void doLogin() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(LoginActivity.this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!check()) {
			return;
		}
		final LoginSendData sendData = new LoginSendData();
		// The hash is taken over the URL-encoded password produced by check(), not over the raw
		// text.
		sendData.password = Md5Util.getMD5Str(password);
		sendData.username = account;
		showProgressDialog();
		BaseNetEntity request = new BaseNetEntity();
		AsyncHttpResponseCallback<GetLoginBeanData> responseHandler = new AsyncHttpResponseCallback<GetLoginBeanData>(
				GetLoginBeanData.class) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				dismissProgressDialog();
				Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(GetLoginBeanData bean) {
				dismissProgressDialog();
				if (bean != null) {
					if (bean.getStatus().equals("0")) {
						// Compares the stored phone with the raw field text, which is neither
						// trimmed nor encoded. On a mismatch the whole database is deleted before
						// the new values are saved.
						if (!util.getPhone().equals(
								login_username.getText().toString())) {
							clearDatabase();
						}
						List<GetLoginBeanData.Role> role = bean.getRole();
						// Stores the encoded password; initView URL-decodes it when refilling the
						// field.
						util.setAcount(sendData.username, password);
						util.setUidAndToken(bean.getUid(), bean.getToken());
						util.setHead(bean.getIcon());
						// A null role list leads to guest access: HomeActivity receives the
						// "tourist" extra and this screen is closed.
						if (role == null) {
							Intent intent = new Intent(LoginActivity.this,
									HomeActivity.class);
							intent.putExtra("tourist", "tourist");
							startActivity(intent);
							finish();
						} else {
							// Existing role rows are deleted one by one before the insert, so the
							// table holds only this login's roles. An empty list skips both steps
							// but still opens SelectIdentityActivity.
							if (role != null && role.size() > 0) {
								final RoleListDao dao = DaoManagerFactory
										.getDaoManager().getDataHelper(
												RoleListDao.class,
												RoleListDBBean.class);
								List<RoleListDBBean> dbbeans = dao
										.queryAllList();
								if (dbbeans != null && dbbeans.size() > 0) {
									for (RoleListDBBean r : dbbeans) {
										try {
											dao.deleteAll(r);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
								InsertRoleValue(role, dao, bean.getUid());
							}
							// Unlike the guest path, this activity is not finished here.
							Intent intent = new Intent(LoginActivity.this,
									SelectIdentityActivity.class);
							intent.putExtra("from", "login");
							startActivity(intent);
						}

					} else {
						// Any status other than "0" is reported as wrong credentials. A null bean
						// only closes the dialog.
						Toast.makeText(LoginActivity.this, "登录失败,请检查账号或密码是否正确",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		};
		request.sendPostJson(responseHandler, sendData, Url.SERVER_ADDRESS);
	}

	/**
	 * Creates the dialog once and reuses it on later logins.
	 */
	private void showProgressDialog() {
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在登录");
		}
		dialog.show();
	}

	/**
	 * Expects showProgressDialog to have created dialog already; in the code shown, only doLogin's
	 * callbacks call it.
	 */
	final void dismissProgressDialog() {
		dialog.dismiss();
	}

	final void clearDatabase() {
		DaoManagerFactory.getDaoManager().deleteDatabase();
	}

	/**
	 * Posts a new AccountSelectSendData with no fields set here. On status "0" it replaces every
	 * account row with InsertAllData's output, then opens AccountSelectIdtityActivity and
	 * finishes. No progress dialog is shown for this request.
	 */
	public void getAccountData() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(LoginActivity.this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			return;
		}
		final AccountSelectSendData sendData = new AccountSelectSendData();
		BaseNetEntity request = new BaseNetEntity();
		AsyncHttpResponseCallback<AccountSelectBeanData> responseHandler = new AsyncHttpResponseCallback<AccountSelectBeanData>(
				AccountSelectBeanData.class) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onSuccess(AccountSelectBeanData bean) {
				if (bean != null) {
					if (bean.getStatus().equals("0")) {
						if (bean != null) {
							adao = DaoManagerFactory
									.getDaoManager().getDataHelper(
											AccountListDao.class,
											AccountListDBBean.class);
							List<AccountListDBBean> dbbeans = adao
									.queryAllList();
							if (dbbeans != null && dbbeans.size() > 0) {
								for (AccountListDBBean r : dbbeans) {
									try {
										adao.deleteAll(r);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
							InsertAllData(bean);
						}
						Intent intent = new Intent(LoginActivity.this,
								AccountSelectIdtityActivity.class);
						startActivity(intent);
						finish();
					} else {
						Toast.makeText(LoginActivity.this, "登录失败,请检查账号或密码是否正确",
								Toast.LENGTH_SHORT).show();
					}

				}
			}
		};
		request.sendPostJson(responseHandler, sendData, Url.SERVER_ADDRESS);
	}

	@Override
	public void initParameter() {
		util = new SharePreferencesUtil(LoginActivity.this);
		loginActivity = LoginActivity.this;
	}

	@Override
	public void initView() {
		setContentView(R.layout.act_login);

		login_username = (EditText) findViewById(R.id.act_login_username_et);	//用户名
		login_password = (EditText) findViewById(R.id.act_login_passwrodet);	//密码
		bt_login = (Button) findViewById(R.id.act_login_bottom_btn);
		get_user = (TextView) findViewById(R.id.act_login_getuser);
		register_username = (TextView) findViewById(R.id.act_login_register_username);
		lose_pwd = (TextView) findViewById(R.id.act_lose_password);
		rem_user = (LinearLayout) findViewById(R.id.act_rem_user);
		rem_password = (LinearLayout) findViewById(R.id.act_rem_password);
		rem_password_img = (ImageView) findViewById(R.id.act_rem_password_img);
		rem_user_img = (ImageView) findViewById(R.id.act_rem_user_img);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks repeated taps for 1000 ms: clickable is cleared now and restored by the
				// runnable posted to this thread's Handler. Each tap deletes the database and
				// starts a request.
				tv_name.setClickable(false);
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						tv_name.setClickable(true);
						tv_name.setEnabled(true);
					}
				};
				handler.postDelayed(runnable, 1000);
				((TextView) v).setTextColor(Color.argb(125, 0, 0, 0));
				// The database is deleted before the request starts, so it is already cleared
				// whether or not the request succeeds.
				clearDatabase();
				getAccountData();
			}
		});
		
		/**
		 * 判断，如果sharepreference不为空，则在登录界面赋值
		 * */
		if (!util.getUser().equals("") && !util.getPassword().equals("")) {
			// The field is filled from getPhone, while the condition tests getUser and
			// getPassword; clearing cb_user_true shows the box as checked.
			login_username.setText(util.getPhone());
			rem_user_img.setBackgroundResource(R.drawable.account_true5);
			cb_user_true = false;
		}
		// The password is restored only when getJPwd and getPassword are both non-empty. The
		// stored value was URL-encoded by check(), so decoding gives back the typed text.
		if (!util.getJPwd().equals("") && !util.getPassword().equals("")) {
			try {
				login_password.setText(URLDecoder.decode(util.getPassword(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			rem_password_img.setBackgroundResource(R.drawable.account_true5);
			cb_password_true = false;
		}
		
		
		// Moves the cursor to the end of any restored username.
		Editable etext = login_username.getText();
		if (etext instanceof Spannable) {
			Selection.setSelection((Spannable) etext, etext.length());
		}
		
		
		// All six views share onClick, which dispatches on the view id.
		rem_user.setOnClickListener(this);
		rem_password.setOnClickListener(this);
		bt_login.setOnClickListener(this);
		get_user.setOnClickListener(this);
		register_username.setOnClickListener(this);
		lose_pwd.setOnClickListener(this);
	}

	/**
	 * 监听方法
	 * */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_rem_password:
			// Each toggle swaps the icon and writes a marker ("pwd" or "username") or an empty
			// string to preferences. It then flips its boolean, so the next tap does the opposite.
			if (cb_password_true) {
				rem_password_img.setBackgroundResource(R.drawable.account_true5);
				util.setPwd("pwd");
				cb_password_true = false;
			} else {
				rem_password_img
						.setBackgroundResource(R.drawable.account_false5);
				util.setPwd("");
				cb_password_true = true;
			}
			break;
		case R.id.act_rem_user:
			if (cb_user_true) {
				rem_user_img.setBackgroundResource(R.drawable.account_true5);
				util.setUser("username");
				cb_user_true = false;
			} else {
				rem_user_img.setBackgroundResource(R.drawable.account_false5);
				util.setUser("");
				cb_user_true = true;
			}
			break;
		case R.id.act_login_bottom_btn:
			if(util.getAccount()!= ""){
				util.clearTyAccount();
			}
			// 登录
			doLogin();
			break;
		// The register and get-account links both open GetFreeUserActivity; only the "get_user"
		// extra value tells them apart. The link text is dimmed on tap.
		case R.id.act_login_register_username:
			register_username.setTextColor(Color.argb(125, 0, 0, 0));
			Intent intent_register_username = new Intent(LoginActivity.this,
					GetFreeUserActivity.class);
			intent_register_username.putExtra("get_user", REGISTER_USER);
			startActivity(intent_register_username);
			break;
		case R.id.act_login_getuser:
			get_user.setTextColor(Color.argb(125, 0, 0, 0));
			Intent getuser_int = new Intent(LoginActivity.this,
					GetFreeUserActivity.class);
			getuser_int.putExtra("get_user", GETFREE_USER);
			startActivity(getuser_int);
			break;

		case R.id.act_lose_password:
			lose_pwd.setTextColor(Color.argb(125, 0, 0, 0));
			Intent forgotpwd_int = new Intent(LoginActivity.this,
					ForgetPassWordActivity.class);
			forgotpwd_int.putExtra("update", "forgetpwd");
			startActivity(forgotpwd_int);
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the three link colours that onClick dimmed, so they look normal again when this
	 * screen becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		get_user.setTextColor(Color.WHITE);
		register_username.setTextColor(Color.WHITE);
		lose_pwd.setTextColor(Color.WHITE);
	}

}
