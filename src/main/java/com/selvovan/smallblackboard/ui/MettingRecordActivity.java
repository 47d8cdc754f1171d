/*
 * Shows a paged list of meeting records for the role held by the application object. GetData posts
 * the current page number and the role id to the server. On success it saves each returned record
 * through the meeting-record DAO, and the list adapter is refilled from a DAO query sized to the
 * number of records gathered so far. Pulling up raises currentPage and repeats the request, while
 * onResume goes back to page 1. showView switches among the content, loading and retry views, and
 * setComplete closes the pull-to-refresh indicators once a response arrives.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.MettingRecordAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.IsReadIdDBBean;
import com.selvovan.smallblackboard.db.bean.MettingRecordListDBBean;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.dao.IsReadIdDao;
import com.selvovan.smallblackboard.db.dao.MettingRecordListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.MeetingRecordSendData;
import com.selvovan.smallblackboard.net.bean.response.MeetingRecordBeanData;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.MyListview;
import com.selvovan.smallblackboard.views.PullToRefreshView;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnFooterRefreshListener;
import com.selvovan.smallblackboard.views.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MettingRecordActivity extends BaseActivity implements
        OnItemClickListener, OnFooterRefreshListener, OnHeaderRefreshListener {
    private TextView back;
    private TextView title_name;
    private MyListview metting_listview;
    /**
     * Role taken from the application object; when it is null the request is sent without an id.
     */
    private RoleListDBBean mrd;
    private IsReadIdDao isReadDao;
    private View loadingView;
    LinearLayout content;
    View failView;
    private MettingRecordAdapter madapter;
    private MettingRecordListDao mdao;
    PullToRefreshView mPullToRefreshView;

    @Override
    public void initParameter() {
        mrd = DemoApplication.getInstance().getMrd();
        mdao = DaoManagerFactory.getDaoManager().getDataHelper(MettingRecordListDao.class,
                MettingRecordListDBBean.class);
        isReadDao = DaoManagerFactory.getDaoManager().getDataHelper(
                IsReadIdDao.class, IsReadIdDBBean.class);

    }

    @Override
    public void initView() {
        setContentView(R.layout.metting_record);
        back = (TextView) findViewById(R.id.title_shangxiaView);
        back.setOnClickListener(this);

        title_name = (TextView) findViewById(R.id.title_center_text);
        title_name.setText("会议纪要");

        metting_listview = (MyListview) findViewById(R.id.metting_listview);
        metting_listview.setOnItemClickListener(this);

        content = (LinearLayout) findViewById(R.id.ll_content);
        loadingView = findViewById(R.id.progressbar);
        failView = findViewById(R.id.retry_layout);
        content.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        findViewById(R.id.btn_retry).setOnClickListener(this);
        GetData();

        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
    }

    /**
     * currentPage is the 1-based page sent to the server; totalPage starts at 1 and is replaced by
     * the server's total, so a pull-up made before any reply stops after page 1.
     */
    int currentPage = 1;
    int totalPage = 1;

    /**
     * With no network, no request is sent: a toast appears and the retry view replaces the
     * content.
     */
    public void GetData() {
        if (!NetUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();

            showView(failView);
        } else {
            MeetingRecordSendData data = new MeetingRecordSendData();
            if (mrd != null) {
                data.id = mrd.getRid();
            }
            // The page number travels as a string, for example "2" after one pull-up from page 1.
            data.page = currentPage + "";
            new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<MeetingRecordBeanData>(
                    MeetingRecordBeanData.class) {

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    setComplete();
                    showView(failView);

                    Toast.makeText(MettingRecordActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(MeetingRecordBeanData bean) {
                    setComplete();
                    showView(content);
                    if (bean != null) {

                        // A null or empty total keeps the previous totalPage value.
                        String total = bean.getTotalpage();
                        if (total != null && !total.equals(""))
                            totalPage = Integer.parseInt(total);
                        List<MettingRecordListDBBean> list = bean.getList();
                        // An empty page returns before the list is cleared, so a page-1 reload
                        // that brings no rows leaves the old rows on screen.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        // Page 1 replaces the gathered list, while later pages append to it: with
                        // 10 rows per page, page 2 leaves 20 entries in myDataList.
                        if (currentPage == 1)
                            myDataList.clear();

                        // Records are written to the DAO before they are counted, so the DAO query
                        // in showList can return them.
                        insertDb(list);

                        myDataList.addAll(list);
                        showList(myDataList);
                    }
                }

            }, data, Url.SERVER_ADDRESS);
        }
    }

    /**
     * Each record is inserted on its own; an exception on one record is printed and the loop goes
     * on with the next one.
     */
    final void insertDb(List<MettingRecordListDBBean> list) {
        for (MettingRecordListDBBean data : list) {
            try {
                mdao.insert(data);
                List<MettingRecordListDBBean> newList = mdao.queryListBy("10");
                System.out.println(newList);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The footer indicator is closed only when a pull-up started the request, and the flag is then
     * cleared; the header indicator is always closed and stamped with the current time.
     */
    final void setComplete() {
        if (isFootRefresh) {
            mPullToRefreshView.onFooterRefreshComplete();
            isFootRefresh = false;
        }

        mPullToRefreshView.onHeaderRefreshComplete("更新于:"
                + new Date().toLocaleString());
    }

    /**
     * The list passed in only sets how many rows to load; the rows shown come from
     * mdao.queryListBy with that count as a string, for example 15 gathered rows give "15", and an
     * empty list gives "20".
     */
    final void showList(List<MettingRecordListDBBean> list) {
        String pageSize = "";
        if (list.size() > 0) {
            pageSize = list.size() + "";
        } else {
            pageSize = "20";
        }
        List<MettingRecordListDBBean> dbList = mdao.queryListBy(pageSize);

        // The adapter is created on the first result; later results reset its data and notify it.
        if (madapter == null) {
            madapter = new MettingRecordAdapter(dbList, this);
            metting_listview.setAdapter(madapter);
        } else {
            madapter.resetData(dbList);
            madapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides all three state views, then shows the one passed in, so exactly one of content,
     * loading or retry is visible.
     */
    final void showView(View view) {
        content.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_shangxiaView:
            finish();
            break;
        case R.id.btn_retry:
            GetData();
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent in = new Intent(this, MeetingRecordDetailActivity.class);
        MettingRecordListDBBean bean = (MettingRecordListDBBean) madapter
                .getItem(position);
        // The record is marked read under the "102" key before the detail screen opens with its
        // id, topic and time.
        isReadDao.setIsRead("102", bean.getId());
        in.putExtra("id", bean.getId());
        in.putExtra("title", bean.getTopic());
        in.putExtra("time", bean.getTime());
        startActivity(in);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen starts again at page 1, so the next reply replaces the gathered
        // list instead of appending to it.
        currentPage=1; 
        GetData();
    }

    List<MettingRecordListDBBean> myDataList = new ArrayList<MettingRecordListDBBean>();
    private boolean isFootRefresh = false;

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down does not reload data; it only closes the header indicator after 1500 ms.
        mPullToRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 通知下拉刷新完成
                mPullToRefreshView.onHeaderRefreshComplete("更新于:"
                        + new Date().toLocaleString());
            }
        }, 1500);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page counter is raised before the check, so the last page (totalPage) still loads.
        currentPage++;
        // Example: with totalPage 3, a pull from page 2 moves to 3 and loads it; the next pull
        // moves to 4, fails the check and shows the no-more-content toast. currentPage stays past
        // totalPage until onResume resets it.
        if (currentPage <= totalPage) {
            // The flag tells setComplete to close the footer indicator when this request finishes.
            isFootRefresh = true;
            GetData();
        } else {
            Toast.makeText(this, "已经没有更多内容了", Toast.LENGTH_SHORT).show();
            setComplete();
        }
    }
}
