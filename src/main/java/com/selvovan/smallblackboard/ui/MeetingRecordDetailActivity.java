/*
 * Shows one meeting record: the title and time come from the launching intent, while the content
 * is fetched from Url.SERVER_ADDRESS by the intent's id. showView keeps exactly one of the
 * content, loading and failure panes visible. Both initView and the retry button run
 * getDetailsData, which moves from the loading pane to the content or failure pane.
 */
package com.selvovan.smallblackboard.ui;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.MeetingRecordDetailSendData;
import com.selvovan.smallblackboard.net.bean.response.MeetingRecordDetailBeanData;
import com.selvovan.smallblackboard.util.NetUtil;

/** 会议纪要详情 */
public class MeetingRecordDetailActivity extends BaseActivity {
	private TextView back;
	private TextView title_name;

	ScrollView scrollview;
	View failView;

	/* 加载页面的控件 */
	private View loadingView;

	/* 会议纪要标题 */
	private TextView titleTxv;

	/* 时间 */
	private TextView timeTxv;

	/* 内容 */
	private TextView contentTxv;
	/**
	 * Replaced in initParameter by the intent extras, which may be null; getDetailsData checks id
	 * for both null and empty.
	 */
	private String id = "";
	private String title = "";
	private String time = "";

	@Override
	public void initParameter() {
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		time = getIntent().getStringExtra("time");
	}

	@Override
	public void initView() {
		setContentView(R.layout.act_meeting_record_detail);

		back = (TextView) findViewById(R.id.title_tv_leftbtn);
		back.setOnClickListener(this);

		title_name = (TextView) findViewById(R.id.title_tv_middle);
		title_name.setText("会议详情");

		titleTxv = (TextView) findViewById(R.id.tv_meeting_record_title);

		timeTxv = (TextView) findViewById(R.id.tv_meeting_record_time);

		contentTxv = (TextView) findViewById(R.id.tv_meeting_record_content);

		scrollview = (ScrollView) findViewById(R.id.mettingdetail_sc);
		loadingView = findViewById(R.id.network_loading_view);
		failView = findViewById(R.id.network_fail_view);
		// 默认显示内容区
		scrollview.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);

		/** 重新加载按钮 */
		View reLoadBtn = findViewById(R.id.network_btn_retry);
		// Retry reaches getDetailsData through onClick.
		reLoadBtn.setOnClickListener(this);

		// 获取详情数据
		getDetailsData();
	}

	/**
	 * Hides all three panes and then shows the one passed in, so v should be one of them.
	 */
	final void showView(View v) {
		scrollview.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);

	}

	/**
	 * The order of checks matters. With no network, the failure pane is shown and no request is
	 * made. Otherwise the loading pane is shown first, and a missing id then falls back to the
	 * failure pane.
	 */
	public void getDetailsData() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(MeetingRecordDetailActivity.this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			showView(failView);
			return;
		}
		showView(loadingView);

		final MeetingRecordDetailSendData sendData = new MeetingRecordDetailSendData();
		if (id != null && !id.equals("")) {
			sendData.id = id;
			BaseNetEntity request = new BaseNetEntity();
			AsyncHttpResponseCallback<MeetingRecordDetailBeanData> responseHandler = new AsyncHttpResponseCallback<MeetingRecordDetailBeanData>(
					MeetingRecordDetailBeanData.class) {

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					showView(failView);
					Toast.makeText(MeetingRecordDetailActivity.this, "请求失败",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess( MeetingRecordDetailBeanData bean) {
					// The content pane is shown even when bean is null, which leaves the text
					// views empty.
					showView(scrollview);
					if (bean != null ) {
						showDetail(bean);
					}
					
				}
			};
			request.sendPostJson(responseHandler, sendData, Url.SERVER_ADDRESS);
		} else {
			Toast.makeText(MeetingRecordDetailActivity.this, "找不到会议，请稍后重试",
					Toast.LENGTH_SHORT).show();
			showView(failView);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_tv_leftbtn:
			finish();
			break;
		case R.id.network_btn_retry:
			getDetailsData();
			break;
		default:
			break;
		}
	}

	/**
	 * Only the content comes from the response; the title and time are the intent values.
	 */
	public void showDetail(MeetingRecordDetailBeanData bean) {

		titleTxv.setText(title);

		timeTxv.setText(time);

		contentTxv.setText(bean.getContent());
	}
}
