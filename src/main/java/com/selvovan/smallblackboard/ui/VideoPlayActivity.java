/*
 * Confirms a video id with the server, then loads Constant.VIDEO_WEBVIEW_URL followed by the id in
 * a WebView. getData checks the network and shows the loading pane. A status "0" reply shows the
 * WebView and loads the page; any other reply or a failed request shows the failure pane, whose
 * reload button tries again. The WebView follows the activity lifecycle through onPause, onResume
 * and onDestroy.
 */
package com.selvovan.smallblackboard.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Constant;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.VideoDetailSendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.util.NetUtil;

/**
 * 视频播放: asks school.videodetail for the video, then plays its page in a WebView.
 */
public class VideoPlayActivity extends BaseActivity {

	String id;
	WebView webview;
	View loadingView, failView;

	@Override
	public void initParameter() {
		id = getIntent().getStringExtra("id");
	}

	@Override
	public void initView() {
		setContentView(R.layout.fragment_video_detail);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText("优视频");
		webview = (WebView) findViewById(R.id.webview);
		WebSettings settings = webview.getSettings();
		// JavaScript is turned on for the player page, and the plain WebViewClient keeps links
		// loading inside this WebView rather than in an outside browser.
		settings.setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WebViewClient());
		loadingView = findViewById(R.id.loading_view);
		failView = findViewById(R.id.load_fail_view);
		findViewById(R.id.reloadBtn).setOnClickListener(this);
		getData();
	}

	private void getData() {
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
			return;
		}
		showView(loadingView);
		VideoDetailSendData data = new VideoDetailSendData();
		data.id = id;
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				showView(failView);
				Toast.makeText(VideoPlayActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(BaseNetBean bean) {
				// Only the status is read; the page address is built from the intent's id, not
				// from the reply.
				if (bean != null && "0".equals(bean.getStatus())) {
					showView(webview);
					webview.loadUrl(Constant.VIDEO_WEBVIEW_URL + id);
				} else {
					showView(failView);
					Toast.makeText(VideoPlayActivity.this, "该视频不存在", Toast.LENGTH_SHORT).show();
				}
			}
		}, data, Url.SERVER_ADDRESS);
	}

	final void showView(View view) {
		webview.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.reloadBtn:
			getData();
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		webview.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webview.onResume();
	}

	@Override
	protected void onDestroy() {
		// destroy runs before super.onDestroy, while the WebView still belongs to the activity.
		webview.destroy();
		super.onDestroy();
	}
}
