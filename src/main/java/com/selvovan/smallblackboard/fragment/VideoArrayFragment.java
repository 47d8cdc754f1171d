/*
 * Shows one category's paged video list, reading what it displays back from the DAO. Each POST
 * reply is stored in the DAO under a column id and appended to myDataList. showList then reads
 * back as many rows as have been loaded. A footer pull asks for the next page while it stays
 * within totalPage, a header pull only closes its indicator after a delay, and setComplete closes
 * the indicators after each reply. Tapping a row marks it read and opens VideoPlayActivity with
 * its id.
 */
package com.selvovan.smallblackboard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.VideoListAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.VideoListDBBean;
import com.selvovan.smallblackboard.db.dao.VideoListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.VideoListSendData;
import com.selvovan.smallblackboard.net.bean.response.VideoListBean;
import com.selvovan.smallblackboard.ui.VideoPlayActivity;
import com.selvovan.smallblackboard.views.MyListview;
import com.selvovan.smallblackboard.views.PullToRefreshView;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnFooterRefreshListener;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnHeaderRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoArrayFragment extends Fragment implements
		OnFooterRefreshListener, OnHeaderRefreshListener {

	/**
	 * 1-based page to request; onFooterRefresh advances it before each further request.
	 */
	private int currentPage = 1;
	/**
	 * Page count reported by the server; stays 1 until a reply carries a non-empty totalpage.
	 */
	int totalPage = 1;

	/**
	 * Every item received so far across pages; only its size matters to showList.
	 */
	List<VideoListDBBean> myDataList = new ArrayList<VideoListDBBean>();
	private MyListview listview;
	PullToRefreshView mPullToRefreshView;
	VideoListAdapter adapter;
	String catId;
	/**
	 * Column id used in place of the category when catId is null or empty, both on insert and on
	 * query, so the two match.
	 */
	String latesId = "10000";
	VideoListDao rdao;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only newInstance sets arguments; a fragment made another way has no Bundle here and this
		// call fails.
		catId = getArguments().getString("id");
		rdao = DaoManagerFactory.getDaoManager().getDataHelper(
				VideoListDao.class, VideoListDBBean.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.micvideo_list, container, false);

		listview = (MyListview) view.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// The row is marked read through the DAO before the player opens, and only its id
				// is passed on.
				VideoListDBBean item = (VideoListDBBean) adapter
						.getItem(position);
				rdao.setIsRead(item);
				String id = item.getId();
				Intent browseIntent = new Intent(getActivity(),
						VideoPlayActivity.class);
				browseIntent.putExtra("id", id);
				startActivity(browseIntent);
			}
		});
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		// onResume, which follows, shows up to 10 stored rows while myDataList is still empty.
		getData(catId);

		return view;
	}

	/**
	 * Set only by onFooterRefresh, so setComplete closes the footer indicator just for
	 * footer-started requests.
	 */
	private boolean isFootRefresh = false;

	// 解析json，http请求
	private void getData(final String cat_id) {

		VideoListSendData data = new VideoListSendData();
		data.cat_id = cat_id;

		// The page goes out as a string, so page 2 is sent as "2".
		data.page = "" + currentPage;

		new BaseNetEntity().sendPostJson(
				new AsyncHttpResponseCallback<VideoListBean>(VideoListBean.class) {

					@Override
					public void onFailure(Throwable t) {
						super.onFailure(t);
						// Indicators close before the activity check, so they stop even when the
						// fragment is detached; only the toast needs the activity.
						setComplete();
						if (getActivity() == null)
							return;
						Toast.makeText(
								getActivity(),
								"请求失败",
								Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onSuccess(VideoListBean bean) {
						// Runs before any early return, so a null bean or an empty list still ends
						// the refresh.
						setComplete();
						if (bean == null)
							return;
						String total = bean.getTotalpage();
						if (total != null && !total.equals("")) {
							// A non-numeric totalpage makes parseInt throw here, after the
							// indicators are closed.
							totalPage = Integer.parseInt(total);
						}

						List<VideoListDBBean> list = bean.getList();

						// An empty page leaves myDataList and the shown rows unchanged.
						if (list == null || list.size() == 0) {
							return;
						}
						if (cat_id == null || cat_id.equals("")) {
							insertDb(list, latesId);
						} else {
							insertDb(list, cat_id);
						}
						myDataList.addAll(list);
						showList(myDataList);
					}
				}, data, Url.SERVER_ADDRESS);

	}

	/**
	 * Tags each item with the column id and inserts it; an exception is printed and the loop goes
	 * on, so one failed row does not stop the rest.
	 */
	final void insertDb(List<VideoListDBBean> list, String id) {
		System.out.println("### insert sql,id= "+id);
		for (VideoListDBBean item : list) {
			item.setColumn_id(id);
			try {
				rdao.insertParentsClass(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static VideoArrayFragment newInstance(String catId) {
		VideoArrayFragment f = new VideoArrayFragment();
		Bundle args = new Bundle();
		args.putString("id", catId);
		f.setArguments(args);
		return f;
	}

	/**
	 * Closes the footer indicator only when a footer refresh is pending, and always stamps the
	 * header with the current time.
	 */
	final void setComplete() {
		if (isFootRefresh) {
			mPullToRefreshView.onFooterRefreshComplete();
			isFootRefresh = false;
		}
		mPullToRefreshView
				.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());

	}

	/**
	 * Uses only the count of list: it reads up to that many rows for the column id from the DAO,
	 * or 10 when list is empty. If two replies brought 10 items each, the query asks for "20". The
	 * adapter is made on the first call and reset afterwards.
	 */
	final void showList(List<VideoListDBBean> list) {
		String num = "10";
		if (list.size() > 0) {
			num = list.size() + "";
		}
		String id = catId;
		if (id == null || id.equals("")) {
			id = latesId;
		}
		List<VideoListDBBean> dblist = rdao.queryListBy(id, num);
		if (adapter == null) {
			adapter = new VideoListAdapter(getActivity(), dblist);
			listview.setAdapter(adapter);
		} else {
			adapter.resetData(dblist);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		// Reloads the rows from the DAO on each resume, picking up changes such as the read mark
		// set on tap.
		showList(myDataList);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// The page is incremented even when no request follows. A request is sent while the new
		// page is within totalPage.
		if (++currentPage <= totalPage) {
			// A failed request also leaves currentPage advanced, so that page is not asked for
			// again.
			isFootRefresh = true;
			getData(catId);
		} else {
			// With totalPage 3, pulls from page 1 and 2 request pages 2 and 3; the next pull makes
			// currentPage 4 and only shows this toast.
			Toast.makeText(getActivity(), "已经没有更多内容了", Toast.LENGTH_SHORT)
					.show();
			setComplete();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		// No request is sent; the header indicator just closes after 1500 ms with a new timestamp.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete("更新于:"
						+ new Date().toLocaleString());
			}
		}, 1500);
	}

}
