/*
 * Lets the user choose the classes and teachers a school notification goes to, then opens
 * WriteNotificatoinActivity with that choice. initView wires the views and calls getSelectorData,
 * which posts the school id and role and, on a status "0" reply with classes, fills the expandable
 * list and selects every class and teacher. The rlShow row toggles that whole-school mode, and
 * group and child clicks build a per-class selection in map. The title-bar confirm button sends
 * either the "all" flag or the cid and tid lists from map. The static mTidList and mCidList
 * outlive each instance and are cleared on back.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.ExpandableListViewSchoolAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.SchoolNotificationSelectorSendData;
import com.selvovan.smallblackboard.net.bean.response.GetSchoolNotificationSelectorBeanData;
import com.selvovan.smallblackboard.net.bean.response.GetSchoolNotificationSelectorBeanData.SchoolNotificationSelector;
import com.selvovan.smallblackboard.net.bean.response.GetSchoolNotificationSelectorBeanData.SchoolNotificationSelector.TeachersList;
import com.selvovan.smallblackboard.util.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SchoolNotificationSelectorActivity extends BaseActivity
{
    /**
     * Static, so ids added here persist across instances until the back paths clear them; the
     * confirm path rebuilds both from map before sending.
     */
    public static List<String> mTidList=new ArrayList<String>();//被选中的老师id
    public static List<String> mCidList=new ArrayList<String>();//被选中的班级id
    private TextView back;
    private TextView title_name;
    private TextView title_right;
    private RelativeLayout rlShow;
    CheckBox imgTz;
    CheckBox ckStuTz;
    ExpandableListViewSchoolAdapter mAdapter;
    /**
     * True while whole-school mode is off or nothing was loaded; the confirm button refuses to
     * continue while it is true, even if map holds choices.
     */
    boolean isOnclickOk=true;
    private RoleListDBBean mrd=null;
    ExpandableListView myExpandableListView;
    /**
     * Either "all" (whole-school mode) or ""; any group or child click resets it to "", so confirm
     * then sends the choices from map instead.
     */
    String all="";
    LinearLayout content;
    private View loadingView; 
    View failView;
    public static List<String> getmTidList()
    {
        return mTidList;
    }

    /**
     * Replaces the shared list; the confirm path later casts it to ArrayList for the intent, so a
     * replacement must be an ArrayList.
     */
    public static void setmTidList(List<String> mTidList)
    {
        SchoolNotificationSelectorActivity.mTidList=mTidList;
    }

    /**
     * Maps a class id to the teacher ids picked in it; every value put here is an ArrayList, which
     * the child click handler's cast relies on.
     */
    public Map<String, List<String>> map=new HashMap<String ,List<String>>();
    /**
     * mrd supplies the sid and role that getSelectorData sends and dereferences, so it must be set
     * before that call.
     */
    @Override
    public void initParameter()
    {
        mrd = DemoApplication.getInstance().getMrd();
        if(mrd==null)
        {

        }
    }

    /**
     * Hides all three state views first, so the one passed in ends up as the only visible view
     * even when it was already showing.
     */
    final void showView(View view) { 
        content.setVisibility(View.GONE); 
        loadingView.setVisibility(View.GONE); 
        failView.setVisibility(View.GONE); 
        view.setVisibility(View.VISIBLE); 
    } 
    /**
     * Shows failView at once when offline, otherwise shows loadingView until the callback swaps in
     * content or failView.
     */
    public void getSelectorData()
    {
        if (!NetUtil.isNetworkAvailable(this))
        {
            Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            showView(failView);
        }
        else
        {
            showView(loadingView); 
            SchoolNotificationSelectorSendData data = new SchoolNotificationSelectorSendData();
            data.sid=mrd.getSid();
            data.role=mrd.getRole_type();
            // The callback drives the three-state view: failure shows failView with a toast,
            // success shows content and then decides on the reply's status and class list.
            AsyncHttpResponseCallback<GetSchoolNotificationSelectorBeanData> callback = new AsyncHttpResponseCallback<GetSchoolNotificationSelectorBeanData>(GetSchoolNotificationSelectorBeanData.class)
            {
                @Override
                public void onFailure(Throwable error)
                {
                    super.onFailure(error);
                    showView(failView);
                    Toast.makeText(SchoolNotificationSelectorActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(GetSchoolNotificationSelectorBeanData data)
                {
                    // Content is shown before the checks, so a null reply leaves the content view
                    // visible with the list unchanged.
                    showView(content);
                    if (data != null)
                    {
                        // Only status "0" is treated as success. Any other, or none, shows failView
                        // with its retry button.
                        if (!"0".equals(data.getStatus()))
                        {
                            showView(failView);
                            Toast.makeText(SchoolNotificationSelectorActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Stored in the field so the rlShow toggle can later walk the same
                            // classes.
                            classList =data.getData();
                            if (classList != null&&classList.size()>0)
                            {
                                // A non-empty list switches on whole-school mode, the same state
                                // an rlShow tap sets when the mode is off.
                                showValueData(classList);
                                all="all";
                                imgTz.setBackgroundResource(R.drawable.btn_selected2);
                                ckStuTz.setBackgroundResource(R.drawable.btn_selected2);
                                isOnclickOk=false;
                                myExpandableListView.setVisibility(View.VISIBLE);
                                // Appends without clearing, so each successful load adds every cid
                                // and tid again; for example two classes with two teachers each
                                // add 2 cids and 4 tids.
                                for(int i=0;i<classList.size();i++)
                                {
                                    mCidList.add(classList.get(i).getCid());
                                    for (int j=0;j<classList.get(i).getTeachers().size();j++)
                                    {
                                        mTidList.add(classList.get(i).getTeachers().get(j).getTid());
                                    }

                                }
                                for(int i=0;i<mCidList.size();i++)
                                {
                                    Log.i("INFO", mCidList.get(i)+"=====获取cid数据");
                                }
                                for(int i=0;i<mTidList.size();i++)
                                {
                                    Log.i("INFO", mTidList.get(i)+"=====获取tid数据");
                                }
                            }
                            else
                            {
                                // An empty or missing list leaves confirm blocked and hides the
                                // list.
                                isOnclickOk=true;
                                all="";
                                myExpandableListView.setVisibility(View.GONE);
                                imgTz.setBackgroundResource(R.drawable.btn_selected1);
                                ckStuTz.setBackgroundResource(R.drawable.btn_selected1);
                                Toast.makeText(SchoolNotificationSelectorActivity.this, "没有数据", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            };
            // The request is sent after the callback is built; the callback holds the outer
            // activity, which it uses for toasts and views.
            BaseNetEntity entity = new BaseNetEntity();
            entity.sendPostJson(callback, data, Url.SERVER_ADDRESS);
        }
    }

    /**
     * Order matters here: the three state views and the expandable list are looked up before
     * getSelectorData runs, because showView and the success callback use them.
     */
    @Override
    public void initView()
    {
        setContentView(R.layout.activity_notification_selector);
        back = (TextView) findViewById(R.id.title_back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("学校通知");
        title_right = (TextView) findViewById(R.id.title_right);
        title_right.setVisibility(View.VISIBLE);
        title_right.setText("确定");
        title_right.setOnClickListener(this);
        
        //内容、加载中和加载失败视图
        content = (LinearLayout) findViewById(R.id.ll_olDisplay); 
        loadingView = findViewById(R.id.stateView_loading); 
        failView = findViewById(R.id.stateView_fail); 
        content.setVisibility(View.VISIBLE); 
        loadingView.setVisibility(View.GONE); 
        failView.setVisibility(View.GONE); 
        
        // The retry button on failView reuses onClick, which calls getSelectorData again.
        findViewById(R.id.reget_bt).setOnClickListener(this); 
        
        imgTz=(CheckBox)findViewById(R.id.img_tongzhi);
        ckStuTz=(CheckBox)findViewById(R.id.check_showall_tongzhi);
        rlShow=(RelativeLayout)findViewById(R.id.rl_show);
        // Toggles whole-school mode: turning it on adds every class and teacher id to the static
        // lists, and turning it off removes them.
        rlShow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Both modes walk the school's classes, which only a successful load brings.
                if(classList==null)
                {
                    return;
                }
                if(isOnclickOk==true)
                {
                    all="all";
                    imgTz.setBackgroundResource(R.drawable.btn_selected2);
                    ckStuTz.setBackgroundResource(R.drawable.btn_selected2);
                    isOnclickOk=false;
                    myExpandableListView.setVisibility(View.VISIBLE);
                    for(int i=0;i<classList.size();i++)
                    {
                        mCidList.add(classList.get(i).getCid());
                        for (int j=0;j<classList.get(i).getTeachers().size();j++)
                        {
                          mTidList.add(classList.get(i).getTeachers().get(j).getTid());
                        }
                    }
                }
                else
                {
                    // List.remove(Object) drops one occurrence per call, so ids appended more than
                    // once by repeated loads leave copies behind.
                    all="";
                    imgTz.setBackgroundResource(R.drawable.btn_selected1);
                    ckStuTz.setBackgroundResource(R.drawable.btn_selected1);
                    myExpandableListView.setVisibility(View.GONE);
                    isOnclickOk=true;
                    for(int i=0;i<classList.size();i++)
                    {
                        mCidList.remove(classList.get(i).getCid());
                        for (int j=0;j<classList.get(i).getTeachers().size();j++)
                        {
                          mTidList.remove(classList.get(i).getTeachers().get(j).getTid());
                        }
                    }
                }
            }
        });
        // Made visible here and hidden again only when a load returns no classes or whole-school
        // mode is turned off.
        myExpandableListView=(ExpandableListView)findViewById(R.id.expandableList_notification);
                myExpandableListView.setVisibility(View.VISIBLE);
                myExpandableListView.setGroupIndicator(null);
                // Toggles one teacher in map under its class: clicking t1 in class c1 with no
                // entry gives {c1:[t1]}, and clicking it again gives {c1:[]}.
                myExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
            {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
                {
                    all="";
                    String cid=((SchoolNotificationSelector)mAdapter.getGroup(groupPosition)).getCid();
                    String tid=((TeachersList)mAdapter.getChild(groupPosition,childPosition)).getTid();
                    CheckBox ck=(CheckBox)v.findViewById(R.id.checkbox_child_tongzhi);
                        // Removing the last teacher keeps the class key with an empty list, so
                        // confirm can then send a cid with no tids, or show the toast when every
                        // list is empty.
                        if(map.containsKey(cid))
                        {
                            // Safe cast because map only ever receives ArrayList values from the
                            // two click handlers.
                            ArrayList<String> chList=(ArrayList<String>)map.get(cid);
                            if(chList.contains(tid))//如果包含某个值
                            {
                                chList.remove(tid);
                                ck.setChecked(false);
                            }
                            else
                            {
                                chList.add(tid);//如果不包含某个值
                                ck.setChecked(true);
                            }
                        }
                        else
                        {
                            ArrayList<String> chList=new ArrayList<String>();
                            chList.add(tid);//第一次添加一个值，到chList
                            map.put(cid, chList);//分别把cid和对应的chList存起来
                            ck.setChecked(true);
                        }
                    for(int i=0;i<mTidList.size();i++)
                    {
                        Log.i("INFO", mTidList.get(i)+"=====mTidList");
                    }
                    // Returning false lets the list go on with its own click handling after the
                    // adapter is told to refresh.
                    mAdapter.notifyDataSetChanged();
                    return false;
                }
            });
            // Selects or clears a whole class at once: class c1 with teachers t1 and t2 becomes
            // {c1:[t1,t2]}, and a second click removes the key along with any single picks made
            // for it.
            myExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
            {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
                {
                    all="";
                    SchoolNotificationSelector groupTemp=(SchoolNotificationSelector)mAdapter.getGroup(groupPosition);
                    String cid=groupTemp.getCid();
                    CheckBox ck=(CheckBox)v.findViewById(R.id.checkbox_group_tongzhi);                    
                        // Presence of the key, not its content, decides the toggle, so a class
                        // emptied through child clicks is removed on its next group click.
                        if(!map.containsKey(cid))//如果不包含那么所有的都选上，并添加
                        {
                            ArrayList<String> chList=new ArrayList<String>();                         
                            for(int j=0;j<groupTemp.getTeachers().size();j++)
                            {
                                chList.add(groupTemp.getTeachers().get(j).getTid());
                            }
                            map.put(cid, chList);
                            ck.setChecked(true);
                        }
                        else//如果包含，那么直接移除
                        {
                            map.remove(cid);
                            ck.setChecked(false);
                        }
                    mAdapter.notifyDataSetChanged();
                    // Returning false lets the list also expand or collapse the group as usual.
                    return false;
                }
            });
        // 调用方法获取数据
        getSelectorData();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Clears the shared static lists so the next selector starts empty; the hardware back
            // key in onKeyDown does the same.
            case R.id.title_back:
                if (null != mTidList && mTidList.size() > 0)
                {
                    mTidList.clear();
                }
                if (null != mCidList && mCidList.size() > 0)
                {
                    mCidList.clear();
                }
                finish();
                break;
            // Three outcomes: blocked while isOnclickOk is true, whole-school send when all is
            // "all", otherwise a send built from map.
            case R.id.title_right: 
                if(isOnclickOk==true)
                {
                    Toast.makeText(this, "没有对应的数据或者请选择对应的联系人", Toast.LENGTH_LONG).show(); 
                }
                else
                {
                    if(!all.equals(""))
                    {
                        Intent intent=new Intent(SchoolNotificationSelectorActivity.this,WriteNotificatoinActivity.class);
                        intent.putExtra("all", all);
                        startActivity(intent);
                        finish();
                    }
                    else
                    {
                        // With map {c1:[t1], c2:[t3,t4]} the lists become cids [c1,c2] and tids
                        // [t1,t3,t4], in the HashMap's iteration order.
                        Set<Entry<String, List<String>>> entrySet = map.entrySet();
                        Iterator<Entry<String, List<String>>> iterator = entrySet.iterator();
                        // Cleared first so ids left from whole-school mode or earlier loads are
                        // not sent with the map selection.
                        mCidList.clear();
                        mTidList.clear();
                        // 遍历整个Map
                        while (iterator.hasNext())
                        {
                            Map.Entry<String, List<String>> entry = iterator
                                    .next();
                            mCidList.add(entry.getKey());
                            mTidList.addAll(entry.getValue());
                        }
                        // Both lists must be non-empty, so a map holding only emptied classes ends
                        // at the toast.
                        if(null != mTidList && mTidList.size() > 0&&mCidList!=null&&mCidList.size()>0)
                        {
                            Intent intent=new Intent(SchoolNotificationSelectorActivity.this,WriteNotificatoinActivity.class);
                            intent.putExtra("all", "selectall");
                            // The casts require both static lists to still be ArrayList instances.
                            intent.putStringArrayListExtra("mtidlist", (ArrayList<String>)mTidList);
                            intent.putStringArrayListExtra("mcidlist", (ArrayList<String>)mCidList);
                            startActivity(intent);
                            finish();
                        }
                        else
                        {
                            Toast.makeText(this, "请选择至少一个班级和要发送的人", Toast.LENGTH_LONG).show();
                        }
                    }

                }
                break;
            case R.id.reget_bt: 
                getSelectorData(); 
                break; 
        }
    }

    /**
     * Returns false for every key, back included after finish(), so no key event is reported as
     * consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (null != mTidList && mTidList.size() > 0)
            {
                mTidList.clear();
            }
            if (null != mCidList && mCidList.size() > 0)
            {
                mCidList.clear();
            }
            finish();
        }
        return false;
    }

    /**
     * Null until the first successful reply with data; the rlShow handler returns early while it
     * is null.
     */
    List<SchoolNotificationSelector> classList;

    /**
     * Creates and attaches the adapter on the first load and reuses it with new data on later
     * loads, so the click handlers always read groups and children from mAdapter.
     */
    public void showValueData(List<SchoolNotificationSelector> data)
    {
        if (mAdapter == null)
        {
            mAdapter = new ExpandableListViewSchoolAdapter(this, data);
            myExpandableListView.setAdapter(mAdapter);
        }
        else
        {
            mAdapter.resetData(data);
            mAdapter.notifyDataSetChanged();
        }

    }
}
