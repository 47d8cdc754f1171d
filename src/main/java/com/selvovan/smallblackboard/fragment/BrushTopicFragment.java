/*
 * Shows one multiple-choice question from a TopicBean as a page. Tapping an option does one of two
 * things, depending on the static BrushTopicActivity.from mode: it records the pick in
 * DemoApplication.myAnswerMap and advances the pager, or it marks the pick right or wrong.
 * Instances must come from newInstance so that onCreate can read "bean" and "myAnswer" from the
 * arguments. onCreateView wires the views, sets the page counter and submit visibility, and draws
 * the question. One second later it replays any saved answer and, in review modes, the analysis
 * and correct answer. In the comeFrom[3] and comeFrom[4] modes a control strip toggles the
 * analysis or removes the question from the wrong list through a POST request.
 */
package com.selvovan.smallblackboard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.ErrorSolutionAdapter;
import com.selvovan.smallblackboard.adapter.TopicAnswerListAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.dialog.ComfirmDialog;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.DropWrongTopicSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.net.bean.response.TopicBean;
import com.selvovan.smallblackboard.net.bean.response.TopicBean.OptionObject;
import com.selvovan.smallblackboard.ui.BrushResultActivtity;
import com.selvovan.smallblackboard.ui.PhotoActivity;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.MyGridView;
import com.selvovan.smallblackboard.views.MyListview;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BrushTopicFragment extends Fragment implements OnClickListener{
	/**
	 * Adapter for the solution images, created on the first SetErrorPicture call and reused
	 * afterwards.
	 */
	private ErrorSolutionAdapter eas;
	private MyGridView img_error_gv;
	/**
	 * Created by the first showList call; later calls only reset its data.
	 */
	private TopicAnswerListAdapter adapter;
	MyListview listview;
	TextView checkTxv;
	private Button sumitBtn;
	TopicBean bean;

	private ImageView topicPicImg;
	private TextView unitTxv, pageTxv, titleTxv,tip1Txv,tip2Txv,rightAnawerTxv,wrongAnswerTxv,analyzeTxv;
	private LinearLayout sumitLl;
	/**
	 * Chosen option as a 1-based number string, for example "3"; an empty string or null means no
	 * answer yet.
	 */
	String myAnswer = "";
	LinearLayout analyzeLl;
	private RelativeLayout wrongControlRl;
	private TextView delTxv;

	/**
	 * Static, so one listener is shared by every instance; dropWrongTopic calls it after the
	 * server confirms a removal.
	 */
	public static BrushTopicActivity.OnRefreshListener listener;
	/**
	 * Static and overwritten by each onCreateView with the hosting activity.
	 */
	public static viewPagerCallBack viewpagerlistener;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Packs the question and the saved answer into the arguments bundle; TopicBean must be
	 * Serializable for putSerializable.
	 */
	static BrushTopicFragment newInstance(TopicBean bean, String myAnswer) {
		BrushTopicFragment bf = new BrushTopicFragment();
		// 将需要的数据添加到Bundle中，以便Activity传值
		Bundle args = new Bundle();
		args.putSerializable("bean", bean);
		args.putString("myAnswer", myAnswer);
		bf.setArguments(args);
		return bf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is only filled when the fragment was built through newInstance.
		bean = (TopicBean) getArguments().getSerializable("bean");
		myAnswer = getArguments().getString("myAnswer");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_subject_one, container,
				false);
		listview = (MyListview) view.findViewById(R.id.listview);
		// The host activity must implement viewPagerCallBack, or this cast throws
		// ClassCastException.
		viewpagerlistener = (viewPagerCallBack) getActivity();
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				System.out.println("######## 选中响应" + position);
				// getChildAt counts from the first visible row, so this matches the adapter
				// position only while row 0 is the first one shown.
				CheckBox itemCheck = (CheckBox) listview.getChildAt(position)
						.findViewById(R.id.item_topic_checkbox);
				if (itemCheck != null) {
					// Free-practice branch: taken when from is null or is none of comeFrom[0..2].
					// Only the tapped box stays checked, and its 1-based number is stored under
					// the question's title word; tapping the third row stores "3".
					if (BrushTopicActivity.from == null
							|| (!BrushTopicActivity.from
									.equals(BrushTopicActivity.comeFrom[0])
									&& !BrushTopicActivity.from
											.equals(BrushTopicActivity.comeFrom[1]) && !BrushTopicActivity.from
										.equals(BrushTopicActivity.comeFrom[2]))) {

						for (int i = 0; i < listview.getCount(); i++) {
							CheckBox cb = (CheckBox) listview.getChildAt(i)
									.findViewById(R.id.item_topic_checkbox);
							if (i != position) {
								cb.setChecked(false);
							} else {
								cb.setChecked(true);
							}

							DemoApplication.myAnswerMap.put(bean.getTitle()
									.getWord(), position + 1 + "");
						}
						// Only a null mode advances the pager after a pick.
						if (BrushTopicActivity.from == null) {
							viewpagerlistener.setViewPagerCallBack();
						}
					} else {
						// Review branch: the tapped row is compared with the stored answer string.
						// With answer "2", tapping row index 1 gets the right-answer drawable, and
						// any other row gets the wrong one.
						String answer = bean.getAnswer();
						// 标记所选选项是否为正确答案
						if (answer != null
								&& answer.equals((position + 1) + "")) {
							itemCheck
									.setButtonDrawable(R.drawable.answer_select_selector);
						} else {

							itemCheck
									.setButtonDrawable(R.drawable.answer_wrong_select_selector);
						}
						itemCheck.setChecked(true);
					}
					// In comeFrom[3] and comeFrom[4] a new tap replaces myAnswer and collapses an
					// open analysis, so the next "查看结果" press redraws it for the new pick.
					if (BrushTopicActivity.from != null
							&& (BrushTopicActivity.from
									.equals(BrushTopicActivity.comeFrom[3]) || BrushTopicActivity.from
									.equals(BrushTopicActivity.comeFrom[4]))) {
						myAnswer = position + 1 + "";
						if (!checkTxv.getText().toString()
								.equals("查看结果")) {
							analyzeLl.setVisibility(View.GONE);
							checkTxv.setText("查看结果");
						}

					}

				}

			}

		});
		unitTxv = (TextView) view.findViewById(R.id.activity_topic_unitnumber);
		pageTxv = (TextView) view.findViewById(R.id.activity_topic_number);
		titleTxv = (TextView) view.findViewById(R.id.item_topic_titerantext);
		topicPicImg = (ImageView) view.findViewById(R.id.item_topic_titeranpic);
		img_error_gv = (MyGridView) view.findViewById(R.id.img_error_gv);
		topicPicImg.setOnClickListener(this);
		sumitBtn = (Button) view.findViewById(R.id.activity_topic_sumit);
		sumitLl = (LinearLayout) view.findViewById(R.id.activity_topic_sumit_ll);
		tip1Txv=(TextView) view.findViewById(R.id.activity_topic_and_tip1);
		tip2Txv=(TextView) view.findViewById(R.id.activity_topic_and_tip2);
		rightAnawerTxv=(TextView)view.findViewById(R.id.activity_topic_and_right);
		wrongAnswerTxv=(TextView)view.findViewById(R.id.activity_topic_and_myanswer);
		analyzeTxv=(TextView)view.findViewById(R.id.activity_topic_and_analyze_txv);
		analyzeLl=(LinearLayout)view.findViewById(R.id.activity_topic_analyze_ll);
		wrongControlRl=(RelativeLayout)view.findViewById(R.id.item_topic_control_rl);
		delTxv=(TextView)view.findViewById(R.id.item_control_wrong_del);
		checkTxv=(TextView)view.findViewById(R.id.item_control_wrong_check);

		unitTxv.setText("第" + BrushTopicActivity.cid + "单元练习");
		// 设置页码
		if (bean != null && DemoApplication.topicList != null) {
			int size = DemoApplication.topicList.size();
			int cuPage = DemoApplication.topicList.indexOf(bean) + 1;

			if (BrushTopicActivity.from != null
					&& BrushTopicActivity.from
							.equals(BrushTopicActivity.comeFrom[2])) {
				// In comeFrom[2] the counter is taken from wrongTopicList instead.
				size = DemoApplication.wrongTopicList.size();
				cuPage = DemoApplication.wrongTopicList.indexOf(bean) + 1;
			}
			// 如果是从其他页要跳转过来的，则不显示提交
			if (BrushTopicActivity.from != null
					&& !BrushTopicActivity.from.equals((""))) {
				sumitLl.setVisibility(View.GONE);
			} else if (cuPage == size) {
				sumitLl.setVisibility(View.VISIBLE);

			} else {
				sumitLl.setVisibility(View.GONE);
			}

			pageTxv.setText(cuPage + "/" + size);
		}

		sumitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println(DemoApplication.myAnswerMap.toString());
				// Compares the number of answered questions with the total. With 8 of 10 answered
				// a confirm dialog appears first; with all 10 answered it goes straight to the
				// result.
				if (DemoApplication.myAnswerMap.size() < DemoApplication.topicList
						.size()) {
					new ComfirmDialog(getActivity(), "提示", "你还有题目未做完，确定查看结果？",
							new ComfirmDialog.OnComfirmClickListener() {
								@Override
								public void onOK() {
									checkAnswer();
								}

								@Override
								public void onCancel() {
								}
							}, R.style.dialog).show();
				} else {
					checkAnswer();
				}

			}

		});
		showTopic();
		// The one-second delay gives the list time to build its rows before performItemClick
		// replays taps. The saved pick is drawn first, then in comeFrom[0..2] the analysis and the
		// correct option are added.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				showMyAnswer();
				if (BrushTopicActivity.from != null) {
					if (BrushTopicActivity.from
							.equals(BrushTopicActivity.comeFrom[0])
							|| BrushTopicActivity.from
									.equals(BrushTopicActivity.comeFrom[1])) {
						showAnalyze();
						showRightAnswer();
					} else if (BrushTopicActivity.from
							.equals(BrushTopicActivity.comeFrom[2])) {
						showAnalyze();
						showRightAnswer();
					}
				}
			}
		}, 1000);
		// The control strip is shown only for comeFrom[3] and comeFrom[4].
		if (BrushTopicActivity.from != null
				&& BrushTopicActivity.from.equals(BrushTopicActivity.comeFrom[3])) {
			wrongControlRl.setVisibility(View.VISIBLE);// 显示控制区域
			setWrongControl();
		} else if (BrushTopicActivity.from != null
				&& BrushTopicActivity.from.equals(BrushTopicActivity.comeFrom[4])) {
			wrongControlRl.setVisibility(View.VISIBLE);// 显示控制区域
			setWrongControl();
		}
		return view;
	}

	/**
	 * Hides the remove action in comeFrom[4] and shows it in comeFrom[3].
	 */
	private void setWrongControl() {
		if (BrushTopicActivity.from != null
				&& BrushTopicActivity.from.equals(BrushTopicActivity.comeFrom[4])) {
			delTxv.setVisibility(View.GONE);
		}else{
			delTxv.setVisibility(View.VISIBLE);
		}
		delTxv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ComfirmDialog(getActivity(), "提示", "是否将该题从错题库中移除？",
						new ComfirmDialog.OnComfirmClickListener() {
							@Override
							public void onOK() {
								dropWrongTopic();
							}

							@Override
							public void onCancel() {
							}
						}, R.style.dialog).show();

			}
		});
		checkTxv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label text itself is the toggle state. Expanding refills the analysis with
				// showAnalyze so that it reflects the current myAnswer.
				if (checkTxv.getText().toString()
						.equals("查看结果")) {
					analyzeLl.setVisibility(View.VISIBLE);
					checkTxv.setText("收起结果");
					showAnalyze();
				} else {
					analyzeLl.setVisibility(View.GONE);
					checkTxv.setText("查看结果");
				}

			}


		});

	}

	/**
	 * Converts the 1-based answer to a row index and builds a detached row through the adapter. It
	 * then sends it through the item-click listener above and disables the list so the pick cannot
	 * change. A non-numeric myAnswer makes parseInt throw.
	 */
	final void showMyAnswer() {
		if (myAnswer != null && !myAnswer.equals("")) {
			int pos = Integer.parseInt(myAnswer) - 1;
			View v = listview.getAdapter().getView(pos, null, null);
			listview.performItemClick(v, pos, listview.getItemIdAtPosition(pos));
			listview.setEnabled(false);
		}
	}

	/**
	 * Chooses among three layouts: no answer, correct answer, or wrong answer. With answer "2" and
	 * myAnswer "3" the wrong-answer layout reads 正确答案是 2，你的答案是 3. When myAnswer is set,
	 * bean.getAnswer must not be null for the equals call.
	 */
	final void showAnalyze() {
		analyzeLl.setVisibility(View.VISIBLE);
		String answer = bean.getAnswer();
		boolean hasAnswer = false;
		boolean isRight = false;
		if (myAnswer != null && !myAnswer.equals("")) {
			hasAnswer = true;
			if (answer.equals(myAnswer)) {
				isRight = true;
			} else {
				isRight = false;
			}
		}
		if (!hasAnswer) {
			rightAnawerTxv.setVisibility(View.VISIBLE);
			tip2Txv.setVisibility(View.VISIBLE);
			rightAnawerTxv.setText(answer);
			tip2Txv.setText("你没有作答");
			wrongAnswerTxv.setVisibility(View.GONE);
		} else {
			if (isRight) {
				tip1Txv.setText("回答正确");
				tip2Txv.setVisibility(View.GONE);
				rightAnawerTxv.setVisibility(View.GONE);
				wrongAnswerTxv.setVisibility(View.GONE);
			} else {
				rightAnawerTxv.setText(answer);
				wrongAnswerTxv.setText(myAnswer);
				tip1Txv.setText("正确答案是");
				tip2Txv.setText("，你的答案是");
				tip1Txv.setVisibility(View.VISIBLE);
				tip2Txv.setVisibility(View.VISIBLE);
				rightAnawerTxv.setVisibility(View.VISIBLE);
				wrongAnswerTxv.setVisibility(View.VISIBLE);

			}
		}
		// Solution images are loaded only when the list is non-empty.
		analyzeTxv.setText(bean.getSolution());
		if(bean.getSolimg()!=null &&bean.getSolimg().size()>0){
			SetErrorPicture(bean.getSolimg());
		}

	}

	/**
	 * Marks the correct option through the same click path; answer "4" clicks row index 3.
	 * Afterwards the list is disabled.
	 */
	final void showRightAnswer() {
		int pos = Integer.parseInt(bean.getAnswer()) - 1;
		View v = listview.getAdapter().getView(pos, null, null);
		listview.performItemClick(v, pos, listview.getItemIdAtPosition(pos));
		listview.setEnabled(false);
	}

	/**
	 * Opens the result screen, then finishes the host through its static activity reference if one
	 * is set.
	 */
	final void checkAnswer() {
		Intent it = new Intent(getActivity(), BrushResultActivtity.class);
		startActivity(it);
		if (BrushTopicActivity.activity != null) {
			BrushTopicActivity.activity.finish();
		}

	}

	/**
	 * Checks the network before building the request. The request pairs BrushTopicActivity.id with
	 * this question's id.
	 */
	final void dropWrongTopic() {
		// 检测网络
		if (NetUtil.isNetworkAvailable(getActivity())) {
			// 获取要提交过去的数据对象
			DropWrongTopicSendData data = new DropWrongTopicSendData();
			data.id = BrushTopicActivity.id;
			data.quest_id = bean.getId();
			// 向服务端提交上传结果
			BaseNetEntity net = new BaseNetEntity();
			net.sendPostJson(
					new AsyncHttpResponseCallback<BaseNetBean>(
							BaseNetBean.class) {

						@Override
						public void onSuccess(BaseNetBean t) {
							if (t != null && getActivity() != null) {
								String status = t.getStatus();
								// Only status "0" counts as success. Any other status, a null body
								// or a reply after the screen is gone changes nothing and shows no
								// message.
								if (status != null && status.equals("0")) {
									Toast.makeText(getActivity(), "移除成功",
											Toast.LENGTH_SHORT).show();
									System.out
											.println("########aa 移除前DemoApplication.topicList.size="
													+ DemoApplication.topicList.size());
									// The question is removed from the shared topicList before the
									// listener refreshes, so the refresh sees the shorter list.
									DemoApplication.topicList.remove(bean);
									System.out
											.println("########aa 移除后fragmentDemoApplication.topicList.size="
													+ DemoApplication.topicList.size());
									
									if(listener!=null ){
										System.out.println("######### fragment移除错题");
										listener.onRefresh();
									}
								}
							}

						}

						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							// The toast is shown only if the fragment is still attached when the
							// failure arrives.
							if (getActivity() != null)
								Toast.makeText(getActivity(), "请求失败",
										Toast.LENGTH_SHORT).show();
						}

					}, data, Url.SERVER_ADDRESS);

		} else {
			Toast.makeText(getActivity(), "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		// The question image is the only view registered here; tapping it opens PhotoActivity with
		// the image URL.
		switch (v.getId()) {
		case R.id.item_topic_titeranpic:// 点击图片触发事件
			Intent intent = new Intent(getActivity(), PhotoActivity.class);
			intent.putExtra("URL", bean.getTitle().getImg());
			getActivity().startActivity(intent);

			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with MobclickAgent.onResume in onResume so the analytics session covers the time
		// this page is visible.
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	/**
	 * The question image is loaded from cache and shown only when its URL is non-empty; otherwise
	 * it is hidden.
	 */
	private void showTopic() {
		titleTxv.setText(bean.getTitle().getWord());
		String url = bean.getTitle().getImg();

		if (url != null && !(url.equals(""))) {
			topicPicImg.setVisibility(View.VISIBLE);
			BrushTopicActivity.imageFetcher.loadFormCache(url, topicPicImg);
		} else {
			topicPicImg.setVisibility(View.GONE);
		}
		showList(bean.getOption());
	}

	/**
	 * The first call creates and attaches the adapter; later calls swap the option data into the
	 * existing adapter.
	 */
	private void showList(List<OptionObject> option) {
		if (adapter == null) {
			adapter = new TopicAnswerListAdapter(getActivity(), option);
			listview.setAdapter(adapter);
		} else {
			adapter.resetData(option);
			adapter.notifyDataSetChanged();
		}
		unitTxv.setFocusable(true);
		unitTxv.setFocusableInTouchMode(true);
		unitTxv.requestFocus();

	}

	/**
	 * If the fragment is detached on the first call, no adapter is made and eas stays null, so a
	 * later call tries again.
	 */
	public void SetErrorPicture(List<String> error_img) {
		if (eas == null) {
			if (getActivity() != null) {
				eas = new ErrorSolutionAdapter(getActivity(), error_img);
				img_error_gv.setAdapter(eas);
			}
		} else {
			eas.resetData(error_img);
			eas.notifyDataSetChanged();
		}
	}

	/**
	 * Implemented by the host activity; called after a free-practice pick to move to the next
	 * page.
	 */
	public interface viewPagerCallBack {
		public void setViewPagerCallBack();

	}
}
