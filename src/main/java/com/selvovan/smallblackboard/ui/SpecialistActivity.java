/*
 * Loads the specialists for the current user's sid from the server, puts the entry marked
 * recommend "1" into a header area and the whole list into a grid, and switches between content,
 * loading and fail views while the request runs. Tapping the header or a grid item registers an
 * Easemob contact listener and then opens SpeciaDetailActivity with the chosen specialist
 * serialized under "sl". When contacts are added, the listener updates the application's contact
 * map and UserDao, then rebuilds contactList and replaces the FriendsListDao rows with the
 * server's contact list. When contacts are deleted, it removes them locally and, if the open chat
 * is with a removed user, reports that user's name and closes the chat. Most requests identify the
 * user as "roleType_rid", built from mrd.
 */
package com.selvovan.smallblackboard.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.SpecialistAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.FriendsListDBBean;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.dao.FriendsListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.hx.activity.ChatActivity;
import com.selvovan.smallblackboard.hx.db.InviteMessgeDao;
import com.selvovan.smallblackboard.hx.db.UserDao;
import com.selvovan.smallblackboard.hx.domain.User;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.HxNotificationSendData;
import com.selvovan.smallblackboard.net.bean.request.SelectHxContantsSendData;
import com.selvovan.smallblackboard.net.bean.request.SpecialistSendData;
import com.selvovan.smallblackboard.net.bean.response.GetHxContantsData;
import com.selvovan.smallblackboard.net.bean.response.GetHxNotificationData;
import com.selvovan.smallblackboard.net.bean.response.GetSpecialistBeanData;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;
import com.selvovan.smallblackboard.views.CircleImageView;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SpecialistActivity extends BaseActivity{
	
	private TextView back,title_name;
	private GridView gv;
	/**
	 * Current user's role record from DemoApplication; it must be set in initParameter before any
	 * request, because every request reads it.
	 */
	private RoleListDBBean mrd;
	ImageFetcher mimageFetcher;
	private SharePreferencesUtil util;
	CircleImageView specialist_head;
	TextView specialist_name,specialist_field,specialist_abstract;
	SpecialistAdapter sadapater;
	 private View loadingView;
	 LinearLayout content;
	 View failView;
	 
	 /**
	  * Rebuilt by getContactList from the application's contact map, without the two placeholder
	  * entries.
	  */
	 private List<User> contactList = new ArrayList<User>();
	 InviteMessgeDao inviteMessgeDao;
	UserDao userDao ;
	FriendsListDao fdao;
	 /**
	  * Name of the contact who removed the user, filled only by getContantPersonInformation.
	  */
	 String contantsDelete=null;
	 /**
	  * Last entry with recommend "1" from a successful response; it stays null until one arrives,
	  * and that value is what the header click passes on.
	  */
	 GetSpecialistBeanData.Specialist specialist;
	
	/**
	 * Stores each server contact as a row owned by this user. For example, owner role type "1" and
	 * rid "7" give username "1_7", and a friend with roletype "2" and id "15" gives hxfriendname
	 * "2_15". A failed insert shows a toast and the loop goes on to the next contact.
	 */
	@SuppressLint("ShowToast")
	final void InsertValue(List<GetHxContantsData.HxAllContants> list){
	  	   for(GetHxContantsData.HxAllContants h:list){
	  		   FriendsListDBBean fd=new FriendsListDBBean();
	  		   fd.setIcon(h.getIcon());
	  		   fd.setMid(h.getId());
	  		   fd.setRole_type(h.getRoletype());
	  		   fd.setUsername(mrd.getRole_type()+"_"+mrd.getRid());
	  		   fd.setName(h.getName());
	  		   fd.setHxfriendname(h.getRoletype()+"_"+h.getId());
	  		   try {
	  		   fdao.InsertContantsList(fd);
				} catch (Exception e) {
					Toast.makeText(this, "插入数据库失败", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
	  	   }
	     }
	 
	 /**
	  * Copies the shared contact map into contactList, leaving out the "item_new_friends" and
	  * "item_groups" keys. It then refreshes the server-side contact list.
	  */
	 final void getContactList() {
			contactList.clear();
			Map<String, User> users = DemoApplication.getInstance().getContactList();
			Iterator<Entry<String, User>> iterator = users.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, User> entry = iterator.next();
				  if(!entry.getKey().equals("item_new_friends") && !entry.getKey().equals("item_groups")){ 
				contactList.add(entry.getValue());
				 }
			}
			getContactListData();
		}
		
		/**
		 * Hides all three state views and then shows the given one, so only one of them is
		 * visible; the argument must be content, loadingView or failView.
		 */
		final void showView(View view) {
			content.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			
			view.setVisibility(View.VISIBLE);
		}
		
	
	/**
	 * With no network it goes straight to the fail view, whose reload button calls this method
	 * again.
	 */
	public void GetSpecialistValue(){
		if(!NetUtil.isNetworkAvailable(SpecialistActivity.this)){
			Toast.makeText(SpecialistActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
		}else{
			showView(loadingView);
		SpecialistSendData sdata=new SpecialistSendData();
		sdata.sid=mrd.getSid();
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<GetSpecialistBeanData>(
				GetSpecialistBeanData.class) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				showView(failView);
				Toast.makeText(SpecialistActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(GetSpecialistBeanData t) {
				// Content is shown on any success, even when the status is not "0" or the list is
				// empty.
				showView(content);
				if(t!=null){
				if(!t.getStatus().equals("0")){
					Toast.makeText(SpecialistActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}else{
				List<GetSpecialistBeanData.Specialist> list=t.getList();
				if(list!=null&&list.size()>0){
				for(GetSpecialistBeanData.Specialist s:list){
				 // Each matching entry overwrites the header, so the last entry with recommend "1"
				 // wins; if none match, the header and specialist keep their previous values.
				 if(s.getRecommend().equals("1")){
					 mimageFetcher.loadFormCache(s.getIcon(), specialist_head);
					 specialist_name.setText(s.getName());
					 specialist_field.setText(s.getDomain());
					 specialist_abstract.setText(s.getDescription());
					 specialist=s;
				 } 
				}
				// The grid gets the whole list, including the recommended entry.
				setSpecialistValue(list);
			 }
		  }
		}
		}
		},sdata,Url.SERVER_ADDRESS);
	}	
}
	
	
	
	/**
	 * 获取所有的联系人
	 */
	public void getContactListData(){
		// Unlike GetSpecialistValue, this method changes no state view; a missing network or a
		// failed request only shows a toast.
		if(!NetUtil.isNetworkAvailable(SpecialistActivity.this)){
			Toast.makeText(SpecialistActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		}else{

		String uid=mrd.getRole_type()+"_"+mrd.getRid();
		SelectHxContantsSendData sdata=new SelectHxContantsSendData();
		sdata.username=uid;
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<GetHxContantsData>(
				GetHxContantsData.class) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(SpecialistActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(GetHxContantsData t) {
				if(t!=null){
				if(!t.getStatus().equals("0")){
					Toast.makeText(SpecialistActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}else{
					List<GetHxContantsData.HxAllContants> list=t.getList();
					if(list!=null&&list.size()>0){
						// Stored rows are cleared only when the server returns at least one
						// contact, so an empty or missing list keeps the old rows. The try wraps
						// the whole loop, so one failed delete skips the remaining deletes, but
						// the insert still runs.
						List<FriendsListDBBean> list1=fdao.queryAllList();
						if(list1!=null&&list1.size()>0){
						   try {
							for(FriendsListDBBean f:list1)
				   			   fdao.deletePerson(f);
							} catch (Exception e) {
								
								e.printStackTrace();
							}
						}
						InsertValue(list);
					}
				}
			}
			}
		},sdata,Url.SERVER_ADDRESS);		 
	}
 }
	
	
	
	/**
	 * 获取好友或者群聊推送信息的个人信息
	 * @param userId
	 */
	public void getContantPersonInformation(String  userId){
		 // Asks the server for the name behind a chat username and shows it in a long toast saying
		 // this user was removed from that person's friends.
		 if(!NetUtil.isNetworkAvailable(SpecialistActivity.this)){
			 Toast.makeText(SpecialistActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		 }else{
				HxNotificationSendData hsdata=new HxNotificationSendData();
	 			hsdata.username=userId;
	 			new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<GetHxNotificationData>(GetHxNotificationData.class) {
					
					@Override
					public void onFailure(Throwable error) {
						super.onFailure(error);
						Toast.makeText(SpecialistActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onSuccess(GetHxNotificationData t) {
						if(t!=null){
						if(!t.getStatus().equals("0")){
							Toast.makeText(SpecialistActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
						}else{
							if(t!=null){
								 contantsDelete=t.getName();
					  		     Toast.makeText(SpecialistActivity.this, contantsDelete+"已把你从他好友列表里移除", Toast.LENGTH_LONG).show();
							}
						}
					}
					}
				},hsdata,Url.SERVER_ADDRESS);
		      }
	}
	
	@Override
	public void initParameter() {
		
		 // mrd, the image fetcher and fdao are used by the request and callback code above, so
		 // they must be ready before initView starts the first request.
		 mrd=DemoApplication.getInstance().getMrd();
		 mimageFetcher = new ImageFetcher(this, R.drawable.ic_head_defaul);
		 util=new SharePreferencesUtil(this);
		 fdao=DaoManagerFactory.getDaoManager().getDataHelper(FriendsListDao.class, FriendsListDBBean.class);
	}

	@Override
	public void initView() {
		
		setContentView(R.layout.specialist_list);
		back=(TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText("优专家");
		specialist_head=(CircleImageView) findViewById(R.id.specialist_head);
		specialist_name=(TextView) findViewById(R.id.specialist_name);
		specialist_field=(TextView) findViewById(R.id.specialist_field);
		specialist_abstract=(TextView) findViewById(R.id.specialist_abstract);
		gv=(GridView) findViewById(R.id.gv);
		 //加载动画
		content=(LinearLayout) findViewById(R.id.content);
		loadingView = findViewById(R.id.loading);
		failView = findViewById(R.id.fail);
		// The specialist request starts a few lines later, only after content, loadingView and
		// failView are all found, because showView touches all three.
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.btn_reload).setOnClickListener(this);
		
		GetSpecialistValue();
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Items exist only after setSpecialistValue has set the adapter, so sadapater is
				// non-null by the time a click arrives.
				GetSpecialistBeanData.Specialist s=(GetSpecialistBeanData.Specialist) sadapater.getItem(position);
				//设置环信的联系人监听
				setContantsValue();
				Intent intent = new Intent(SpecialistActivity.this,SpeciaDetailActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("sl", s);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		specialist_head.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.specialist_head:
			//设置环信的联系人监听
			setContantsValue();
			Intent intent = new Intent(SpecialistActivity.this,SpeciaDetailActivity.class);
			Bundle bundle=new Bundle();
			// This is the last recommended entry, so the bundle holds null if no response has had
			// one yet.
			bundle.putSerializable("sl", specialist);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn_reload:
			GetSpecialistValue();
			break;
		}
	}
	
	 /**
	  * 初始化联系人相关的数据库并注册环信联系人监听
	  */
	public void setContantsValue(){
		inviteMessgeDao = new InviteMessgeDao(this);
		userDao=new UserDao(this);
		//设置EMContactListener监听
		EMContactManager.getInstance().setContactListener(new MyContactListener());
		EMChat.getInstance().setAppInited();
	}
	
	/**
	 * The adapter is created on the first response and reused afterwards, so a reload refreshes
	 * the grid in place.
	 */
	public void setSpecialistValue(List<GetSpecialistBeanData.Specialist> list){
		if(sadapater==null){
			sadapater=new SpecialistAdapter(list, SpecialistActivity.this);
			gv.setAdapter(sadapater);
		}else {
			sadapater.resetData(list);
			sadapater.notifyDataSetChanged();	
		}
	}
	
	 /**
	  * 根据用户名生成联系人并设置其首字母头
	  * @param username 联系人用户名
	  * @return 生成的联系人
	  */
	 User setUserHead(String username){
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
			}else if (Character.isDigit(headerName.charAt(0))) {
				user.setHeader("#");
			} else {
				user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
				char header = user.getHeader().toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					user.setHeader("#");
				}
			}
			return user;
		}
	 
 /**
	 * 删除或被删除时紧跟着发生得联系人事件处理
	 */
	private class MyContactListener implements EMContactListener {
		/**
		 * Every added username replaces its entry in the map, but only names not already in the
		 * map are written to UserDao.
		 */
		@Override
		public void onContactAdded(List<String> usernameList) {
			// 保存增加的联系人
			Map<String, User> localUsers = DemoApplication.getInstance().getContactList();
			Map<String, User> toAddUsers = new HashMap<String, User>();
			for (String username : usernameList) {
				User user = setUserHead(username);
				if (!localUsers.containsKey(username)) {
					userDao.saveContact(user);
				}
				toAddUsers.put(username, user);
			}
			localUsers.putAll(toAddUsers);
			// 同步联系人. The SDK calls in on its own thread, and the refresh shows toasts and sends
			// a request, so it runs on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					getContactList();
				}
			});
		}

		@Override
		public void onContactDeleted(final List<String> usernameList) {
			// 被删除
			Map<String, User> localUsers = DemoApplication.getInstance().getContactList();
			for (String username : usernameList) {
				localUsers.remove(username);
				userDao.deleteContact(username);
				inviteMessgeDao.deleteMessage(username);
			}
			runOnUiThread(new Runnable() {
				public void run() {
					// 如果正在与此用户的聊天页面
					if (ChatActivity.activityInstance != null && usernameList.contains(ChatActivity.activityInstance.getToChatUsername())) {
					    // The server lookup is sent before the chat is finished, so the removal
					    // toast names the contact even after the chat closes.
					    getContantPersonInformation(ChatActivity.activityInstance.getToChatUsername());
						ChatActivity.activityInstance.finish();
					}
				}
			});
		}

		/**
		 * Invitations, agreements and refusals have no handling here.
		 */
		@Override
		public void onContactInvited(String username, String reason) {}

		@Override
		public void onContactAgreed(String username) {}

		@Override
		public void onContactRefused(String username) {}
	}


}
