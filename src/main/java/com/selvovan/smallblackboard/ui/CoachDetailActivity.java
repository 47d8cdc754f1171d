/*
 * Shows the details of one coaching entry that CoachActivity passes in under the key "coach".
 * initParameter reads that entry and creates the image fetcher, and initView binds the views and
 * then calls GetCoachDetailValue. That method posts the entry's id and, when the reply status is
 * "0", hands the reply to setCoachDetailValue. The text fields come from the reply, but the avatar
 * comes from the passed-in entry. showView switches the content, loading and failure panels the
 * same way the list screen does.
 */
package com.selvovan.smallblackboard.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.CoachDetailSendData;
import com.selvovan.smallblackboard.net.bean.response.GetCoachBeanData;
import com.selvovan.smallblackboard.net.bean.response.GetCoachDetailBeanData;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.CircleImageView;

public class CoachDetailActivity extends BaseActivity {

	private GetCoachBeanData.Coach coach;// 列表点击传入的辅导项

	private ImageFetcher mimageFetcher;

	@Override
	public void initParameter() {
		// The key must match the one CoachActivity puts in the bundle. coach is used by both
		// GetCoachDetailValue and setCoachDetailValue, so this extra has to be present.
		coach = (GetCoachBeanData.Coach) getIntent().getSerializableExtra("coach");
		// Created once here and reused each time setCoachDetailValue loads the avatar.
		mimageFetcher = new ImageFetcher(CoachDetailActivity.this,
				R.drawable.default_image);
	}

	// 控件
	private CircleImageView coach_detail_img;// 头像图片
	private TextView teacher_name;// 老师姓名

	private TextView teacher_jj;// 老师简介
	private TextView coach_subject;// 辅导科目
	private TextView coach_way;// 辅导方式
	private TextView coach_time;// 辅导时间
	private TextView coach_billing;// 计费金额

	private TextView back;// 返回按钮

	private TextView title_name;

	@Override
	public void initView() {
		setContentView(R.layout.activity_coach_detail);

		back = (TextView) findViewById(R.id.back);// 返回按钮
		back.setOnClickListener(this);// 事件
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("优辅导");
		coach_detail_img = (CircleImageView) findViewById(R.id.ImageView_icon);
		teacher_name = (TextView) findViewById(R.id.coach_name);
		teacher_jj = (TextView) findViewById(R.id.coach_jj);
		coach_subject = (TextView) findViewById(R.id.coach_subject);
		coach_way = (TextView) findViewById(R.id.coach_way);
		coach_time = (TextView) findViewById(R.id.coach_time);
		coach_billing = (TextView) findViewById(R.id.coach_billing);
		content = (LinearLayout) findViewById(R.id.ll_content);
		loadingView = findViewById(R.id.ll_loading);// 菊花执行旋转操作
		failView = findViewById(R.id.ll_fail);
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.reflush).setOnClickListener(this);
		// The request starts last so that content, loadingView and failView are already bound when
		// showView uses them.
		GetCoachDetailValue();
	}

	LinearLayout content;
	private View loadingView;// 菊花执行旋转操作
	View failView;// 请求接口失败

	// 获取优辅导详情
	public void GetCoachDetailValue() {
		// With no network nothing is sent and the failure panel is shown; its refresh button calls
		// this method again.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			showView(failView);
		} else {
			showView(loadingView);
			CoachDetailSendData csdd = new CoachDetailSendData();
			// Only the id of the passed-in entry is sent; the server returns the rest of the
			// details.
			csdd.id = coach.getId();
			// 请求接口
			new BaseNetEntity().sendPostJson(
					new AsyncHttpResponseCallback<GetCoachDetailBeanData>(
							GetCoachDetailBeanData.class) {

						@Override
						public void onSuccess(GetCoachDetailBeanData result) {
							// Content is shown on any success callback. With a non-"0" status the
							// fields keep their earlier text and only a toast appears.
							showView(content);
							if (result != null) {
								if (result.getStatus().equals("0")) {
									if (result != null) {
										setCoachDetailValue(result);
									}
								} else {
									Toast.makeText(CoachDetailActivity.this,
											"获取数据失败", Toast.LENGTH_SHORT).show();
								}
							}
						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							// The failure panel's refresh button leads back to GetCoachDetailValue
							// for the same entry.
							showView(failView);
							Toast.makeText(CoachDetailActivity.this, "请求失败",
									Toast.LENGTH_SHORT).show();
						}
					}, csdd, Url.SERVER_ADDRESS);
		}
	}

	final void showView(View v) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();// 返回
			break;
		// Refresh sends the detail request again for the same entry id.
		case R.id.reflush:
			GetCoachDetailValue();
		default:
			break;
		}

	}

	public void setCoachDetailValue(GetCoachDetailBeanData value) {
		// The avatar URL comes from the list entry passed in, not from the detail reply, so a new
		// reply does not change the picture.
		mimageFetcher.loadFormCache(coach.getIcon(), coach_detail_img);
		// The name, description, subject, type, time and price all come from the server reply.
		teacher_name.setText(value.getName());
		teacher_jj.setText(value.getDesc());
		coach_subject.setText(value.getSubject());
		coach_way.setText(value.getType());
		coach_time.setText(value.getTime());
		coach_billing.setText(value.getPrice());
	}
}
