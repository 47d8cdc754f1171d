/*
 * Builds the results screen shown after a practice round and records the wrong answers. On start
 * it compares each question in the shared `DemoApplication.topicList` with the user's answer in
 * `DemoApplication.myAnswerMap`, rebuilds `DemoApplication.wrongTopicList`, and posts the ids of
 * the wrong questions to the server. The two buttons reopen `BrushTopicActivity` either for every
 * question or only for the wrong ones. The choice of entry is passed through `comeFrom[1]` or
 * `comeFrom[2]`. Depending on the account check and role type, the user either goes straight
 * through or waits on a server payment-status query (`PaysCheckIsOk`).
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.BrushResultGridAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.fragment.BrushTopicActivity;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.AddWrongTopicSendData;
import com.selvovan.smallblackboard.net.bean.request.PaysStatusSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.net.bean.response.PaysStatusGetData;
import com.selvovan.smallblackboard.net.bean.response.PaysStatusGetData.Pays;
import com.selvovan.smallblackboard.net.bean.response.TopicBean;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.PaysDailogUtils;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class BrushResultActivtity extends BaseActivity {
	// 控件
	private TextView back, title_name;
	private GridView gridview;

	// 数据
	private RoleListDBBean mrd;
	private SharePreferencesUtil util;

	@Override
	public void initParameter() {
		// Read once here. `onClick` dereferences `mrd` for the role type, while `PaysCheckIsOk`
		// tolerates it being null.
		mrd = DemoApplication.getInstance().getMrd();
		util = new SharePreferencesUtil(this);
	}

	@Override
	public void initView() {
		setContentView(R.layout.act_brush_result);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("练习结果");
		gridview = (GridView) findViewById(R.id.gridview);
		findViewById(R.id.btn_all_ti).setOnClickListener(this);
		findViewById(R.id.btn_error_ti).setOnClickListener(this);
		// The adapter receives the shared question list and answer map themselves, so the grid
		// reflects whatever they hold at this moment.
		gridview.setAdapter(new BrushResultGridAdapter(BrushResultActivtity.this, DemoApplication.topicList, DemoApplication.myAnswerMap));
		// Must run before the size check below, because it rebuilds `wrongTopicList` from the
		// current answers. The upload only happens when at least one answer was wrong.
		setWrongTopic();
		if (DemoApplication.wrongTopicList != null && DemoApplication.wrongTopicList.size() > 0) {
			addWrongTopic();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_all_ti:
			if (util.getAccount() == "") {
				// Role types "1" to "4" open the full practice directly. Any other role type
				// defers to the payment check with "all".
				if (mrd.getRole_type().equals("1") || mrd.getRole_type().equals("4") || mrd.getRole_type().equals("3") || mrd.getRole_type().equals("2")) {
					Intent intent = new Intent(BrushResultActivtity.this, BrushTopicActivity.class);
					intent.putExtra("FROM", BrushTopicActivity.comeFrom[1]);
					startActivity(intent);
				} else {
					PaysCheckIsOk("all");
				}
			} else {
				Intent intent = new Intent(BrushResultActivtity.this, BrushTopicActivity.class);
				intent.putExtra("FROM", BrushTopicActivity.comeFrom[1]);
				startActivity(intent);
			}
			break;
		case R.id.btn_error_ti:
			// 显示所有错题
			if (util.getAccount() == "") {
				if (mrd.getRole_type().equals("1") || mrd.getRole_type().equals("4") || mrd.getRole_type().equals("3") || mrd.getRole_type().equals("2")) {
					// If there are no wrong questions, a toast is shown instead of opening an
					// empty wrong-question practice.
					if (DemoApplication.wrongTopicList != null && DemoApplication.wrongTopicList.size() != 0) {
						Intent intent = new Intent(BrushResultActivtity.this, BrushTopicActivity.class);
						intent.putExtra("FROM", BrushTopicActivity.comeFrom[2]);
						startActivity(intent);
					} else {
						Toast.makeText(BrushResultActivtity.this, "你的答案全部正确，请继续保持", Toast.LENGTH_SHORT).show();
					}
				} else {
					PaysCheckIsOk("part");
				}
			} else {
				if (DemoApplication.wrongTopicList != null && DemoApplication.wrongTopicList.size() != 0) {
					Intent intent = new Intent(BrushResultActivtity.this, BrushTopicActivity.class);
					intent.putExtra("FROM", BrushTopicActivity.comeFrom[2]);
					startActivity(intent);
				} else {
					Toast.makeText(BrushResultActivtity.this, "你的答案全部正确，请继续保持", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * 
	 * @param type
	 *            : all:做所有题目；part：做部分答题（错题）
	 * 
	 */
	private void PaysCheckIsOk(final String type) {
		// Without a network, only a toast is shown and no request is made.
		if (!NetUtil.isNetworkAvailable(BrushResultActivtity.this)) {
			Toast.makeText(BrushResultActivtity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			PaysStatusSendData ps = new PaysStatusSendData();
			// When `mrd` is null, `uid` and `id` keep whatever defaults `PaysStatusSendData` gives
			// them.
			if (mrd != null) {
				ps.uid = mrd.getUid();
				ps.id = mrd.getRid();
			}
			new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<PaysStatusGetData>(PaysStatusGetData.class) {
				@Override
				public void onSuccess(PaysStatusGetData pg) {
					if (pg != null) {
						if (pg.getStatus().equals("0")) {
							List<Pays> p = pg.getPaying();
							if (p != null && p.size() > 0) {
								// Each entry whose type is not "1" shows the pay dialog. The first
								// entry with type "1" grants access. For example, entries typed
								// "2" then "1" with type "all" show the dialog once, then open the
								// practice and return.
								for (int i = 0; i < p.size(); i++) {
									if (p.get(i).getType().equals("1")) {
										if (type.equals("all")) {// 做全部练习
											Intent intent = new Intent(BrushResultActivtity.this, BrushTopicActivity.class);
											intent.putExtra("FROM", BrushTopicActivity.comeFrom[1]);
											startActivity(intent);
											return;
										} else if (type.equals("part")) {// 做部分练习
											// Unlike the "all" branch, starting the activity here
											// is not followed by `return`, so the loop goes on to
											// later entries.
											if (DemoApplication.wrongTopicList != null && DemoApplication.wrongTopicList.size() != 0) {
												Intent intent = new Intent(BrushResultActivtity.this, BrushTopicActivity.class);
												intent.putExtra("FROM", BrushTopicActivity.comeFrom[2]);
												startActivity(intent);
											} else {
												Toast.makeText(BrushResultActivtity.this, "你的答案全部正确，请继续保持", Toast.LENGTH_SHORT).show();
												return;
											}
										}
									} else {
										// 需要提示购买支付
										PaysDailogUtils.isPayDialog(BrushResultActivtity.this);
									}
								}
							} else {
								// 需要提示购买支付
								PaysDailogUtils.isPayDialog(BrushResultActivtity.this);
							}
						} else {
							// A status other than "0" only reports a failure. A null response does
							// nothing at all.
							Toast.makeText(BrushResultActivtity.this, "获取数据失败", Toast.LENGTH_SHORT).show();

						}
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					Toast.makeText(BrushResultActivtity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}

			}, ps, Url.SERVER_ADDRESS);
		}
	}

	/**
	 * 答完题目之后，筛选错题
	 */
	private void setWrongTopic() {
		List<TopicBean> wrongTopics = new ArrayList<TopicBean>();
		for (TopicBean wt : DemoApplication.topicList) {
			String answer = wt.getAnswer();
			// Answers are keyed by the question's title word. A null answer means the question was
			// not answered, and it is not counted as wrong. For example, correct "A" with answer
			// "B" is wrong, while answer null is skipped.
			String myAnswer = DemoApplication.myAnswerMap.get(wt.getTitle().getWord());
			if (myAnswer != null && !answer.equals(myAnswer)) {
				// 添加进错题列表
				wrongTopics.add(wt);
			}
		}
		// The shared list is cleared and refilled rather than reassigned, so every holder of that
		// same list object sees the new contents.
		DemoApplication.wrongTopicList.clear();
		DemoApplication.wrongTopicList.addAll(wrongTopics);
	}

	private void addWrongTopic() {
		if (NetUtil.isNetworkAvailable(BrushResultActivtity.this)) {
			AddWrongTopicSendData sendData = new AddWrongTopicSendData();
			// The practice id comes from a static field of `BrushTopicActivity`, set elsewhere
			// before this screen opens.
			sendData.id = BrushTopicActivity.id;
			String quest_id = "";// 题目

			// Joins the ids with commas. For example, ids "12", "15" and "20" become "12,15,20".
			for (TopicBean wt : DemoApplication.wrongTopicList) {
				if (quest_id.equals("")) {
					quest_id = wt.getId();
				} else {
					quest_id += "," + wt.getId();
				}
			}
			sendData.quest_id = quest_id;
			new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
				@Override
				public void onSuccess(BaseNetBean bean) {
					if (bean != null) {
						String status = bean.getStatus();
						if (status != null) {
							// A toast confirms the upload only for status "0". Any other status is
							// ignored silently.
							if (status.equals("0")) {
								Toast.makeText(BrushResultActivtity.this, "已帮您把错题添加到我的错题库", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}

				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					Toast.makeText(BrushResultActivtity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}

			}, sendData, Url.SERVER_ADDRESS);
		} else {
			// Offline, the wrong questions are not sent and only a toast appears.
			Toast.makeText(BrushResultActivtity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		}

	}

}
