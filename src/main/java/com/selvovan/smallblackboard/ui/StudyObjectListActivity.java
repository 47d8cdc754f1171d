/*
 * Lists the articles of one study category, fetched page by page, with a dialog to filter them by
 * subject. getData posts the category, the subject filter and currentPage. On success it appends
 * the page to lessonList, stores totalPage and, when cat_need is "1", keeps the subject list the
 * dialog uses. A footer pull loads the next page until totalPage is passed, while picking a
 * subject or the default item clears the list and restarts at page 1. showView keeps exactly one
 * of the content, loading and failure views visible, and a tapped row opens StudyDetailActivity
 * with that item's id.
 */
package com.selvovan.smallblackboard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.LessonCategoryListAdapter;
import com.selvovan.smallblackboard.adapter.StudyObjectListAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.GetStudyListSendData;
import com.selvovan.smallblackboard.net.bean.response.StudyListBean;
import com.selvovan.smallblackboard.net.bean.response.StudyListBean.LessonCategory;
import com.selvovan.smallblackboard.net.bean.response.StudyListBean.LessonItem;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.MyListview;
import com.selvovan.smallblackboard.views.PullToRefreshView;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnFooterRefreshListener;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 在线学习的文章列表
 * 
 */
public class StudyObjectListActivity extends BaseActivity  implements
OnFooterRefreshListener, OnHeaderRefreshListener  {
	private TextView back;
	private TextView title_name;
	private MyListview study_listview;
	/**
	 * Category id from the Intent, sent unchanged with every request.
	 */
	private String category;
	/** the chosen subject (null for 全部), kept for the next page and the retry */
	private String subject;
	/**
	 * 1-based page sent with the next request; only onFooterRefresh raises it, and the filter
	 * choices reset it to 1.
	 */
	private int currentPage =1;
	/**
	 * Page count from the last reply; it keeps its previous value when a reply leaves it null or
	 * empty.
	 */
	int totalPage=1;
	TextView categoryTxv;
	LinearLayout content;
	/**
	 * Subjects for the filter dialog, filled only from replies to requests made with cat_need "1";
	 * null until such a reply arrives.
	 */
	List<LessonCategory> cagegoryList;
	/**
	 * Every page received since the last reset, in arrival order; the adapter is given this same
	 * list.
	 */
	List<LessonItem> lessonList= new ArrayList<LessonItem>() ;
	PullToRefreshView mPullToRefreshView;
	StudyObjectListAdapter sadapter;
	View failView;
	private View loadingView;
	
	
	public void initParameter() {
		category = getIntent().getStringExtra("category");
	}

	public void initView() {
		setContentView(R.layout.activity_study_object_list);
		back = (TextView) this.findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) this.findViewById(R.id.title_name);
		title_name.setText("在线学习列表");
		study_listview=(MyListview) this.findViewById(R.id.study_listview);
		study_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
				Intent intent=new Intent(StudyObjectListActivity.this, StudyDetailActivity.class);
				LessonItem lesson=(LessonItem)sadapter.getItem(position);
				intent.putExtra("id", lesson.getId());
				startActivity(intent);
			}
		});
		View header=this.findViewById(R.id.header);
		header.setOnClickListener(this);
		categoryTxv=(TextView) this.findViewById(R.id.textView1);
		categoryTxv.setText("全部");
		content=(LinearLayout) this.findViewById(R.id.content);
		loadingView=this.findViewById(R.id.loading_view);
		failView=this.findViewById(R.id.failed_view);
		content.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		View retry=this.findViewById(R.id.retry);
		retry.setOnClickListener(this);
		
		// First load asks for page 1 with cat_need "1", so the reply also carries the subject list
		// for the dialog.
		getData("1",null);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}
	
	final void getData(final String cat_need,String subject){
		// With no network nothing is sent: the failure view shows and any running pull animation
		// is ended.
		if(!NetUtil.isNetworkAvailable(this)){
			Toast.makeText(this, "当前网络不可用，请检查网络设置", 
					Toast.LENGTH_SHORT).show();
			showView(failView);
			this.setComplete();
			return;
		}
		
		this.showView(loadingView);
		GetStudyListSendData sdata=new GetStudyListSendData();
		sdata.cat_need=cat_need;
		sdata.subject=subject;
		sdata.category=category;
		// The page number is sent as a string, e.g. "2".
		sdata.page=""+currentPage;
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<StudyListBean>(StudyListBean.class) {
			public void onFailure(Throwable error) {
				super.onFailure(error);
				setComplete();
				showView(failView);
				Toast.makeText(StudyObjectListActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
			};
			public void onSuccess(StudyListBean data) {
				// Both outcomes end the pull animation first, so the pull view never stays in its
				// refreshing state.
				setComplete();
				showView(content);
				if(data==null){
					return;
				}
				String totalpageStr=data.getTotalpage();
				// Example: a reply with "3" sets totalPage to 3; null or an empty string keeps the
				// old value.
				if(totalpageStr!=null&&
							!totalpageStr.equals(""))
				totalPage=Integer.parseInt(totalpageStr);
				
				if(cat_need!=null&&cat_need.equals("1")){
					cagegoryList=data.getSubject();
				}
				// Pages are appended, not replaced, so after pages 1 and 2 the list holds both in
				// order; any reset must clear lessonList before requesting.
				lessonList.addAll(data.getList());
				showList(lessonList);
			}
	   }, sdata,Url.SERVER_ADDRESS);
	
	}
	
	final void setComplete(){
		// the first load in initView runs before the refresh view is bound
		if(mPullToRefreshView==null){
			return;
		}
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
	}
	
	private void showDialog_Layout(Context context){
		final Dialog dialog=new Dialog(context, R.style.transparentFrameWindowStyle);
		LayoutInflater inflater=LayoutInflater.from(StudyObjectListActivity.this);
		View v=inflater.inflate(R.layout.dialog_lesson_category, null);
		ListView listview=(ListView) v.findViewById(R.id.listview);
		// Until a reply has supplied cagegoryList, the dialog offers only the default item.
		if(cagegoryList!=null){
			LessonCategoryListAdapter adapter=
					new LessonCategoryListAdapter(cagegoryList, this);
			listview.setAdapter(adapter);
		}
		View defaultitem=v.findViewById(R.id.default_item);
		defaultitem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the list and resetting the page before getData makes the unfiltered
				// view start empty at page 1; subject is cleared so later pages and retries are
				// unfiltered too.
				lessonList.clear();
				currentPage=1;
				subject=null;
				getData(null,null);
				categoryTxv.setText("全部");
				dialog.dismiss();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
				lessonList.clear();
				currentPage=1;
				// The chosen subject id is stored so footer loads and retries keep the same
				// filter.
				subject=cagegoryList.get(position).getId();
				getData(null,subject);
				categoryTxv.setText(cagegoryList.get(position).getName());
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(v);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	} 
	
	final void showList(List<LessonItem> showlist){
		// The adapter is built once; later calls hand it the list again and notify it to redraw.
		if(sadapter==null){
			sadapter=new StudyObjectListAdapter(this, showlist);
			study_listview.setAdapter(sadapter);
		}else{
			sadapter.resetData(showlist);
			sadapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * All three state views are hidden and then v is shown, so the caller decides the single
	 * visible one.
	 */
	final void showView(View v){
		content.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		failView.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		case R.id.header:
			showDialog_Layout(this);
			break;
		case R.id.retry:
			// Retry repeats the current page with the stored subject and again asks for the
			// subject list.
			getData("1",subject);
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with totalPage 3, a pull on page 3 raises currentPage to 4, sends nothing,
		// shows a toast and ends the animation.
		currentPage++;
		if(this.currentPage<=totalPage){
			getData("1",subject);
		} else{
			Toast.makeText(StudyObjectListActivity.this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
			setComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header pull sends no request; it waits 1.5 seconds and ends the animation with a new
		// timestamp.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
			}
		}, 1500);
	}
}
