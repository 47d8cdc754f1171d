/*
 * Fetches the online-study categories from the server and shows them in a grid, switching between
 * loading, fail and content views around the request. The whole response is kept, so a grid tap
 * can open SubjectStudyActivity with both the tapped position and that response. The back button
 * closes the screen, and reload repeats the request.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.StudyAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.GetStudyCategorySendData;
import com.selvovan.smallblackboard.net.bean.response.StudyCategoryBean;
import com.selvovan.smallblackboard.util.NetUtil;

import java.util.List;

public class StudyActivity extends BaseActivity {
	
	private TextView back,title_name;
	private GridView gv;
    LinearLayout content;
    private View loadingView;
    private StudyAdapter sadapater;
	View failView;
	/**
	 * Last non-null response, set in the same callback that fills the grid, so a grid position
	 * always indexes this bean's list; it is null until the first response.
	 */
	StudyCategoryBean categoryBean ;
	
	
	/**
	 * With no network it shows the fail view, whose reload button calls this method again;
	 * otherwise it shows loading until the callback switches views.
	 */
	private void getCategory() {
		if(!NetUtil.isNetworkAvailable(StudyActivity.this)){
			Toast.makeText(StudyActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			showView(failView);
		}else{
		showView(loadingView);
		GetStudyCategorySendData sendData = new GetStudyCategorySendData();
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<StudyCategoryBean>(StudyCategoryBean.class){
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				showView(failView);
				Toast.makeText(StudyActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onSuccess(StudyCategoryBean t) {
				// The status field is not checked here; any non-null response is stored, and an
				// empty list leaves the grid as it was.
				showView(content);
				if(t!= null){	
					categoryBean=t;
					List<StudyCategoryBean.CategoryOne> list=t.getList();
					if(list!=null&&list.size()!=0)
					showList(list);
				}
			}
		},sendData,Url.SERVER_ADDRESS);
	}
	}
	
	/**
	 * Builds the adapter on the first call; later calls reset its data and notify the grid instead
	 * of creating a new adapter.
	 */
	final void showList(List<StudyCategoryBean.CategoryOne> list){
		if(sadapater==null){
			sadapater = new StudyAdapter(list, StudyActivity.this);
			gv.setAdapter(sadapater);
		}else{
			sadapater.resetData(list);
			sadapater.notifyDataSetChanged();
		}
	}
	
	/**
	 * Hides every state view before showing the requested one, so only one is visible at a time.
	 */
	final void showView(View view) {
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);	
		failView.setVisibility(View.GONE);		
		view.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Nothing needs to be prepared before initView for this screen.
	 */
	@Override
	public void initParameter() {
		
	}

	@Override
	public void initView() {
		
		setContentView(R.layout.study);
		back=(TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText("在线学习");
		gv=(GridView) findViewById(R.id.gv);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(StudyActivity.this, SubjectStudyActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("bean", categoryBean);
				startActivity(intent);
			}
		});
		//加载动画
		 content=(LinearLayout) findViewById(R.id.content);
		 loadingView = findViewById(R.id.loading);
		 failView = findViewById(R.id.fail);
		 content.setVisibility(View.VISIBLE);
		 loadingView.setVisibility(View.GONE);
		 failView.setVisibility(View.GONE);
		 findViewById(R.id.btn_reload).setOnClickListener(this);
		 // The request runs last, after the state views are found, because showView needs all
		 // three to be non-null.
		 getCategory();
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			finish();
			break;
		case R.id.btn_reload:
			getCategory();
			break;
		}	
	}
	
	

}
