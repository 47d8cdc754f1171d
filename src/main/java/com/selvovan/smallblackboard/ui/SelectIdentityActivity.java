/*
 * Lets the user choose one of the roles stored in the local role table and then signs the chat
 * client in as that role. initView loads the roles, makes sure one is marked selected when any
 * exist, and lists them; tapping a row persists the choice at once. Confirming saves the role and
 * derives its chat account name. It then asynchronously replaces the stored friend rows with the
 * server's contact list, logs out of the chat service and logs in again under the new account. A
 * successful login caches and stores the chat contacts, fetches groups and opens HomeActivity with
 * the chosen role.
 */
package com.selvovan.smallblackboard.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.SelectIdentityAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.FriendsListDBBean;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.dao.FriendsListDao;
import com.selvovan.smallblackboard.db.dao.RoleListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.hx.db.UserDao;
import com.selvovan.smallblackboard.hx.domain.User;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.SelectHxContantsSendData;
import com.selvovan.smallblackboard.net.bean.response.GetHxContantsData;
import com.selvovan.smallblackboard.util.Md5Util;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择身份
 * 
 */
public class SelectIdentityActivity extends BaseActivity {

	private TextView back;
	private TextView title_name, title_right;
	private ListView identity_listview;
	private SelectIdentityAdapter sadapter;
	RoleListDao rdao;
	FriendsListDao fdao;
	List<RoleListDBBean> data;
	ProgressDialog pd;
	
	// 用来获取保存的信息
	private SharePreferencesUtil util;
	/**
	 * Chat account name of the chosen role, role type + "_" + rid; set on confirm and used both as
	 * the username in the contact request and as the owner written into every saved friend row.
	 */
	private String Hxname = null;
	
	/**
	 * Replaced in initParameter by the "from" intent extra; onKeyDown compares it with "login" and
	 * "home".
	 */
	private String from = "login";
	
	RoleListDBBean roleListDBBean;
	
	/**
	 * Set true when the progress dialog opens and false if the user cancels it; both login
	 * callbacks check it, so a cancelled login neither shows a toast nor navigates.
	 */
	boolean progressShow ;


	/**
	 * 环信登陆的方法
	 */
	private void HXlogin() {

		System.out.println("message#############  登录环信");
		
		// 得到roletype
		String roletype = roleListDBBean.getRole_type();
		
		String  id = roleListDBBean.getRid();
		// 得到password的md5值
		String password = Md5Util.getMD5Str(util.getPassword());
		
		// Example: role type "2" and rid "15" give the account "2_15"; the password sent is the
		// MD5 of the saved login password, not the plain text.
		String currentUsername=roletype+"_"+id;
		
		final String currentPassword = password;
	
		// If either value is empty no login is attempted and the user stays on this screen.
		if (!TextUtils.isEmpty(currentUsername)
				&& !TextUtils.isEmpty(currentPassword)) {
			
			progressShow=true;
			
			pd = new ProgressDialog(this);
			// Only the back key can cancel the dialog, which clears progressShow through the
			// listener below.
			pd.setCanceledOnTouchOutside(false);
			
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					 progressShow=false;
				}
			});		
			
			pd.setMessage("正在加载数据中,请稍后……");
			pd.show();
			// 登陆
			EMChatManager.getInstance().login(currentUsername ,currentPassword ,new EMCallBack() {
				// 登陆失败的处理
				@Override
				public void onError(int code, String message) {
					// Toast and dismiss are posted to the UI thread through runOnUiThread.
					if(progressShow){
					runOnUiThread(new Runnable() {
						public void run() {
							pd.dismiss();
							Toast.makeText(getApplicationContext(),
									"当前网络不可用，请检查网络设置", Toast.LENGTH_LONG).show();
						
						}
					});
					}
				}

				@Override
				public void onProgress(int progress, String status) {
		
				}

				@Override
				public void onSuccess() {
					if (progressShow) {
						DemoApplication.getInstance().setUserName(
								currentUsername);
						DemoApplication.getInstance().setPassword(
								currentPassword);
					// 处理好友和群组
					try {
						// Each contact gets only a username here, so setUserHearder finds an empty
						// nick and derives the header from the username.
						List<String> usernames = EMChatManager.getInstance()
								.getContactUserNames();
						Map<String, User> userlist = new HashMap<String, User>();
						for (String username : usernames) {
							User user = new User();
							user.setUsername(username);
							setUserHearder(username, user);
							userlist.put(username, user);
						}
						// 添加"申请通知"
						User newFriends = new User();

						// Two fixed pseudo-contacts are added with empty headers so they are not
						// grouped under a letter; "item_new_friends" is also the key
						// setUserHearder maps to an empty header.
						newFriends.setUsername("item_new_friends");
						
						newFriends.setNick("申请通知");
						
					  newFriends.setHeader("");
						
						userlist.put("item_new_friends", newFriends);
						// 添加"群聊"
						User groupUser = new User();
						groupUser.setUsername("item_groups");
						groupUser.setNick("我的群组");
						groupUser.setHeader("");
						userlist.put("item_groups", groupUser);

						// 将好友信息加载到全局的缓存中
						DemoApplication.getInstance().setContactList(userlist);

						// 存入到数据库
						UserDao dao = new UserDao(SelectIdentityActivity.this);
						// The in-memory contact map and the database receive the same users,
						// including both pseudo-contacts.
						List<User> users = new ArrayList<User>(userlist.values());
						dao.saveContactList(users);
						
						
						// Any exception while loading contacts, saving them or fetching groups is
						// only printed; the flow still updates the nick and opens the home screen.
						EMGroupManager.getInstance().getGroupsFromServer();
						
						
					} catch (Exception e) {
						e.printStackTrace();
					}

				
					//   更新当前的用户的nickname

					if (!EMChatManager.getInstance().updateCurrentUserNick(
							DemoApplication.currentUserNick)) {
						EMLog.e("LoginActivity", "update current user nick fail");
					}
					// The dialog is dismissed only while this activity is not finishing.
					if (!isFinishing())
						pd.dismiss();
					
					// 跳转到响应的首页
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					// HomeActivity receives the chosen role as the serializable "type" extra and
					// the marker "selectid" under "tourist"; this screen then finishes.
					Intent intent = new Intent(SelectIdentityActivity.this,
							HomeActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("type", roleListDBBean);
					intent.putExtra("tourist", "selectid");
					intent.putExtras(bundle);
					startActivity(intent);
					SelectIdentityActivity.this.finish();
					System.out.println("message#############  登录环信成功");
					}
				}
			});
			
		}

	}

	@SuppressLint("ShowToast")
	final void InsertValue(List<GetHxContantsData.HxAllContants> contacts){
		for (GetHxContantsData.HxAllContants sb : contacts) {
			FriendsListDBBean fb = new FriendsListDBBean();
			fb.setIcon(sb.getIcon());
			fb.setMid(sb.getId());
			fb.setRole_type(sb.getRoletype());
			fb.setUsername(Hxname);
			fb.setName(sb.getName());
			fb.setHxfriendname(sb.getRoletype()+"_"+sb.getId());
			try {
				fdao.InsertContantsList(fb);
			} catch (Exception e) {
				Toast.makeText(SelectIdentityActivity.this, "插入数据库失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * 判断是否已经选中了一个身份
	 * 
	 * @param list
	 * @return 是否已有选中的身份
	 */
	private boolean checkHasSelect(List<RoleListDBBean> list) {
		// Only the string "1" counts as selected; null or any other value is treated as not
		// selected.
		String select;
		for (RoleListDBBean rb : list) {
			select = rb.getIsselect();
			if (select != null && select.equals("1")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获得和自己保持好友关系的数据，也就是能建立群组的数据
	 */
	private void getIdentityHxContants() {
		// Runs asynchronously; on confirm, HXlogin is started right after this call without
		// waiting for the response.
		if (!NetUtil.isNetworkAvailable(SelectIdentityActivity.this)) {
			Toast.makeText(SelectIdentityActivity.this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
		} else {
			SelectHxContantsSendData data = new SelectHxContantsSendData();
			data.username = Hxname;
			BaseNetEntity baseEntity = new BaseNetEntity();
			baseEntity
					.sendPostJson(
							new AsyncHttpResponseCallback<GetHxContantsData>(
									GetHxContantsData.class) {
								@Override
								public void onFailure(Throwable t) {
									super.onFailure(t);
									Toast.makeText(SelectIdentityActivity.this,
											"请求失败", Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onSuccess(GetHxContantsData beandata) {
									if (beandata != null) {
										if (beandata.getStatus().equals("0")) {
											// 得到获取到的数据
											List<GetHxContantsData.HxAllContants> list = beandata
													.getList();
											if (list != null && list.size() > 0) {

												// Stored friends are replaced only when the server
												// returns a non-empty list, so an empty or missing
												// list keeps the old rows; an exception while
												// deleting stops the remaining deletes, but the
												// insert below still runs.
												List<FriendsListDBBean> friends = fdao
														.queryAllList();
												if (friends != null
														&& friends.size() > 0) {
													try {
														for (FriendsListDBBean friendbean : friends) {
															fdao.deletePerson(friendbean);
														}
													} catch (Exception e) {
														e.printStackTrace();
													}
												}
												InsertValue(list);

											}
										} else {
											Toast.makeText(
													SelectIdentityActivity.this,
													"获取数据失败",
													Toast.LENGTH_SHORT).show();

										}
									}
								}
							}, data, Url.SERVER_ADDRESS);
		}
	}

	/**
	 * 设置选中
	 * 
	 * @param rb
	 */
	private void setSelect(RoleListDBBean rb) {
		// Persists rb as the selected identity through the role DAO.
		rdao.setSelectIdentity(rb);
	}

	/**
	 * 获得数据
	 */
	public List<RoleListDBBean> getData() {
		return rdao.queryAllList();

	}

	@Override
	public void initParameter() {
		rdao = DaoManagerFactory.getDaoManager().getDataHelper(
				RoleListDao.class, RoleListDBBean.class);
		fdao = DaoManagerFactory.getDaoManager().getDataHelper(
				FriendsListDao.class, FriendsListDBBean.class);
		util = new SharePreferencesUtil(this);
		
		// Overwrites the "login" default with the intent extra.
		from=getIntent().getStringExtra("from");

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_identity_list);
		back = (TextView) findViewById(R.id.back);
		back.setVisibility(View.GONE);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("选择身份");
		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setVisibility(View.VISIBLE);
		title_right.setText("确定");
		title_right.setOnClickListener(this);
		identity_listview = (ListView) findViewById(R.id.identity_listview);

		data = getData();
		if (data != null && data.size() != 0) {
			// 判断是否已经有一个身份被选中
			if (!checkHasSelect(data)) {
				// Marks the first role only on the in-memory bean; it reaches the database through
				// setSelect when the user confirms.
				data.get(0).setIsselect("1");
			}

			// Takes the first bean marked "1" as the current role; after the step above, a
			// non-empty list always yields one.
			for(RoleListDBBean rb:data){
				String select = rb.getIsselect();
				if(select!=null&&select.equals("1")){
					roleListDBBean=rb;
					break;
				}
			}
			
			
			if (data.size() > 0 && data != null) {
				setValueAdapter(data);
			}

			identity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// A tap persists the new choice at once and rereads the roles from the
					// database so the adapter shows the updated marks.
					roleListDBBean = data.get(position);
					rdao.setSelectIdentity(roleListDBBean);
					List<RoleListDBBean> roles = getData();
					setValueAdapter(roles);

				}
			});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:
			if (roleListDBBean == null) {
				Toast.makeText(this, "您还没有选择身份，请选择一个", Toast.LENGTH_LONG).show();
			} else {

				// 保存到数据库
				setSelect(roleListDBBean);

				// Hxname must be set before getIdentityHxContants, which sends it; the chat
				// session is then logged out and HXlogin signs in under the new account.
				Hxname = roleListDBBean.getRole_type() + "_"
						+ roleListDBBean.getRid();
				getIdentityHxContants();

				// 退出环信登陆
				DemoApplication.getInstance().logout();
				
				// 重新登陆环信
				HXlogin();

			}

		// With no break above, the confirm case falls through to here, which only breaks.
		default:
			break;
		}
	}
	
	
	/**
	 * For the back key, a screen opened from login also finishes the stored login activity so
	 * backing out leaves both; in either case this screen finishes. Returning false for every key
	 * reports the event as not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 监测按钮点击事件
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//区别点击事件，判断是在登陆页面跳进来的还是在应用内部克这个页面
          if(from.equals("login")){
        	  if(LoginActivity.loginActivity!=null){
      			LoginActivity.loginActivity.finish();}
          }else if(from.equals("home")){
        	  finish();
          }
          finish();
		}
		return false;
	}

	/**
	 * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD...字母栏快速定位联系人
	 * 
	 * @param username
	 * @param user
	 */
	protected void setUserHearder(String username, User user) {
		// Example: a name starting with "3" gets header "#"; otherwise the first character is
		// converted to pinyin, the first letter is upper-cased, and any result outside A–Z falls
		// back to "#".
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
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}

	public void setValueAdapter(List<RoleListDBBean> data) {
		// The adapter is created on the first call only; later calls refresh its data and notify
		// the list instead of replacing the adapter.
		if (sadapter == null) {
			sadapter = new SelectIdentityAdapter(data, this);
			identity_listview.setAdapter(sadapter);
		} else {
			sadapter.refreshData(data);
			sadapter.notifyDataSetChanged();
		}

	}

}
