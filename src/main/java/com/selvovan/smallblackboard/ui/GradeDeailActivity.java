/*
 * Loads one homework's grading detail and shows it as two image grids: one from the reply's img
 * list and one from its scoreimg list. initParameter must run before initView, because initView
 * ends by calling getGrade, which reads the id extra and the login record mrd. getGrade sends the
 * request, and its callbacks pick one of three panels (content, loading or fail) through showView.
 * A successful reply goes to showDetail, which fills both grids. The back and reload buttons share
 * onClick, and reload simply repeats getGrade.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.HomeWorkImgAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.HomeWorkDetailSendData;
import com.selvovan.smallblackboard.net.bean.response.HomeWorkDetailBean;
import com.selvovan.smallblackboard.util.ImgUrlUtil;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业成绩
 */
public class GradeDeailActivity extends BaseActivity {

	private TextView back, title_name;
	private String id = "", title = "";
	private TextView titleTxv;
	private MyGridView paperGridView, gradeGridView;
	ScrollView scrollview;// 内容布局
	private View loadingView;// 加载布局
	View failView;// 失败布局
	private RoleListDBBean mrd;// 登录信息

	@Override
	public void initParameter() {
		// Either extra is null when the starting Intent lacks it; getGrade checks id for that,
		// while title is later set on the heading as it is.
		id = this.getIntent().getStringExtra("id");
		title = this.getIntent().getStringExtra("title");
		mrd = DemoApplication.getInstance().getMrd();
	}

	@Override
	public void initView() {
		setContentView(R.layout.actiivty_gradedetail);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("成绩详情");
		titleTxv = (TextView) findViewById(R.id.title);
		paperGridView = (MyGridView) findViewById(R.id.gv_photo);
		gradeGridView = (MyGridView) findViewById(R.id.gv_got_photo);
		// A transparent selector means a pressed grid cell shows no highlight color.
		paperGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gradeGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		scrollview = (ScrollView) findViewById(R.id.scrollview);
		loadingView = findViewById(R.id.load);
		failView = findViewById(R.id.fail);
		// getGrade's first showView call replaces these starting states at once. getGrade has to
		// stay after the three panel lookups, because showView touches all three fields.
		scrollview.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		findViewById(R.id.reload_button).setOnClickListener(this);
		getGrade();
	}

	/*
	 * 获取成绩信息
	 */
	private void getGrade() {
		// Without a network no request is sent and the fail panel shows, so the reload button is
		// the way to try again.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(GradeDeailActivity.this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();
			showView(failView);
		} else {
			showView(loadingView);
			HomeWorkDetailSendData hddata = new HomeWorkDetailSendData();
			// A missing or empty "id" extra stops here with a toast and no request, and the fail
			// view takes the loading view's place.
			if (id != null && !id.equals("")) {
				hddata.id = id;
				// role and rid come from the login record read in initParameter, so that method
				// must already have set mrd.
				hddata.role = mrd.getRole_type();
				hddata.rid = mrd.getRid();
			} else {
				Toast.makeText(GradeDeailActivity.this, "找不到通知，请稍后重试",
						Toast.LENGTH_SHORT).show();
				showView(failView);
				return;
			}
			BaseNetEntity baseNetEntity = new BaseNetEntity();
			baseNetEntity.sendPostJson(
					new AsyncHttpResponseCallback<HomeWorkDetailBean>(
							HomeWorkDetailBean.class) {

						@Override
						public void onFailure(Throwable t) {
							super.onFailure(t);
							// 请求失败
							showView(failView);
							Toast.makeText(GradeDeailActivity.this, "请求失败",
									Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onSuccess(HomeWorkDetailBean record) {
							// 请求成功
							showView(scrollview);
							if (record != null) {
								showDetail(record);
							}
						}

					}, hddata, Url.SERVER_ADDRESS);
		}
	}

	/**
	 * 显示成绩详情数据
	 * 
	 * @param bean
	 */
	final void showDetail(HomeWorkDetailBean bean) {
		titleTxv.setText(title);
		final List<String> img = bean.getImg();
		final List<String> scoreimg = bean.getScoreimg();
		// A null or empty list skips setAdapter, so a reload that returns no images keeps whatever
		// an earlier reply put in this grid.
		if (img != null && img.size() > 0) {
			// thumb is built in the same order as img, so grid position i shows the thumbnail of
			// img.get(i); for img [a, b], tapping position 1 opens b.
			List<String> thumb = new ArrayList<String>();
			for (String url : img) {
				thumb.add(ImgUrlUtil.getThumbUrl(url));
			}
			paperGridView.setAdapter(new HomeWorkImgAdapter(
					GradeDeailActivity.this, thumb));
			paperGridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The tap passes the full URL from img, not the thumbnail address that the
					// grid displays.
					String url = img.get(position);
					Intent it = new Intent(GradeDeailActivity.this,
							PhotoActivity.class);
					it.putExtra("URL", url);
					startActivity(it);
				}
			});
		}
		if (scoreimg != null && scoreimg.size() > 0) {
			List<String> thumb = new ArrayList<String>();
			for (String url : scoreimg) {
				thumb.add(ImgUrlUtil.getThumbUrl(url));
			}
			gradeGridView.setAdapter(new HomeWorkImgAdapter(
					GradeDeailActivity.this, thumb));
			gradeGridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String url = scoreimg.get(position);
					Intent it = new Intent(GradeDeailActivity.this,
							PhotoActivity.class);
					it.putExtra("URL", url);
					startActivity(it);
				}
			});
		}
	}

	/*
	 * 显示数据
	 */
	final void showView(View view) {
		// Hiding all three panels first leaves only the passed view visible; showView(failView)
		// after a loading state turns the loading panel off and the fail panel on.
		scrollview.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.back:
			this.finish();
			break;
		case R.id.reload_button:
			// Reload re-runs everything from the start, including the network test and the id
			// check.
			getGrade();
			break;
		}
	}

}
