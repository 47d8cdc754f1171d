/*
 * Shows one comment record, fetched from the server by the "id" intent extra, under a header built
 * from the current user's role. For users whose role type is not "2", a top-right action opens a
 * sheet offering either a phone call or a chat with the head teacher. The chat path looks up
 * contacts by the phone number in the loaded record. For each role-type "2" match, it either opens
 * ChatActivity for an existing friend or offers to send a friend request. The field mbean is set
 * only after a successful load, and both the call and the search do nothing until then. showView
 * switches between the content, loading and failure panes.
 */
package com.selvovan.smallblackboard.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.hx.activity.ChatActivity;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.CommentDetailSendData;
import com.selvovan.smallblackboard.net.bean.request.SearchContantsSendData;
import com.selvovan.smallblackboard.net.bean.response.GetCommentDetailData;
import com.selvovan.smallblackboard.net.bean.response.GetSearchContantsData;
import com.selvovan.smallblackboard.util.NetUtil;
import com.easemob.chat.EMContactManager;

import java.util.List;

/**
 * 评语详情页面
 */
public class CommentDetailsActivity extends BaseActivity {
    /**
     * Comment record id from the intent; it is the only field set on the detail request.
     */
    private String id;
    private TextView back, title_name;
    private TextView title_right;
    TextView school_infomation, school_time, comment_content;
    /**
     * Prompt appended directly after the teacher's name in the friend-request dialog.
     */
    private String scontent = "班主任还不是你的好友,是否添加他为好友?";
    LinearLayout content;
    /**
     * The content, loading and failure panes; showView keeps one of them visible.
     */
    private View loadingView;
    View failView;
    /**
     * Current user's role from the application object; it decides the header text and whether the
     * contact action is offered.
     */
    RoleListDBBean role;
    /**
     * Last detail response with status "0"; while null, the call button and SearchContants return
     * without acting.
     */
    GetCommentDetailData mbean;
    /**
     * Created anew for each friend request and dismissed from the worker thread through
     * runOnUiThread.
     */
    ProgressDialog progressDialog;

    /**
     * When offline, shows the failure pane and sends nothing; otherwise shows the loading pane and
     * posts the id. The reload button calls this again.
     */
    private void getCommentDetailData() {
        if (!NetUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            showView(failView);
        } else {
            showView(loadingView);
            CommentDetailSendData sendData = new CommentDetailSendData();
            sendData.id = id;
            new BaseNetEntity().sendPostJson(
                    new AsyncHttpResponseCallback<GetCommentDetailData>(GetCommentDetailData.class) {
                        @Override
                        public void onFailure(Throwable t) {
                            super.onFailure(t);
                            showView(failView);
                            Toast.makeText(CommentDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(GetCommentDetailData data) {
                            // The content pane is shown for any response body, so a non-"0" status
                            // leaves the earlier or empty text visible along with a toast.
                            showView(content);
                            if (data != null) {
                                // Only status "0" is treated as success; any other value just
                                // shows a toast.
                                if (!data.getStatus().equals("0"))
                                    Toast.makeText(CommentDetailsActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                                else if (data != null) {
                                    // With school and class names present, the header joins
                                    // school, class and name with three spaces, e.g. "A", "B", "C"
                                    // gives "A   B   C". With only a school name it shows that
                                    // alone; with no school name the header is left unchanged.
                                    if (role.getSname() != null && role.getCname() != null)
                                        school_infomation.setText(role.getSname().toString().trim() + "   "
                                                + role.getCname() + "   " + role.getName().toString().trim());
                                    else if (role.getSname() != null && role.getCname() == null) {
                                        school_infomation.setText(role.getSname().toString().trim());
                                    }
                                    school_time.setText(data.getCreate_time());
                                    comment_content.setText(data.getContent());
                                    // Stored after the views are filled, so later calls and
                                    // searches use the phone number from this response.
                                    mbean = data;
                                }
                            }
                        }
                    },
                    sendData, Url.SERVER_ADDRESS);
        }
    }

    /**
     * Confirmation before calling the teacher. OK dismisses the dialog and starts ACTION_CALL with
     * a tel: URI built from the loaded phone number. ACTION_CALL places the call directly, which
     * Android allows only with the CALL_PHONE permission.
     */
    final void showDialog_Layout(Context context) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_more, null);
        Button bt1 = (Button) view.findViewById(R.id.bt_ok);
        Button bt2 = (Button) view.findViewById(R.id.bt_cancle);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView contant = (TextView) view.findViewById(R.id.contant);
        title.setText("联系班主任");
        contant.setText("是否拨打电话给班主任?");
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        bt1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mbean != null) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + mbean.getPhone()));
                    startActivity(intent);
                }
            }
        });
        bt2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reuses the same bottom-dialog layout but hides the normal text view and shows contant1 with
     * the name plus the prompt. OK sends a friend request to the given chat username.
     */
    private void showTeacherDialog(Context context, String name, String contant, final String username) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_more, null);
        Button bt1 = (Button) view.findViewById(R.id.bt_ok);
        Button bt2 = (Button) view.findViewById(R.id.bt_cancle);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView contants = (TextView) view.findViewById(R.id.contant);
        contants.setVisibility(View.GONE);
        TextView contant1 = (TextView) view.findViewById(R.id.contant1);
        contant1.setVisibility(View.VISIBLE);
        title.setText("提示");
        contant1.setText(name + contant);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        bt1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                progressDialog = new ProgressDialog(CommentDetailsActivity.this);
                progressDialog.setMessage("正在发送请求...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                // addContact blocks on the network, so it runs on a new thread. Results come back
                // through runOnUiThread because the dialog and toasts must be touched on the UI
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // 好友申请理由为固定文字
                            EMContactManager.getInstance().addContact(username, "加个好友呗");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
                                }
                            });
                        } catch (final Exception e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "请求添加好友失败,请检查你的网络是否正常！", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }).start();
            }
        });
        bt2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Hides all three panes and then shows the given view. It depends on initView having bound
     * content, loadingView and failView.
     */
    final void showView(View view) {
        content.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Searches contacts by the phone number in the loaded record and hands each matching teacher
     * to addTeacherContants. It returns early when offline or when no record has loaded.
     */
    public void SearchContants() {
        if (!NetUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        // 评语详情尚未加载成功时没有班主任电话可查
        if (mbean == null)
            return;
        SearchContantsSendData sendData = new SearchContantsSendData();
        // A null phone leaves the request's phone field at its default.
        if (mbean.getPhone() != null)
            sendData.phone = mbean.getPhone();
        new BaseNetEntity().sendPostJson(
                new AsyncHttpResponseCallback<GetSearchContantsData>(GetSearchContantsData.class) {
                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        Toast.makeText(CommentDetailsActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(GetSearchContantsData data) {
                        // A missing body and a non-"0" status both produce the same "user does not
                        // exist" toast.
                        if (data == null)
                            Toast.makeText(CommentDetailsActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
                        else if (!data.getStatus().equals("0"))
                            Toast.makeText(CommentDetailsActivity.this, "该用户不存在", Toast.LENGTH_SHORT).show();
                        else if (data != null) {
                            List<GetSearchContantsData.Contants> list = data.getList();
                            if (list != null && list.size() > 0) {
                                if (list != null && list.size() > 0) {
                                    // Each entry with role type "2" is handled, so several matches
                                    // can open several dialogs or chat screens. The username is
                                    // the role type, "_" and the id, e.g. type "2" and id "15"
                                    // give "2_15".
                                    for (GetSearchContantsData.Contants bean : list) {
                                        if (bean.getRole_type().equals("2")) {
                                            addTeacherContants(
                                                    bean.getRole_type() + "_" + bean.getId(),
                                                    bean.getName());
                                        }
                                    }
                                }
                            }
                        }
                    }

                },
                sendData, Url.SERVER_ADDRESS);
    }

    /**
     * If the username is already in the cached contact list, chat opens at once. If it equals the
     * user's own name, a toast refuses. Otherwise the friend-request dialog is shown.
     */
    public void addTeacherContants(final String username, String name) {
        if (DemoApplication.getInstance().getContactList().containsKey(username)) {
            // 如果是已经是好友
            startActivity(new Intent(this, ChatActivity.class).putExtra("userId", username));
        } else {
            if (DemoApplication.getInstance().getUserName().equals(username)) {
                Toast.makeText(this, "不能和自己聊天", Toast.LENGTH_LONG).show();
            } else {
                showTeacherDialog(this, name, scontent, username);
            }
        }
    }

    @Override
    public void initParameter() {
        // initView reads role, so these fields must be set before it runs.
        id = getIntent().getStringExtra("id");
        role = DemoApplication.getInstance().getMrd();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        setContentView(R.layout.comment_details);
        back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("评语详情");
        title_right = (TextView) findViewById(R.id.title_right);
        // Binding the views, setting up the contact action and the first load all happen only when
        // a role is present.
        if (role != null) {
            if (role.getRole_type().equals("2")) {
                title_right.setVisibility(View.GONE);
            } else {
                title_right.setText("联系班主任");
                title_right.setVisibility(View.VISIBLE);
                XmlResourceParser xrp;
                // The red selector colour is read from an XML resource. The parser is closed in
                // finally whatever happens, and a parse failure just keeps the default colour.
                xrp = getResources().getXml(R.color.textcolor_change_red_seletor);
                try {
                    ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
                    title_right.setTextColor(csl);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    xrp.close();
                }
            }
            school_infomation = (TextView) findViewById(R.id.school_infomation);
            school_time = (TextView) findViewById(R.id.school_time);
            comment_content = (TextView) findViewById(R.id.comment_content);
            title_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet hides layout1 and shows layout2. Its phone button opens the call
                    // confirmation, its chat button runs the contact search, and cancel closes it.
                    final Dialog dialog = new Dialog(CommentDetailsActivity.this, R.style.dialog);
                    View view = LayoutInflater.from(CommentDetailsActivity.this).inflate(
                            R.layout.dialog_bottom_connectteacher, null);
                    view.findViewById(R.id.layout1).setVisibility(View.GONE);
                    view.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
                    TextView title = (TextView) view.findViewById(R.id.tv_phone);
                    TextView contant = (TextView) view.findViewById(R.id.tv_chat);
                    title.setText("拨打电话");
                    contant.setText("即时聊聊");
                    view.findViewById(R.id.bt_cancle1).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The call confirmation opens before this sheet is dismissed.
                            showDialog_Layout(CommentDetailsActivity.this);
                            dialog.dismiss();
                        }
                    });
                    // 加入班主任到环信
                    view.findViewById(R.id.bt_ok2).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                            SearchContants();
                        }
                    });
                    view.findViewById(R.id.bt_cancle2).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                }
            });
            content = (LinearLayout) findViewById(R.id.content);
            loadingView = findViewById(R.id.loading);
            failView = findViewById(R.id.load_fail);
            // Content starts visible, but getCommentDetailData switches at once to the loading or
            // failure pane.
            content.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            failView.setVisibility(View.GONE);
            // Both reload and back go through this activity's onClick.
            findViewById(R.id.reload).setOnClickListener(this);
            getCommentDetailData();
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen; reload repeats the detail request.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.reload:
                getCommentDetailData();
                break;
        }
    }
}
