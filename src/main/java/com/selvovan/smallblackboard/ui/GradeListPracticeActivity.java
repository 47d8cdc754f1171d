/*
 * Shows the chapter list for one grade and subject pair, and opens a practice screen for the
 * chapter that is tapped. initParameter reads the two serialized beans and builds the preference
 * helper. initView then sets the title, starts GetListPracticeData and hooks up the list tap.
 * GetListPracticeData posts the grade and subject ids, switches among the content, loading and
 * fail panels with showView, and hands a non-empty chapter list to SetAdapterValue. onClick serves
 * the back and reload buttons.
 */
package com.selvovan.smallblackboard.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.GradeListAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.BrushObjectListDBBean;
import com.selvovan.smallblackboard.db.bean.BrushTitleListDBBean;
import com.selvovan.smallblackboard.fragment.BrushTopicActivity;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.GradeListSendData;
import com.selvovan.smallblackboard.net.bean.response.GetGradeListData;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;

import java.util.List;

/**
 * 自主练习
 * 
 */
public class GradeListPracticeActivity extends BaseActivity {
	private TextView back, title_name;
	BrushTitleListDBBean gradebean;// 年级
	BrushObjectListDBBean objectbean;// 课程
	private ListView grade_listview;
	/** 加载中 */
	private View loadingView;
	/** 失败 */
	View failView;
	/** 内容 */
	LinearLayout content;
	GradeListAdapter gadapter;
	SharePreferencesUtil util;

	@Override
	public void initParameter() {
		// getSerializableExtra returns null for a missing key, and the cast passes that null
		// through.
		gradebean = (BrushTitleListDBBean) this.getIntent()
				.getSerializableExtra("gradeitem");
		objectbean = (BrushObjectListDBBean) this.getIntent()
				.getSerializableExtra("objectitem");
		util = new SharePreferencesUtil(GradeListPracticeActivity.this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_gradelistpractice);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		if (gradebean != null && objectbean != null) {
			// The title is the two names joined with no separator; grade "G" and subject "S" give
			// "GS".
			title_name.setText(gradebean.getName() + objectbean.getName());
		}

		content = (LinearLayout) findViewById(R.id.content);
		loadingView = findViewById(R.id.load);
		failView = findViewById(R.id.fail);
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.reload_button).setOnClickListener(this);
		grade_listview = (ListView) findViewById(R.id.grade_list);
		GetListPracticeData();
		// Rows exist only after SetAdapterValue has attached gadapter, so this listener never runs
		// while gadapter is null.
		grade_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GetGradeListData.Chapters chapter = (GetGradeListData.Chapters) gadapter
						.getItem(position);
				// The practice screen receives the grade mid, the subject mid, the tapped
				// chapter's number and the stored uid; the second argument is passed as null.
				BrushTopicActivity.creatActivity(GradeListPracticeActivity.this,
						null, gradebean.getMid(), objectbean.getMid(),
						chapter.getNo(), util.getUid());
			}
		});

	}

	/*
	 * 显示数据
	 */
	final void showView(View view) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * 获取自主练习数据
	 */
	public void GetListPracticeData() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(GradeListPracticeActivity.this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			showView(failView);
		} else {
			showView(loadingView);
			GradeListSendData gsdata = new GradeListSendData();
			// grade and sub_id carry the mid values of the two beans, not their display names.
			gsdata.grade = gradebean.getMid();
			gsdata.sub_id = objectbean.getMid();
			BaseNetEntity baseNetEntity = new BaseNetEntity();
			baseNetEntity.sendPostJson(
					new AsyncHttpResponseCallback<GetGradeListData>(
							GetGradeListData.class) {


						@Override
						public void onFailure(Throwable t) {
							super.onFailure(t);
							// 请求失败
							showView(failView);
							Toast.makeText(GradeListPracticeActivity.this,
									"请求失败", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(
								GetGradeListData ggdata) {
							// 请求成功
							showView(content);
							if (ggdata != null) {
								// Status "0" marks success; any other value shows a toast and
								// leaves the list as it was.
								if (!ggdata.getStatus().equals("0")) {
									Toast.makeText(
											GradeListPracticeActivity.this,
											"获取数据失败", Toast.LENGTH_SHORT)
											.show();
								} else {
									List<GetGradeListData.Chapters> data = ggdata
											.getChapters();
									// A null or empty chapter list also leaves the previous rows
									// in place, and no message is shown.
									if (data != null && data.size() > 0) {
										SetAdapterValue(data);
									} 
								}
							}
						}

					}, gsdata, Url.SERVER_ADDRESS);
		}

	}

	/**
	 * 添加Adapter数据
	 * 
	 * @param data
	 */
	public void SetAdapterValue(List<GetGradeListData.Chapters> data) {
		// The adapter is created on the first non-empty reply. Later reloads reuse it through
		// resetData and notifyDataSetChanged, so the tap listener keeps reading from the same
		// gadapter.
		if (gadapter == null) {
			gadapter = new GradeListAdapter(GradeListPracticeActivity.this, data);
			grade_listview.setAdapter(gadapter);
		} else {
			gadapter.resetData(data);
			gadapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回
		case R.id.back:
			this.finish();
			break;
		case R.id.reload_button:
			// Reload re-runs the network check and the request, showing the loading panel again.
			GetListPracticeData();
			break;
		}

	}
}
