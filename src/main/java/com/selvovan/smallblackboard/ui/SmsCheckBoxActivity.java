/*
 * Fetches the current class's students from the server, stores them in a local table with every
 * row marked "0", and lets the user mark recipients before moving to the message screen.
 * GetStudentData drives the request and switches between the loading, failure and content panes. A
 * successful non-empty reply replaces the table, and each inserted row refreshes the list. Item
 * taps and the all-select button write selection state through the DAO and redraw from a new
 * query, and the confirm button reads back the rows matching type before opening
 * SmsMessageComitActivity.
 */
package com.selvovan.smallblackboard.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.SmsCheckBoxAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.bean.SmsCheckBoxListDBBean;
import com.selvovan.smallblackboard.db.dao.SmsCheckBoxListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.SmsStudentSendData;
import com.selvovan.smallblackboard.net.bean.response.SmsStudentGetData;
import com.selvovan.smallblackboard.util.NetUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 信息发送选择收件人页面
 */
public class SmsCheckBoxActivity extends BaseActivity {

	/**
	 * Passed to selectData when confirming; the rows it returns are the ones sent on.
	 */
	private String type = "1";
	/**
	 * Role data from the application; its cid is put into the student request.
	 */
	private RoleListDBBean mrd;
	// 顶部返回按钮
	private TextView back;
	// 顶部确定按钮
	private TextView title_right;
	// 全选按钮
	private TextView all_selelct;
	// 内容界面
	LinearLayout content;
	// 失败界面
	View failView;
	// 加载界面
	private View loadingView;

	// 获取选择学生家长的列表
	private ListView stuListView;

	SmsCheckBoxAdapter scbAdapter;

	/**
	 * Row last tapped in the list.
	 */
	SmsCheckBoxListDBBean sList;

	SmsCheckBoxListDao smsdao;

	/**
	 * Exactly one of the three panes is visible after each call: all are hidden, then v is shown.
	 */
	final void showView(View v) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

	public void GetStudentData() {
		// Without a network the failure pane appears and no request is made; its reload button
		// calls this method again.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			showView(failView);
			return;
		}

		showView(loadingView);

		SmsStudentSendData mySmsStudentSendData = new SmsStudentSendData();
		// With no role data the request goes out without a cid.
		if (mrd != null) {
			mySmsStudentSendData.cid = mrd.getCid();
		}

		BaseNetEntity mbne = new BaseNetEntity();
		AsyncHttpResponseCallback<SmsStudentGetData> mCallback = new AsyncHttpResponseCallback<SmsStudentGetData>(
				SmsStudentGetData.class) {

			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
				showView(failView);
				Toast.makeText(SmsCheckBoxActivity.this, "请求失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(SmsStudentGetData data) {
				// The content pane is shown on any success, even when the reply is null or has no
				// classmates; in that case the local table and list are left as they were.
				showView(content);
				if (data != null) {
					if (data.getClassmate() != null
							&& data.getClassmate().size() > 0) {
						List<SmsCheckBoxListDBBean> myList = selectAllData();
						if (myList != null && myList.size() > 0) {
							// Old rows are cleared before inserting so the table holds only this
							// reply's classmates; the try wraps the whole loop, so the first
							// failed delete stops it and leaves the remaining rows in place.
							try {
								for (SmsCheckBoxListDBBean row : myList) {
									smsdao.deleteAll(row);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						smsInserint(data.getClassmate());
					}
				}
			}

		};

		mbne.sendPostJson(mCallback, mySmsStudentSendData, Url.SERVER_ADDRESS);
	}

	@Override
	public void initParameter() {
		// initView depends on both fields set here: it uses smsdao directly and starts the request
		// that reads mrd.
		mrd = DemoApplication.getInstance().getMrd();
		smsdao = DaoManagerFactory.getDaoManager()
				.getDataHelper(SmsCheckBoxListDao.class,
						SmsCheckBoxListDBBean.class);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_check_box);

		DemoApplication.getInstance().addSmsActivity(this);

		back = (TextView) findViewById(R.id.title_left_iv);
		back.setOnClickListener(this);

		title_right = (TextView) findViewById(R.id.title_right_btn);
		title_right.setOnClickListener(this);

		all_selelct = (TextView) findViewById(R.id.all_selelct);
		// Writes identity "0" to every stored row, redrawing the list after each write.
		all_selelct.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				List<SmsCheckBoxListDBBean> myList = selectAllData();
				for (SmsCheckBoxListDBBean row : myList) {
					try {
						smsdao.setSelectIdentity(row, "0");
						setSmsDataAdapter();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		content = (LinearLayout) findViewById(R.id.ll_content);
		loadingView = findViewById(R.id.loadingLayout);
		failView = findViewById(R.id.failLayout);

		// Content is shown at start, but the GetStudentData call at the end of this method
		// switches to the loading or failure pane straight away.
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);

		findViewById(R.id.bt_reLoad).setOnClickListener(this);

		stuListView = (ListView) findViewById(R.id.stu_name_lv);

		stuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// getSelectState's returned row decides which identity value is written. The list
				// is then redrawn from the table.
				sList = (SmsCheckBoxListDBBean) scbAdapter.getItem(position);
				SmsCheckBoxListDBBean item = smsdao.getSelectState(sList);
				if (item.getIsselect().equals("0")) {
					smsdao.setSelectIdentity(sList, "0");
				} else {
					smsdao.setSelectIdentity(sList, "1");
				}
				setSmsDataAdapter();
			}
		});
		GetStudentData();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_iv:
			finish();
			break;
		case R.id.title_right_btn:
			// Example: if two rows match type "1", both go to SmsMessageComitActivity as the
			// Serializable "smslist" extra; with none, a toast asks the user to pick recipients.
			List<SmsCheckBoxListDBBean> myData = smsdao.selectData(type);
			if (myData.size() > 0) {
				Intent intent = new Intent(this, SmsMessageComitActivity.class);
				intent.putExtra("smslist", (Serializable) myData);
				startActivity(intent);
			} else {
				Toast.makeText(this, "请选择要发送的学生家长", Toast.LENGTH_LONG).show();
			}
			break;
		// A retry from the failure pane repeats the whole fetch.
		case R.id.bt_reLoad:
			GetStudentData();
			break;
		default:
			break;
		}
	}

	// 查询本地全部学生家长信息
	public List<SmsCheckBoxListDBBean> selectAllData() {
		return smsdao.queryAllList();
	}

	// 设置学生家长适配器的函数
	public void setSmsDataAdapter() {
		// Always rebuilds from a full query, so the list shows the table's current selection state
		// rather than any state held in the adapter.
		List<SmsCheckBoxListDBBean> smsdata = selectAllData();
		if (scbAdapter == null) {
			scbAdapter = new SmsCheckBoxAdapter(this, smsdata);
			stuListView.setAdapter(scbAdapter);
		} else {
			scbAdapter.resultData(smsdata);
			scbAdapter.notifyDataSetChanged();
		}
	}

	// 插入数据库的，具体代码
	@SuppressLint("ShowToast")
	public void smsInserint(List<SmsStudentGetData.SmsClassMate> list) {
		// Each student is stored with isselect "0" and the list is redrawn after every insert; a
		// failed insert shows a toast and the loop moves on to the next student.
		for (SmsStudentGetData.SmsClassMate smsstulist : list) {
			SmsCheckBoxListDBBean smslist = new SmsCheckBoxListDBBean();
			smslist.setSmsid(smsstulist.getId());
			smslist.setSmsname(smsstulist.getName());
			smslist.setIsselect("0");
			try {
				smsdao.insert(smslist);
				setSmsDataAdapter();
			} catch (Exception e) {
				Toast.makeText(this, "插入数据库失败", Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}
		}
	}
}
