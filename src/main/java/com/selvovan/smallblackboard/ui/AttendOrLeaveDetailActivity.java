/*
 * Fetches and lists the people for one notice: the intent's id and type are sent unchanged, and
 * the reply becomes text rows with a count above them. show switches between the loading and
 * failure views, and a refresh button repeats the request.
 */
package com.selvovan.smallblackboard.ui;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.AttendSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Who attends (type "0") or who asked leave and why (type "1") for the notice id, from
 * school.noticestate.
 */
public class AttendOrLeaveDetailActivity extends BaseActivity {
	/**
	 * Both come from intent extras unchanged; type also sets the title, "1" giving 请假人员 and any
	 * other value 参加人员.
	 */
	private String id, type;
	private View loadingView, failView;
	private ListView listView;
	private TextView numTxv;

	/** The reply of school.noticestate: the people, with the reason for a leave. */
	public static class StateBean extends BaseNetBean {
		/**
		 * onSuccess treats a null list as zero people.
		 */
		public List<Person> list;

		public static class Person {
			public String name;
			public String reason;
		}
	}

	@Override
	public void initParameter() {
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
	}

	@Override
	public void initView() {
		setContentView(R.layout.attend_leave_detail_layout);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText("1".equals(type) ? "请假人员" : "参加人员");
		numTxv = (TextView) findViewById(R.id.txv_num);
		listView = (ListView) findViewById(R.id.listview);
		loadingView = findViewById(R.id.loading_view);
		failView = findViewById(R.id.fail_view);
		findViewById(R.id.button_refresh_getdata).setOnClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.button_refresh_getdata) {
			getData();
		}
	}

	/**
	 * Hides both status views, then shows v, so at most one of them is visible.
	 */
	private void show(View v) {
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

	private void getData() {
		// With no network the request is skipped and the failure view is shown, so refresh can try
		// again.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			show(failView);
			return;
		}
		show(loadingView);
		AttendSendData data = new AttendSendData();
		data.id = id;
		data.type = type;
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<StateBean>(StateBean.class) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				show(failView);
				Toast.makeText(AttendOrLeaveDetailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(StateBean bean) {
				// Hides loading directly instead of calling show, because no status view should
				// remain once the list has data.
				loadingView.setVisibility(View.GONE);
				List<String> rows = new ArrayList<String>();
				if (bean != null && bean.list != null) {
					for (StateBean.Person p : bean.list) {
						// A name with no reason stands alone; with name A and reason B the row
						// reads "A：B".
						rows.add(p.reason == null || p.reason.length() == 0 ? p.name : p.name + "：" + p.reason);
					}
				}
				// Counts rows, so a null reply shows 共0人 above an empty list.
				numTxv.setText("共" + rows.size() + "人");
				listView.setAdapter(new ArrayAdapter<String>(AttendOrLeaveDetailActivity.this,
						android.R.layout.simple_list_item_1, rows));
			}
		}, data, Url.SERVER_ADDRESS);
	}
}
