/*
 * Shows either the user's wrong answers or their saved favourites as chapter groups in an
 * expandable list. The mode is picked by the "content" intent extra. On each onResume the old
 * groups are cleared and the user id and a location code ("0" for error, "1" for shouc) are posted
 * to the server. A status "0" reply fills or refreshes the adapter, an empty reply hides the list,
 * and any other status shows a toast. Tapping a child opens BrushTopicActivity with the group's
 * grade and sid, the chapter's no and the user id, tagged with comeFrom entry 3 or 4 to match the
 * mode.
 */
package com.selvovan.smallblackboard.ui;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.ExpandableListViewAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.fragment.BrushTopicActivity;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.MyErrorOrCollectSendData;
import com.selvovan.smallblackboard.net.bean.response.GetMyErrorOrCollectData;
import com.selvovan.smallblackboard.net.bean.response.GetMyErrorOrCollectData.Mdata;
import com.selvovan.smallblackboard.net.bean.response.GetMyErrorOrCollectData.Mdata.Chapter;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;

import java.util.List;

public class MyErrorSubjectActivity extends BaseActivity {
	/**
	 * Only the values "error" and "shouc" are handled; any other value leaves the title and
	 * mlocation unset.
	 */
	String contentType;
	private TextView back;
	private TextView title_name;
	SharePreferencesUtil util;
	ExpandableListView my_expandableListView;
	ExpandableListViewAdapter madapter;
	/**
	 * Location code sent with the request: "0" selects wrong answers and "1" selects favourites.
	 */
	public String mlocation;
	LinearLayout content;
	View failView;
	private View loadingView;

	@Override
	public void initParameter() {
		contentType = getIntent().getStringExtra("content");
		util = new SharePreferencesUtil(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.myerror_layout);
		back = (TextView) findViewById(R.id.title_shangxiaView);
		back.setOnClickListener(this);

		title_name = (TextView) findViewById(R.id.title_center_text);
		content = (LinearLayout) findViewById(R.id.ll_content);
		loadingView = findViewById(R.id.progressbar);
		failView = findViewById(R.id.retry_layout);
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.btn_retry).setOnClickListener(this);

		if (contentType.equals("error")) {
			title_name.setText("我的错题");
			mlocation = "0";
		} else if (contentType.equals("shouc")) {
			title_name.setText("我的收藏");
			mlocation = "1";
		}
		my_expandableListView = (ExpandableListView) findViewById(R.id.my_expandableListView);
		my_expandableListView.setVisibility(View.VISIBLE);
		// A null indicator removes the default expand and collapse arrow from each group row.
		my_expandableListView.setGroupIndicator(null);
		// 为listview 设置 item 点击事件
		my_expandableListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(final ExpandableListView parent,
					View view, int groupPosition, int childPosition, long id) {

				// The child is a chapter inside the tapped group; its number and the group's grade
				// and sid pick the questions to open.
				Chapter c = (Chapter) madapter.getChild(groupPosition,
						childPosition);

				Mdata mdata = (Mdata) madapter.getGroup(groupPosition);
				if (contentType.equals("error")) {
					BrushTopicActivity.creatActivity(
							MyErrorSubjectActivity.this,
							BrushTopicActivity.comeFrom[3],
							mdata.getGrade(), mdata.getSid(), c.getNo(),
							util.getUid());
				} else if (contentType.equals("shouc")) {
					BrushTopicActivity.creatActivity(
							MyErrorSubjectActivity.this,
							BrushTopicActivity.comeFrom[4],
							mdata.getGrade(), mdata.getSid(), c.getNo(),
							util.getUid());
				}
				// Returning false leaves the click unconsumed by this listener.
				return false;
			}
		});
	}

	final void showView(View view) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * 获得我的错题收藏数据
	 */
	public void GetErrorOrCollectData() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();

			showView(failView);
		} else {

			// The loading view stays up until one of the callbacks switches to content or retry.
			showView(loadingView);
			MyErrorOrCollectSendData data = new MyErrorOrCollectSendData();
			data.id = util.getUid();
			data.location = mlocation;
			new BaseNetEntity().sendPostJson(
					new AsyncHttpResponseCallback<GetMyErrorOrCollectData>(
							GetMyErrorOrCollectData.class) {

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							showView(failView);

							Toast.makeText(MyErrorSubjectActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(GetMyErrorOrCollectData bean) {
							showView(content);
							if (bean != null) {

								if (bean.getStatus().equals("0")) {
									// The field has to be named in full because the local request
									// variable data hides it inside this method.
									MyErrorSubjectActivity.this.data = bean.getData();
									if (MyErrorSubjectActivity.this.data != null
											&& MyErrorSubjectActivity.this.data.size() > 0)
										showValueData(MyErrorSubjectActivity.this.data);
									else {
										// An empty group list hides only the list, while the
										// content container stays visible.
										my_expandableListView
												.setVisibility(View.GONE);
									}
								} else {
									Toast.makeText(MyErrorSubjectActivity.this,
											"获取数据失败", Toast.LENGTH_SHORT).show();
								}
							}
						}

					}, data, Url.SERVER_ADDRESS);
		}
	}

	/**
	 * Latest groups from the server, cleared on each resume before a new request is sent.
	 */
	List<Mdata> data;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.title_shangxiaView:
			finish();
			break;
		case R.id.btn_retry:
			GetErrorOrCollectData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Clearing before the request means a failed reload does not bring back the old groups as
		// new data.
		if (data != null)
			data.clear();
		GetErrorOrCollectData();
		super.onResume();
	}

	/**
	 * The adapter is created once. Later results reset its data and notify it. The list is shown
	 * again, as an earlier empty result may have hidden it.
	 */
	public void showValueData(List<Mdata> data) {
		my_expandableListView.setVisibility(View.VISIBLE);

		if (madapter == null) {
			madapter = new ExpandableListViewAdapter(data, this);
			
			my_expandableListView.setAdapter(madapter);
		} else {
			madapter.resetData(data);
			madapter.notifyDataSetChanged();
		}

	}

}
