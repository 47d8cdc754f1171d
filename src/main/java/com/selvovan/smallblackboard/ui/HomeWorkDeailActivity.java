/*
 * Shows one homework item chosen by the "id" extra, with the "title" extra as its heading, and
 * sends a viewing receipt. getDetail checks the network, the id and the role record, then posts a
 * detail request. On success, showDetail fills in the text and the image grid, and for role types
 * "2" and "3" it also shows the checked and unchecked name lists. For role "5", a reply whose
 * check field is not "1" triggers sendCheck. showView keeps one of the scroll, loading and failure
 * panes visible, and the reload button runs getDetail again.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.HomeWorkImgAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.HomeWorkConsultSendData;
import com.selvovan.smallblackboard.net.bean.request.HomeWorkDetailSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.net.bean.response.HomeWorkDetailBean;
import com.selvovan.smallblackboard.util.ImgUrlUtil;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业详情：内容、截止时间和图片；家长查看即回执（board.workcheck），老师看到家长的查看情况
 */
public class HomeWorkDeailActivity extends BaseActivity {

	/**
	 * Both come from the launching intent; id is required, and title is shown as it arrives, even
	 * when null.
	 */
	private String id, title;
	private RoleListDBBean mrd;
	private TextView titleTxv, timeTxv, deadlineTxv, contentTxv, checkTxv;
	private MyGridView imgGridView;
	private View scrollview, loadingView, failView;

	@Override
	public void initParameter() {
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		mrd = DemoApplication.getInstance().getMrd();
	}

	@Override
	public void initView() {
		setContentView(R.layout.homework_detail_layout);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText("作业详情");
		titleTxv = (TextView) findViewById(R.id.title);
		timeTxv = (TextView) findViewById(R.id.txv_time);
		deadlineTxv = (TextView) findViewById(R.id.tv_time);
		contentTxv = (TextView) findViewById(R.id.tv_content);
		checkTxv = (TextView) findViewById(R.id.txv_check);
		imgGridView = (MyGridView) findViewById(R.id.homework_gridview);
		imgGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		scrollview = findViewById(R.id.scrollview);
		loadingView = findViewById(R.id.load);
		failView = findViewById(R.id.fail);
		findViewById(R.id.reload_button).setOnClickListener(this);
		getDetail();
	}

	private void getDetail() {
		// Checked first so no request is sent while offline; the failure pane it shows holds the
		// reload button.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
			return;
		}
		// Without an id or a role record no request can be built, because role and rid are read
		// from mrd here and again in the reply handler.
		if (TextUtils.isEmpty(id) || mrd == null) {
			Toast.makeText(this, "找不到作业，请稍后重试", Toast.LENGTH_SHORT).show();
			showView(failView);
			return;
		}
		showView(loadingView);
		HomeWorkDetailSendData sd = new HomeWorkDetailSendData();
		sd.id = id;
		sd.role = mrd.getRole_type();
		sd.rid = mrd.getRid();
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<HomeWorkDetailBean>(
				HomeWorkDetailBean.class) {
			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				showView(failView);
				Toast.makeText(HomeWorkDeailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(HomeWorkDetailBean bean) {
				if (bean == null || !"0".equals(bean.getStatus())) {
					showView(failView);
					return;
				}
				showView(scrollview);
				showDetail(bean);
				// 家长第一次查看时回执
				if ("5".equals(mrd.getRole_type()) && !"1".equals(bean.getCheck())) {
					sendCheck();
				}
			}
		}, sd, Url.SERVER_ADDRESS);
	}

	/**
	 * Sends the same id and rid. The empty onSuccess and the inherited onFailure mean a lost
	 * receipt is neither retried nor reported, so the next view whose check is not "1" sends it
	 * again.
	 */
	private void sendCheck() {
		HomeWorkConsultSendData sd = new HomeWorkConsultSendData();
		sd.id = id;
		sd.rid = mrd.getRid();
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
			@Override
			public void onSuccess(BaseNetBean bean) {
			}
		}, sd, Url.SERVER_ADDRESS);
	}

	final void showDetail(HomeWorkDetailBean bean) {
		titleTxv.setText(title);
		timeTxv.setText("发布时间：" + bean.getTime());
		deadlineTxv.setText("截止时间：" + bean.getDeadline());
		contentTxv.setText(bean.getContent());
		// Final so the click listener can read the full-size addresses; the thumbnails are built
		// from this list in the same order, so one position indexes both.
		final List<String> img = bean.getImg();
		// With no images the grid gets no adapter and no click handler.
		if (img != null && img.size() > 0) {
			List<String> thumb = new ArrayList<String>();
			for (String url : img) {
				thumb.add(ImgUrlUtil.getThumbUrl(url));
			}
			imgGridView.setAdapter(new HomeWorkImgAdapter(this, thumb));
			imgGridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
					Intent it = new Intent(HomeWorkDeailActivity.this, PhotoActivity.class);
					// PhotoActivity gets the full address, not the thumbnail.
					it.putExtra("URL", img.get(position));
					startActivity(it);
				}
			});
		}
		// 老师看到哪些家长已查看
		if ("2".equals(mrd.getRole_type()) || "3".equals(mrd.getRole_type())) {
			// The count is the checklist size over the server's total; for example, 3 names with a
			// total of 20 gives "已查看(3/20)：" followed by the three names joined with "、". A null
			// list counts as 0 and joins to an empty string.
			List<String> yes = bean.getChecklist(), no = bean.getUnchecklist();
			checkTxv.setText("已查看(" + (yes == null ? 0 : yes.size()) + "/" + bean.getTotal() + ")："
					+ (yes == null ? "" : TextUtils.join("、", yes)) + "\n未查看："
					+ (no == null ? "" : TextUtils.join("、", no)));
			// Made visible only here, so only roles "2" and "3" see the check summary.
			checkTxv.setVisibility(View.VISIBLE);
		}
	}

	final void showView(View v) {
		scrollview.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.reload_button:
			getDetail();
			break;
		}
	}
}
