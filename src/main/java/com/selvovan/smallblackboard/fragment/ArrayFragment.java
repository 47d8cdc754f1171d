/*
 * Shows one course category as a paged list with pull-to-refresh. Each request posts the category
 * id and page number. A good reply updates totalPage, stores each row tagged with the tab's column
 * id, grows the loaded count and redraws from the database rather than from the reply. onResume
 * reads the database again, so the list reflects rows stored or changed while the screen was away.
 * A header pull reloads page 1, and a footer pull asks for the next page until totalPage is
 * reached.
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
import com.selvovan.smallblackboard.adapter.ParentObjectAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.ParentsClassListDBBean;
import com.selvovan.smallblackboard.db.dao.ParentClassListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.ParentsCourseSendData;
import com.selvovan.smallblackboard.net.bean.response.ParentsCourseBean;
import com.selvovan.smallblackboard.ui.ParentDetailActivtity;
import com.selvovan.smallblackboard.views.MyListview;
import com.selvovan.smallblackboard.views.PullToRefreshView;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnFooterRefreshListener;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnHeaderRefreshListener;

import java.util.Date;
import java.util.List;

/**
 * One tab of the family education screen: the courses of school.parentcourse for a category (null:
 * the latest of all), stored with ParentClassListDao and shown from there.
 */
public class ArrayFragment extends Fragment implements OnFooterRefreshListener, OnHeaderRefreshListener {

	/** Column id the rows of the latest tab (no category) are stored under. */
	static final String LATEST_ID = "10000";
	/**
	 * Null or empty for the latest tab. It is sent in the request as it is, while columnId
	 * substitutes LATEST_ID for storage and queries.
	 */
	String catId;
	/**
	 * The page to request next. totalPage starts at 1, so the footer asks for nothing more until a
	 * reply gives the real count.
	 */
	int currentPage = 1;
	int totalPage = 1;
	/**
	 * The number of rows the received pages hold. showList asks the database for max(loaded, 10)
	 * rows.
	 */
	int loaded = 0;
	/**
	 * True while a request is out; both refresh callbacks then only end the pull animation.
	 */
	boolean loading;
	MyListview listview;
	PullToRefreshView mPullToRefreshView;
	ParentObjectAdapter adapter;
	ParentClassListDao dao;

	/**
	 * The id travels in the arguments bundle, so it survives when the system recreates the
	 * fragment.
	 */
	static ArrayFragment newInstance(String catId) {
		ArrayFragment f = new ArrayFragment();
		Bundle args = new Bundle();
		args.putString("id", catId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		catId = getArguments().getString("id");
		// The manager caches DAOs per class, so every tab gets the same ParentClassListDao
		// instance.
		dao = DaoManagerFactory.getDaoManager().getDataHelper(ParentClassListDao.class, ParentsClassListDBBean.class);
	}

	final String columnId() {
		// For example, "3" gives "3", while null or "" gives "10000".
		return catId == null || catId.equals("") ? LATEST_ID : catId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_parent_listview, container, false);
		listview = (MyListview) view.findViewById(R.id.parent_listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Besides dao.setIsRead, the shown bean is set to "1" directly, so
				// notifyDataSetChanged redraws it as read without reading the database again.
				ParentsClassListDBBean bean = (ParentsClassListDBBean) adapter.getItem(position);
				dao.setIsRead(bean);
				bean.setIsread("1");
				adapter.notifyDataSetChanged();
				Intent intent = new Intent(getActivity(), ParentDetailActivtity.class);
				intent.putExtra("id", bean.getId());
				startActivity(intent);
			}
		});
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		// A recreated view reuses the fragment's fields, so currentPage goes back to 1 while
		// loaded keeps its count.
		currentPage = 1;
		// The request starts before any adapter exists. onResume then fills the list from stored
		// rows until the reply arrives.
		getData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so that late replies, which call showList, do nothing until a new view exists.
		// The adapter is rebuilt for the new ListView.
		listview = null;
		adapter = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		showList();
	}

	private void getData() {
		loading = true;
		ParentsCourseSendData data = new ParentsCourseSendData();
		data.cat_id = catId;
		data.page = String.valueOf(currentPage);
		// Captured when the request is sent: by the time the reply arrives, a pull may have
		// changed currentPage, and loaded must follow the page that was actually answered.
		final int page = currentPage;
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<ParentsCourseBean>(ParentsCourseBean.class) {
			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				// Reset before the toast. getActivity is checked because the reply can arrive
				// after the fragment is detached.
				loading = false;
				setComplete();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(ParentsCourseBean bean) {
				loading = false;
				setComplete();
				// Only status "0" is handled. Any other status, or a null reply, leaves the list
				// and totalPage unchanged.
				if (bean == null || !"0".equals(bean.getStatus())) {
					return;
				}
				if (bean.getTotalpage() != null && !bean.getTotalpage().equals("")) {
					// A non-numeric totalpage makes parseInt throw NumberFormatException.
					totalPage = Integer.parseInt(bean.getTotalpage());
				}
				List<ParentsClassListDBBean> list = bean.getList();
				if (list == null) {
					return;
				}
				for (ParentsClassListDBBean item : list) {
					// Tagging every row with the tab's column id is how queryListBy later finds
					// this tab's rows.
					item.setColumn_id(columnId());
					dao.insertParentsClass(item);
				}
				// For example, starting from 0, page 1 with 10 rows gives 10 and page 2 with 10
				// more gives 20. A later page-1 refresh with 10 rows keeps 20, so pulling down
				// never shrinks what was already shown.
				loaded = page == 1 ? Math.max(loaded, list.size()) : loaded + list.size();
				showList();
			}
		}, data, Url.SERVER_ADDRESS);
	}

	/** Shows the tab's stored rows, as many as the loaded pages hold (at least 10). */
	final void showList() {
		if (listview == null) {
			return;
		}
		// The count is passed as a string. Before any reply, the 10-row minimum still shows the
		// rows already stored.
		List<ParentsClassListDBBean> rows = dao.queryListBy(columnId(), String.valueOf(Math.max(loaded, 10)));
		if (adapter == null) {
			// The first call after a view is created builds the adapter; later calls only swap its
			// data.
			adapter = new ParentObjectAdapter(getActivity(), rows);
			listview.setAdapter(adapter);
		} else {
			adapter.resetData(rows);
			adapter.notifyDataSetChanged();
		}
	}

	final void setComplete() {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.onFooterRefreshComplete();
			// Both pull directions are ended together, whichever one started the request.
			mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// While a request is pending, a pull only ends its animation. currentPage is not advanced,
		// so no page is skipped.
		if (loading) {
			setComplete();
		} else if (currentPage < totalPage) {
			currentPage++;
			getData();
		} else {
			// At the last page, only the toast shows and no request is sent.
			Toast.makeText(getActivity(), "已经没有更多内容了", Toast.LENGTH_SHORT).show();
			setComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		if (loading) {
			setComplete();
		} else {
			// Goes back to page 1 even after several pages; rows already counted in loaded stay
			// shown.
			currentPage = 1;
			getData();
		}
	}
}
