/*
 * Shows a grid of coaching entries fetched from the server for the current role, and opens a
 * detail screen when an entry is tapped. initParameter takes the role from the application object,
 * and initView binds the views and starts the first fetch through GetCoachValue. Successful lists
 * go to setCoachValue, which builds the grid adapter once and reuses it after that. showView
 * switches among the content, loading and failure panels so that one of them is visible.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.CoachAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.CoachSendData;
import com.selvovan.smallblackboard.net.bean.response.GetCoachBeanData;
import com.selvovan.smallblackboard.util.NetUtil;

import java.util.List;

public class CoachActivity extends BaseActivity {

	/**
	 * Its sid is sent with each request, so initParameter must set it before GetCoachValue runs.
	 */
	private RoleListDBBean mrd;// 当前角色信息，用于获取sid

	// 获取优辅导的值并进行适配器填充
	public void GetCoachValue() {
		// With no network no request is sent and the failure panel is shown; its refresh button
		// calls this method again.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			showView(failView);
		} else {
			showView(loadingView);
			CoachSendData csd = new CoachSendData();
			csd.sid = mrd.getSid();
			// 请求接口
			new BaseNetEntity().sendPostJson(
					new AsyncHttpResponseCallback<GetCoachBeanData>(
							GetCoachBeanData.class) {

						@Override
						public void onSuccess(GetCoachBeanData result) {
							// Content is shown on every success callback, including a non-"0"
							// status or an empty list; in those cases the grid keeps whatever it
							// showed before.
							showView(content);
							if (result != null) {
								if (result.getStatus().equals("0")) {
									List<GetCoachBeanData.Coach> clist = result
											.getList();
									// A null or empty list leaves the adapter as it is, so earlier
									// entries stay on screen.
									if (clist != null && clist.size() > 0) {
										setCoachValue(clist);
									}
								} else {
									Toast.makeText(CoachActivity.this, "获取数据失败",
											Toast.LENGTH_SHORT).show();
								}
							}
						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							showView(failView);
							Toast.makeText(CoachActivity.this, "请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}, csd, Url.SERVER_ADDRESS);
		}
	}

	// 适配器适配优辅导
	CoachAdapter cadapter;

	/**
	 * The first call creates the adapter and attaches it to the grid. Later calls put the new list
	 * into the same adapter and notify it, so the click handler's cadapter reference stays
	 * current.
	 */
	public void setCoachValue(List<GetCoachBeanData.Coach> clist) {
		if (cadapter == null) {
			cadapter = new CoachAdapter(CoachActivity.this, clist);
			coach_gv.setAdapter(cadapter);
		} else {
			cadapter.resetData(clist);
			cadapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initParameter() {
		mrd = DemoApplication.getInstance().getMrd();
	}

	// 控件
	private GridView coach_gv;// 优辅导gridview

	private TextView back;// 返回
	private TextView title_name;// 标题栏

	LinearLayout content;
	private View loadingView;// 菊花执行旋转操作
	View failView;// 请求接口失败

	@Override
	public void initView() {
		setContentView(R.layout.activity_coach);

		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("优辅导");
		coach_gv = (GridView) findViewById(R.id.coach_gv);// 优辅导gridview

		content = (LinearLayout) findViewById(R.id.ll_content);
		loadingView = findViewById(R.id.ll_loading);// 菊花执行旋转操作
		failView = findViewById(R.id.ll_fail);

		// Content starts visible; the GetCoachValue call below switches at once to the loading or
		// failure panel.
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.reflush).setOnClickListener(this);
		GetCoachValue();
		// The tapped entry is read from cadapter and sent as a Serializable under the key "coach",
		// the key CoachDetailActivity reads.
		coach_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 点击优辅导item 进入详情
				GetCoachBeanData.Coach coach = (GetCoachBeanData.Coach) cadapter
						.getItem(position);
				Intent intent = new Intent(CoachActivity.this,
						CoachDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("coach", coach);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.reflush:
			GetCoachValue();
			break;
		default:
			break;
		}
	}

	/**
	 * All three panels are hidden first and then v is shown. If v is not one of them, all three
	 * stay hidden.
	 */
	final void showView(View v) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

}
