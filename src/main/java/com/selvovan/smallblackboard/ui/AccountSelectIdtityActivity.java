/*
 * Lists the stored trial accounts with role and phone, records a tapped account in the account
 * table, and sends a login for its phone. A successful reply stores uid, token, icon and phone in
 * preferences, replaces the stored roles with the returned ones, marks one role as selected and
 * opens HomeActivity. The callbacks rely on accounts, adao and rdao, which initParameter sets
 * before initView runs.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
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
import com.selvovan.smallblackboard.net.bean.request.LoginSendData;
import com.selvovan.smallblackboard.net.bean.response.GetLoginBeanData;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;

import java.util.List;

/**
 * 体验账号: the trial accounts that LoginActivity stored (user.exp). Picking one logs it in (user.login
 * with the account alone, which the server allows for trial accounts) and opens Home as that account.
 */
public class AccountSelectIdtityActivity extends BaseActivity {

	/**
	 * Indexed by the account type's position in "12345" plus one; index 0, the empty name, is used
	 * when the type is none of those digits.
	 */
	private static final String[] ROLE_NAMES = { "", "校长", "班主任", "老师", "专家", "家长" };

	private AccountListDao adao;
	private RoleListDao rdao;
	/**
	 * Loaded once in initParameter; the adapter and the click handler both index it by the same
	 * position, so it must not change while the list is shown.
	 */
	private List<AccountListDBBean> accounts;

	@Override
	public void initParameter() {
		adao = DaoManagerFactory.getDaoManager().getDataHelper(AccountListDao.class, AccountListDBBean.class);
		rdao = DaoManagerFactory.getDaoManager().getDataHelper(RoleListDao.class, RoleListDBBean.class);
		accounts = adao.queryAllList();
	}

	@Override
	public void initView() {
		setContentView(R.layout.account_seelctidentity);
		((TextView) findViewById(R.id.title_name)).setText("体验账号");
		findViewById(R.id.back).setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.account_lv);
		list.setAdapter(new ArrayAdapter<AccountListDBBean>(this, 0, accounts) {
			@Override
			public View getView(int position, View view, ViewGroup parent) {
				if (view == null) {
					view = LayoutInflater.from(getContext()).inflate(R.layout.account_selectid_item, parent, false);
				}
				AccountListDBBean a = getItem(position);
				// Maps the type to 1..5 by its digit, or to 0 when unmatched: type "3" gives
				// indexOf 2, plus one is 3, "老师"; type "7" gives -1 + 1 = 0, the empty name.
				int type = "12345".indexOf(String.valueOf(a.getType())) + 1;
				((TextView) view.findViewById(R.id.person_name)).setText(a.getName() + "(" + ROLE_NAMES[type] + ")");
				((TextView) view.findViewById(R.id.tv_phone)).setText(a.getPhone());
				return view;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AccountListDBBean a = accounts.get(position);
				// Runs before the request is sent, so it happens whether or not the login then
				// succeeds.
				adao.setSelectIdentity(a);
				login(a);
			}
		});
	}

	private void login(final AccountListDBBean a) {
		LoginSendData data = new LoginSendData();
		data.username = a.getPhone();
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<GetLoginBeanData>(GetLoginBeanData.class) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(AccountSelectIdtityActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(GetLoginBeanData bean) {
				// A null reply, any status other than "0", or a missing or empty role list counts
				// as failure, and preferences and stored roles are then left untouched.
				if (bean == null || !"0".equals(bean.getStatus()) || bean.getRole() == null || bean.getRole().isEmpty()) {
					Toast.makeText(AccountSelectIdtityActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
					return;
				}
				SharePreferencesUtil util = new SharePreferencesUtil(AccountSelectIdtityActivity.this);
				util.setUidAndToken(bean.getUid(), bean.getToken());
				util.setHead(bean.getIcon());
				util.setAccount(a.getPhone());
				// Clears the stored roles before the new ones go in, so no role from an earlier
				// login remains.
				for (RoleListDBBean r : rdao.queryAllList()) {
					rdao.deleteAll(r);
				}
				RoleListDBBean chosen = null;
				for (GetLoginBeanData.Role r : bean.getRole()) {
					RoleListDBBean role = new RoleListDBBean();
					role.setMindex("class");
					role.setName(r.getName());
					role.setRid(r.getId());
					role.setCid(r.getCid());
					role.setSid(r.getSid());
					role.setCname(r.getCname());
					role.setSname(r.getSname());
					role.setRole_type(r.getRole_type());
					role.setUid(bean.getUid());
					rdao.InsertRoleList(role);
					// Picks the first role whose role_type equals the account type, else the first
					// role. chosen starts as role one and is replaced only while it does not match
					// and the current role does. With account type "3" and role types 2, 3, 3 the
					// second role is picked; with 2, 4 the first stays.
					if (chosen == null || !a.getType().equals(chosen.getRole_type()) && a.getType().equals(r.getRole_type())) {
						chosen = role;
					}
				}
				// chosen cannot be null here, because the role list was checked to be non-empty.
				rdao.setSelectIdentity(chosen);
				Intent intent = new Intent(AccountSelectIdtityActivity.this, HomeActivity.class);
				intent.putExtra("account", a.getPhone());
				intent.putExtra("tourist", "selectid");
				startActivity(intent);
				finish();
			}
		}, data, Url.SERVER_ADDRESS);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}
}
