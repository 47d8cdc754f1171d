/*
 * Lets the user pick which classes' students and which teachers should receive a school
 * notification. On setup the screen requests the class list for the current role's school. It
 * turns each class into a tree root with a student entry and one entry per teacher beneath it, and
 * shows them in a TreeListView. A loading view, and a fail view with a retry control, mark the
 * request state. On confirm it reads the tree's nodes into class-id and teacher-id lists and
 * passes them to WriteNotificatoinActivity, or warns if both lists are empty.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.SchoolNotificationSelectorSendData;
import com.selvovan.smallblackboard.net.bean.response.GetSchoolNotificationSelectorBeanData;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.treeview.Node;
import com.selvovan.smallblackboard.views.treeview.NodeResource;
import com.selvovan.smallblackboard.views.treeview.TreeListView;

import java.util.ArrayList;
import java.util.List;

public class SchoolNotificationSelectorActivity2 extends BaseActivity {
	private TextView back;
	private LinearLayout content;
	private boolean isOnclickOk = true;
	private TextView title_name, title_right;
	private View loadingView;
	View failView;
	private RoleListDBBean mrd;
	private String all = "";

	/**
	 * Filled only on confirm: mTidList gets the value of each non-root, non-student node and
	 * mCidList the class id of each student node; both start as ArrayList, which is why the casts
	 * used when putting them into the intent hold.
	 */
	public List<String> mTidList = new ArrayList<String>();
	public List<String> mCidList = new ArrayList<String>();
	List<GetSchoolNotificationSelectorBeanData.SchoolNotificationSelector> data;
	TreeListView tree;

	/**
	 * Flat node list handed to the tree; root nodes use parent id "-1" and every other node's
	 * parent is its class id.
	 */
	List<NodeResource> list = new ArrayList<NodeResource>();

	/**
	 * Hides both status views and then reveals the given one; passing null, as onSuccess does,
	 * leaves both hidden so only the tree shows.
	 */
	final void showView(View v) {
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		if (v != null) {
			v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Relies on mrd having been set in initParameter, because the request body is built from its
	 * sid and role type.
	 */
	public void getSelectorData() {
		if (!NetUtil.isNetworkAvailable(SchoolNotificationSelectorActivity2.this)) {
			Toast.makeText(SchoolNotificationSelectorActivity2.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
		} else {
			showView(loadingView);
			SchoolNotificationSelectorSendData sendData = new SchoolNotificationSelectorSendData();
			sendData.sid = mrd.getSid();
			sendData.role = mrd.getRole_type();
			BaseNetEntity baseEntity = new BaseNetEntity();
			baseEntity.sendPostJson(new AsyncHttpResponseCallback<GetSchoolNotificationSelectorBeanData>(GetSchoolNotificationSelectorBeanData.class) {
				@Override
				public void onFailure(Throwable t) {
					super.onFailure(t);
					showView(failView);
					Toast.makeText(SchoolNotificationSelectorActivity2.this, "请求失败", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(GetSchoolNotificationSelectorBeanData bean) {
					showView(null);
					if (bean != null) {
						// Only status "0" counts as success; any other value shows a toast and
						// leaves the tree unchanged.
						if (!bean.getStatus().equals("0")) {
							Toast.makeText(SchoolNotificationSelectorActivity2.this, "获取数据失败", Toast.LENGTH_SHORT).show();
						} else {
							data = bean.getData();
							if (data != null && data.size() > 0) {
								for (GetSchoolNotificationSelectorBeanData.SchoolNotificationSelector nd : data) {
									// Example: a class with cid "7" and cname "A" adds a root
									// under "-1" with id "7" and title "A", a student node under
									// "7" with id "7,A", title "A(学生)" and value "7", and one node
									// per teacher with id "tid,A", so a teacher listed in two
									// classes gets a distinct id in each.
									NodeResource nrfather = new NodeResource("-1", nd.cid, nd.cname, nd.cid, -1);
									list.add(nrfather);
									NodeResource nrstudent = new NodeResource(nd.cid, nd.cid + "," + nd.cname, nd.cname + "(学生)", nd.cid, -1);
									list.add(nrstudent);
									for (GetSchoolNotificationSelectorBeanData.SchoolNotificationSelector.TeachersList teacher : nd.teachers) {
										NodeResource nrson = new NodeResource(nd.cid, teacher.tid + "," + nd.cname, teacher.tname, teacher.tid, -1);
										list.add(nrson);
									}
								}
								tree.initNode(SchoolNotificationSelectorActivity2.this, tree.initNodRoot(list), true, -1, -1, 1);
							} else {
								Toast.makeText(SchoolNotificationSelectorActivity2.this, "没有数据", Toast.LENGTH_LONG).show();
							}

						}
					}

				}
			}, sendData, Url.SERVER_ADDRESS);
		}
	}

	@Override
	public void initParameter() {
		mrd = DemoApplication.getInstance().getMrd();
		if (mrd == null) {
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_schoolnotification_selector);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("学校通知");

		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setVisibility(View.VISIBLE);
		title_right.setText("确定");
		title_right.setOnClickListener(this);

		loadingView = findViewById(R.id.loadingView);
		failView = findViewById(R.id.failView);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);

		findViewById(R.id.revert).setOnClickListener(this);

		tree = (TreeListView) findViewById(R.id.tree);

		getSelectorData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.revert:
			getSelectorData();
			break;
		case R.id.back:
			// Clearing before finishing drops any ids gathered by an earlier confirm that found
			// nothing to send.
			if (mTidList != null && mTidList.size() > 0) {
				mTidList.clear();
			}
			if (mCidList != null && mCidList.size() > 0) {
				mCidList.clear();
			}
			finish();
			break;
		case R.id.title_right:
			// 遍历树集合
			for (Node node : tree.get()) {
				// Class roots are skipped; the "(学生)" marker added to the student node's title is
				// what separates a class id from a teacher id here.
				if (!node.getParentId().equals("-1")) {
					if (node.getTitle().contains("(学生)")) {
						mCidList.add(node.getValue());
					} else {
						mTidList.add(node.getValue());
					}
				}
			}

			// Sending needs at least one class or teacher id.
			if ((mTidList == null || mTidList.size() <= 0) && (mCidList == null || mCidList.size() <= 0)) {
				Toast.makeText(SchoolNotificationSelectorActivity2.this, "请选择至少一个要发送的人", Toast.LENGTH_LONG).show();
			} else {
				Intent intent = new Intent(this, WriteNotificatoinActivity.class);
				// The next screen gets the fixed flag "selectall" plus both id lists under these
				// keys, and this screen finishes so back does not return to it.
				intent.putExtra("all", "selectall");
				intent.putStringArrayListExtra("mtidlist", (ArrayList<String>) mTidList);
				intent.putStringArrayListExtra("mcidlist", (ArrayList<String>) mCidList);
				startActivity(intent);
				finish();
			}

			break;
		default:
			break;
		}
	}

}
