/*
 * Shows one online-study article. initParameter stores the article id from the launching Intent.
 * initView binds the title and description views, builds a WebView in code and posts that id to
 * the server, so initParameter has to have run first. When a non-null detail bean comes back, show
 * loads its HTML into the WebView, fills in the title and a school-plus-author line, and only then
 * attaches the WebView to its layout.
 */
package com.selvovan.smallblackboard.ui;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.StudyCourseDetailSendData;
import com.selvovan.smallblackboard.net.bean.response.StudyCourseDetailBean;

/**
 * 在线学习的文章显示
 * 
 */
public class StudyDetailActivity  extends BaseActivity {
	private TextView back;
	private TextView title_name;
	private WebView webview;
	/**
	 * Article id from the Intent extra "id"; if the extra is absent it is null and the request is
	 * sent with a null id.
	 */
	private String id;
	private TextView titleTxv,descriptionTxv;
	private LinearLayout webviewLayout;
	
	
	public void initParameter() {
		id = getIntent().getStringExtra("id");
	}

	public void initView() {
		setContentView(R.layout.activity_study_detail);
		back = (TextView) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) this.findViewById(R.id.title_name);
		title_name.setText("在线学习详情");
		// The WebView is created here but is not added to the screen until show runs, so its place
		// stays empty until the reply arrives.
		webview=getWebview();
		titleTxv=(TextView) this.findViewById(R.id.title_txv);
		descriptionTxv=(TextView) this.findViewById(R.id.description_txv);
		webviewLayout=(LinearLayout) this.findViewById(R.id.webview_layout);
		getContent(id);
	}
	
	private void getContent(String id){
		StudyCourseDetailSendData sdata=new StudyCourseDetailSendData();
		sdata.id=id;
		
		// The callback is an anonymous inner class, so show works on this activity's views; a null
		// body is ignored and the views stay empty.
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<StudyCourseDetailBean>(StudyCourseDetailBean.class) {
			public void onFailure(Throwable error) {
				super.onFailure(error);
				Toast.makeText(StudyDetailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			};
			public void onSuccess(StudyCourseDetailBean data) {
				if(data==null){
					return;
				}
				show(data);
			}
	   }, sdata,Url.SERVER_ADDRESS);
	}
	
	final void show(StudyCourseDetailBean detail){
		String content=detail.getContent();
		String title=detail.getTitle();
		// For example, school "A" and author "B" give the line "A B"; by Java string concatenation
		// a null part comes out as the text "null".
		String description=detail.getSchool()+" "+detail.getAuthor();
		// With no base URL and no history URL, the content string is rendered as HTML decoded as
		// UTF-8.
		webview.loadDataWithBaseURL(null,content, "text/html", "UTF-8", null);
		titleTxv.setText(title);
		webviewLayout.addView(webview);
		descriptionTxv.setText(description);
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	public WebView getWebview(){
		WebView temp=new WebView(StudyDetailActivity.this);
		// Full width with a height that wraps the page, so the page grows inside the layout rather
		// than scrolling within its own box; scroll bars are hidden and the background is
		// transparent so the layout behind shows through.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		temp.setLayoutParams(lp);
		temp.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		temp.setVerticalScrollBarEnabled(false);
		temp.setHorizontalScrollBarEnabled(false);
		WebSettings s=temp.getSettings();
		// SINGLE_COLUMN lays content out to fit the view's width.
		s.setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        s.setJavaScriptEnabled(true);
        temp.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        return temp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		}
	}
}
