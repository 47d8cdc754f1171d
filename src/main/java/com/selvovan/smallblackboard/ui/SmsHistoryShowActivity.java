/*
 * Shows the server's SMS send records as a paged list with pull-to-refresh. `initView` loads the
 * layout and `init` wires the views, then asks for page 1 straight away. `GetRecorderData` posts
 * the page held in `currentPage`, and its callback stores `totalPage` and adds the rows to
 * `myDataList` before handing them to the adapter. A footer pull moves `currentPage` on and sets
 * `isFootRefresh`, which `setComplete` uses to close the footer. `showView` switches between the
 * content, loading and fail panels.
 */
package com.selvovan.smallblackboard.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.SmsRecoderAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.SmsRecorderSendData;
import com.selvovan.smallblackboard.net.bean.response.SmsRecorderGetData;
import com.selvovan.smallblackboard.net.bean.response.SmsRecorderGetData.SmsList;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.MyListview;
import com.selvovan.smallblackboard.views.PullToRefreshView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmsHistoryShowActivity extends BaseActivity implements
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private TextView back;
	private TextView title_name;
	PullToRefreshView mPullToRefreshView;
	private MyListview mRecorderListView;
	LinearLayout content;
	private RoleListDBBean mrd;
	private View loadingView;
	View failView;
	
	/** 数据模块 默认从第1页开始加载, 共1页, */
	int currentPage = 1;
	/**
	 * Starts at 1, so a footer pull before any response has set it is answered with "no more"
	 * instead of a request.
	 */
	int totalPage = 1;
	/**
	 * Set by `onFooterRefresh` and cleared by `setComplete` once the footer indicator is closed.
	 */
	private boolean isFootRefresh = false;
	SmsRecoderAdapter mAdapter;
	/**
	 * Holds the rows of every page loaded so far, and is the same list the adapter shows.
	 */
	List<SmsList> myDataList = new ArrayList<SmsList>();

	@Override
	public void initParameter() {
		// May be null, in which case requests go out without `tid`.
		mrd = DemoApplication.getInstance().getMrd();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_short_msg_list);
		init();
	}

	public void init() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("短信记录");
		mRecorderListView = (MyListview) findViewById(R.id.mListView);
		content = (LinearLayout) findViewById(R.id.content);
		loadingView = findViewById(R.id.loading_progress);
		failView = findViewById(R.id.load_fail);
		// The content panel is visible at first; `GetRecorderData` may switch to loading or fail
		// right after.
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.reload).setOnClickListener(this);
		GetRecorderData();
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}



	/**
	 * Closes the footer only while a footer pull is running, but always closes the header and
	 * stamps the current time on it.
	 */
	final void setComplete() {
		if (isFootRefresh) {
			mPullToRefreshView.onFooterRefreshComplete();
			isFootRefresh = false;
		}
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
	}

	/**
	 * Hides all three panels before showing `v`, so only one of them is visible at a time.
	 */
	final void showView(View v) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends one request for `currentPage`, or handles no network without sending anything.
	 */
	public void GetRecorderData() {
		if (!(NetUtil.isNetworkAvailable(this))) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			// A footer pull keeps the list on screen and gives its page back to the next pull.
			if (isFootRefresh) {
				currentPage--;
				setComplete();
			} else {
				showView(failView);
			}
		} else {
			// Only the first page hides the list behind the spinner; later pages load under the
			// list already shown.
			if (currentPage == 1) {
				showView(loadingView);
			}
			SmsRecorderSendData sendData = new SmsRecorderSendData();
			if (mrd != null) {
				sendData.tid = mrd.getRid();
			}
			sendData.page = String.valueOf(currentPage);
			BaseNetEntity rsf = new BaseNetEntity();
			AsyncHttpResponseCallback ahrc = new AsyncHttpResponseCallback<SmsRecorderGetData>(
					SmsRecorderGetData.class) {
				@Override
				public void onSuccess(SmsRecorderGetData result) {
					// Indicators close and content shows before the result is checked, so a null
					// result leaves the list as it was.
					setComplete();
					showView(content);
					if (result != null) {
						String status = result.getStatus();
						if (status.equals("0")) {
							String nums = result.getTotalpage();
							// An empty or missing `totalpage` keeps the old value; "3", for
							// example, allows footer pulls up to page 3.
							if ((nums != null) && (!nums.equals(""))) {
								totalPage = Integer.parseInt(nums);
							}
							// Page 1 replaces the list rather than adding to it, so a reload does
							// not duplicate rows.
							if (currentPage == 1) {
								myDataList.clear();
							}
							List<SmsList> newDataList = result.getList();
							// An empty page leaves the adapter untouched.
							if ((newDataList != null) && (newDataList.size() > 0)) {
								myDataList.addAll(newDataList);
								setSmsContentAdapter(myDataList);
							}
						} else {
							// The page was not shown, so the next pull asks for it again.
							if (currentPage > 1) {
								currentPage--;
							}
							Toast.makeText(SmsHistoryShowActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					setComplete();
					showView(failView);
					Toast.makeText(SmsHistoryShowActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}
			};
			rsf.sendPostJson(ahrc, sendData, Url.SERVER_ADDRESS);
		}
	}

	/**
	 * The first call creates the adapter and later calls pass it the list and refresh it; the item
	 * listener is set again on each call.
	 */
	public void setSmsContentAdapter(List<SmsList> value) {
		if (mAdapter == null) {
			mAdapter = new SmsRecoderAdapter(SmsHistoryShowActivity.this, value);
			mRecorderListView.setAdapter(mAdapter);
		} else {
			mAdapter.resultData(value);
			mAdapter.notifyDataSetChanged();
		}
		mRecorderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SmsList sms = (SmsList)mAdapter.getItem(position);
				// Opens a dialog with the full text of the tapped record, closed by its cancel
				// button.
				final Dialog dialog = new Dialog(SmsHistoryShowActivity.this,R.style.dialog);
				dialog.setContentView(R.layout.item_show_sms_content_layout);
				TextView contentText = (TextView)dialog.findViewById(R.id.content);
				contentText.setText(sms.content);
				dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
				dialog.show();
			}
		});
	}
	
	


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// Retries whatever page `currentPage` holds at that moment.
		case R.id.reload:
			GetRecorderData();
			break;
		default:
			break;
		}
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with `totalPage` 3 and `currentPage` 1, this becomes 2 and page 2 is requested.
		currentPage++;
		if (currentPage <= totalPage) {
			isFootRefresh = true;
			GetRecorderData();
		} else {
			Toast.makeText(SmsHistoryShowActivity.this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
			// Set here too so `setComplete` closes the footer indicator.
			isFootRefresh = true;
			setComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Closes the header after 1500 ms with a new timestamp; no data is requested.
		mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
            	mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
            }
        }, 1500);
	}


}
