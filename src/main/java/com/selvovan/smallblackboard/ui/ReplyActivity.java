/*
 * Shows the comments on one item and lets the user post a reply to it. initParameter reads the
 * item id and index from the intent, and the selected identity's name from the role table.
 * initView loads page 1 through getReply, which appends each page to replyList for
 * ReplyMainAdapter; currentPage and totalPage are shared with the footer pull. reply posts the
 * text and, on success, resets to page 1 and reloads, and replyTo carries the comment picked in
 * the adapter as the target of the next post.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.ReplyMainAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.dao.RoleListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.MyReplySendData;
import com.selvovan.smallblackboard.net.bean.request.ReplySendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.net.bean.response.ReplyBean;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.MyListview;
import com.selvovan.smallblackboard.views.PullToRefreshView;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnFooterRefreshListener;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReplyActivity extends BaseActivity implements OnFooterRefreshListener, OnHeaderRefreshListener {

	/**
	 * Id of the item whose comments are shown, sent as id in both the fetch and the post request.
	 */
	String id;
	/**
	 * "parent" maps to section "1" and "news" to section "0" in both requests; any other value
	 * leaves section unset.
	 */
	private String index;

	// 标题栏
	private TextView back;// 返回
	private TextView title_name;// 标题
	private MyListview listview;
	private ReplyMainAdapter adapter;
	private View loadingView;
	View failView;
	View noReplyView;
	/**
	 * Sent as the poster's name with each reply; stays null when the role table has no selected
	 * identity.
	 */
	private String myName;

	private Button btn_reload;
	List<ReplyBean.ReplyItem> replyList = new ArrayList<ReplyBean.ReplyItem>();
	PullToRefreshView mPullToRefreshView;
	EditText inputEdt;

	/**
	 * currentPage is the next page to request and starts at 1; totalPage is overwritten by each
	 * response's totalpage; replyTo is the id of the comment being answered, null for a top-level
	 * reply.
	 */
	int currentPage = 1;
	int totalPage = 1;
	String replyTo = null;

	@Override
	public void initParameter() {
		id = getIntent().getStringExtra("id");
		index = getIntent().getStringExtra("index");
		RoleListDao roleDao = DaoManagerFactory.getDaoManager().getDataHelper(RoleListDao.class,
				RoleListDBBean.class);
		RoleListDBBean bean = roleDao.getSelectIdentity();
		if (bean != null) {
			myName = bean.getName();
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_reply);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("评论");

		listview = (MyListview) findViewById(R.id.reply_list);
		findViewById(R.id.reply_button).setOnClickListener(this);

		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		loadingView = findViewById(R.id.check_width_load);
		failView = findViewById(R.id.check_width_fail);
		noReplyView = findViewById(R.id.no_reply_layout);

		btn_reload = (Button) findViewById(R.id.re_get);
		btn_reload.setOnClickListener(this);

		// These four views are mutually exclusive; showView keeps exactly one of them visible.
		mPullToRefreshView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		noReplyView.setVisibility(View.GONE);

		inputEdt = (EditText) findViewById(R.id.edit_reply);
		showView(loadingView);
		getReply(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.reply_button:// 回复
			reply(replyTo);
			// The button stays disabled for 1000 ms after a send, so further taps in that second
			// do nothing.
			findViewById(R.id.reply_button).setClickable(false);
			findViewById(R.id.reply_button).setEnabled(false);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					findViewById(R.id.reply_button).setClickable(true);
					findViewById(R.id.reply_button).setEnabled(true);
				}
			}, 1 * 1000);
			break;
		case R.id.re_get:
			showView(loadingView);
			getReply(id);
			break;
		default:
			break;
		}
	}

	final void getReply(String id) {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
			setComplete();
		} else {
			ReplySendData data = new ReplySendData();
			data.id = id;
			// Page goes out as a string, e.g. currentPage 3 becomes "3".
			data.page = currentPage + "";
			if (index.equals("parent")) {
				data.section = "1";
			} else if (index.equals("news")) {
				data.section = "0";
			}

			BaseNetEntity net = new BaseNetEntity();
			net.sendPostJson(new AsyncHttpResponseCallback<ReplyBean>(ReplyBean.class) {
						@Override
						public void onFailure(Throwable error) {
							super.onFailure(error);
							setComplete();
							showView(failView);
							Toast.makeText(ReplyActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
						}

						public void onSuccess(ReplyBean bean) {
							setComplete();
							showView(mPullToRefreshView);
							if (bean != null) {
								// Page 1 replaces the list (first load, reload button, or reload
								// after posting); later pages are appended.
								if (currentPage == 1) {
									replyList.clear();
								}
								String page = bean.getTotalpage();
								// A missing or empty totalpage keeps the previous value; a
								// non-numeric value makes parseInt throw NumberFormatException.
								if (page != null && !page.equals("")) {
									totalPage = Integer.parseInt(page);
								}

								List<ReplyBean.ReplyItem> list = bean.getList();
								if (list != null && list.size() > 0) {
									replyList.addAll(list);
									showReply();
								}
								// If the list is still empty after merging, the empty-state view
								// replaces the list shown above.
								if (replyList == null || replyList.size() == 0) {
									showView(noReplyView);
								}
							}
						};
					}, data, Url.SERVER_ADDRESS);
		}
	}

	private void reply(String cid) {
		// Text is trimmed, so input of only spaces counts as empty and gets the prompt toast
		// instead of a request.
		String msgStr = inputEdt.getText().toString().trim();
		if (msgStr != null && !msgStr.equals("")) {
			MyReplySendData data = new MyReplySendData();
			data.id = id;// 评论针对的哪条id
			data.name = myName;
			data.cid = cid;
			data.msg = msgStr;
			if (index.equals("parent")) {
				data.section = "1";
			} else if (index.equals("news")) {
				data.section = "0";
			}
			BaseNetEntity net = new BaseNetEntity();
			net.sendPostJson(new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {

				@Override
				public void onSuccess(BaseNetBean bean) {
					// Only status "0" counts as success; any other status keeps the typed text and
					// replyTo and shows nothing.
					if (bean != null && bean.getStatus().equals("0")) {
						Toast.makeText(ReplyActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
						inputEdt.setText("");
						replyTo = null;
						InputMethodManager imm = (InputMethodManager) ReplyActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(inputEdt.getWindowToken(), 0);
						// Going back to page 1 makes getReply clear replyList, so the new reply
						// arrives in a fresh first page instead of being appended.
						currentPage = 1;
						getReply(id);
					}
				}

				public void onFailure(Throwable error) {
					super.onFailure(error);
					Toast.makeText(ReplyActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				};
			}, data, Url.SERVER_ADDRESS);
		} else {
			Toast.makeText(this, "您还没有输入任何内容", Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Ends both footer and header pulls whichever one started, and stamps the header with the
	 * current time.
	 */
	final void setComplete() {
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
	}

	final void showReply() {
		// Adapter is built once, on the first non-empty page; later calls hand it replyList again
		// and redraw.
		if (adapter == null) {
			adapter = new ReplyMainAdapter(ReplyActivity.this, replyList,
					new ReplyMainAdapter.OnReplyListener() {

						@Override
						public void onReply(String id) {
							// Keeps the tapped comment's id so the next send passes it as cid,
							// then opens the keyboard on the input field.
							replyTo = id;
							System.out.println("###id=" + replyTo);
							InputMethodManager imm = (InputMethodManager) ReplyActivity.this
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(inputEdt, 0);
						};
					});
			listview.setAdapter(adapter);
		} else {
			adapter.resetData(replyList);
			adapter.notifyDataSetChanged();
		}
	}

	final void showView(View view) {
		mPullToRefreshView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		noReplyView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// currentPage is advanced before the check: with totalPage 2 and currentPage 2, a pull
		// makes it 3, 3 <= 2 fails, and the no-more toast shows while currentPage stays at 3.
		currentPage++;
		if (currentPage <= totalPage) {
			getReply(id);
		} else {
			Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
			setComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Header pull sends no request; it only ends the refresh animation after 1500 ms with a
		// new timestamp.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
			}
		}, 1500);
	}

}
