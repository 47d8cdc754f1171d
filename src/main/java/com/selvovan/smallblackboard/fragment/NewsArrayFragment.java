/*
 * Paged list of one news category with pull-to-refresh. Loading starts only through refresh, which
 * a caller or the header pull invokes; a refresh that comes before the view exists sets pending
 * and runs later from onCreateView. getData sends the category id, the page and, when the
 * application has a role set, that role's sid. A good reply stores each row tagged with catId, and
 * the list is then redrawn from the database up to the loaded count. onResume redraws from the
 * stored rows.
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

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.NewsListAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.NewsListDBBean;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.dao.NewsListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.NewsListSendData;
import com.selvovan.smallblackboard.net.bean.response.NewsListBean;
import com.selvovan.smallblackboard.ui.NewsDetailsActivity;
import com.selvovan.smallblackboard.views.MyListview;
import com.selvovan.smallblackboard.views.PullToRefreshView;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnFooterRefreshListener;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnHeaderRefreshListener;

import java.util.Date;
import java.util.List;

/**
 * One news category: the rows of board.newslist, stored with NewsListDao and shown from there.
 */
public class NewsArrayFragment extends Fragment implements OnFooterRefreshListener, OnHeaderRefreshListener {

	/**
	 * Sent in the request and stored as each row's column id, with no substitution.
	 */
	String catId;
	/**
	 * The next page to request. totalPage stays 1 until a reply gives the count.
	 */
	int currentPage = 1;
	int totalPage = 1;
	/** How many rows the pages loaded so far hold; the list shows that many from the database. */
	int loaded = 0;
	/** refresh() came before the page had its view: load once the view exists. */
	boolean pending;
	/**
	 * While this is set, getData returns at once, so a refresh during a load is dropped rather
	 * than queued.
	 */
	boolean loading;
	MyListview listview;
	PullToRefreshView mPullToRefreshView;
	NewsListAdapter adapter;
	NewsListDao dao;

	public static NewsArrayFragment newInstance(String catId) {
		NewsArrayFragment f = new NewsArrayFragment();
		Bundle args = new Bundle();
		args.putString("id", catId);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		catId = getArguments().getString("id");
		// Every category page gets the same cached DAO instance.
		dao = DaoManagerFactory.getDaoManager().getDataHelper(NewsListDao.class, NewsListDBBean.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news, container, false);
		listview = (MyListview) view.findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				NewsListDBBean bean = (NewsListDBBean) adapter.getItem(position);
				dao.setIsRead(bean);
				bean.setIsread("1");
				adapter.notifyDataSetChanged();
				Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
				intent.putExtra("id", bean.getId());
				startActivity(intent);
			}
		});
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		// Runs the refresh that was asked for while no view existed; refresh itself clears
		// pending.
		if (pending) {
			refresh();
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With listview null, later refresh calls set pending and late replies skip showList,
		// until the next onCreateView.
		listview = null;
		adapter = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Until the first reply arrives, this shows the rows stored for catId, at least 10 of
		// them.
		showList();
	}

	/** Loads the first page again; before the page has a view, it waits for the view. */
	public void refresh() {
		// listview marks that the view exists: it is set in onCreateView before the pending check
		// and nulled in onDestroyView.
		if (listview == null) {
			pending = true;
			return;
		}
		pending = false;
		// The page is reset even when getData then returns because a request is already out.
		currentPage = 1;
		getData();
	}

	private void getData() {
		if (loading) {
			return;
		}
		loading = true;
		NewsListSendData data = new NewsListSendData();
		data.id = catId;
		data.page = String.valueOf(currentPage);
		// getMrd can be null, and sid is then left unset in the request.
		RoleListDBBean role = DemoApplication.getInstance().getMrd();
		if (role != null) {
			data.sid = role.getSid();
		}
		// The page this reply answers, since currentPage can change before the reply arrives.
		final int page = currentPage;
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<NewsListBean>(NewsListBean.class) {
			@Override
			public void onFailure(Throwable t) {
				super.onFailure(t);
				loading = false;
				setComplete();
				// Checked because the reply can arrive after the fragment is detached.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onSuccess(NewsListBean bean) {
				loading = false;
				setComplete();
				// Any status other than "0", or no reply body, changes nothing besides ending the
				// pull.
				if (bean == null || !"0".equals(bean.getStatus())) {
					return;
				}
				if (bean.getTotalpage() != null && !bean.getTotalpage().equals("")) {
					// For example, "5" gives totalPage 5. A missing or empty value keeps the old
					// one, and a non-numeric value makes parseInt throw.
					totalPage = Integer.parseInt(bean.getTotalpage());
				}
				List<NewsListDBBean> list = bean.getList();
				if (list == null) {
					return;
				}
				for (NewsListDBBean item : list) {
					// Tagged with catId so that queryListBy(catId, ...) finds the row later.
					item.setColumn_id(catId);
					dao.insert(item);
				}
				// For example, with pages of 10, page 1 gives 10 and page 2 gives 20. A later
				// refresh of page 1 keeps 20 through max, so the list does not shrink back.
				loaded = page == 1 ? Math.max(loaded, list.size()) : loaded + list.size();
				showList();
			}
		}, data, Url.SERVER_ADDRESS);
	}

	/** Shows the category's stored rows, as many as the loaded pages hold (at least 10). */
	final void showList() {
		if (listview == null) {
			return;
		}
		// At least 10 rows are asked for even before any reply, so stored rows show at once.
		List<NewsListDBBean> rows = dao.queryListBy(catId, String.valueOf(Math.max(loaded, 10)));
		if (adapter == null) {
			adapter = new NewsListAdapter(getActivity(), rows);
			listview.setAdapter(adapter);
		} else {
			adapter.resetData(rows);
			adapter.notifyDataSetChanged();
		}
	}

	final void setComplete() {
		if (mPullToRefreshView != null) {
			mPullToRefreshView.onFooterRefreshComplete();
			// Both directions are ended, with the current time in the header label.
			mPullToRefreshView.onHeaderRefreshComplete("更新于:" + new Date().toLocaleString());
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull during a load only stops the animation.
		if (loading) {
			setComplete();
		} else if (currentPage < totalPage) {
			currentPage++;
			getData();
		} else {
			// No pages left: only the toast shows and no request is sent.
			Toast.makeText(getActivity(), "已经没有更多内容了", Toast.LENGTH_SHORT).show();
			setComplete();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Goes through refresh, so the header pull also resets to page 1 and honours the pending
		// rule.
		refresh();
	}
}
