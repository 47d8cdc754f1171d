/*
 * Feedback screen that takes a message and a phone number, checks both, and posts them as JSON to
 * the server together with the stored uid and token. adviceCommit reads util and mrd, which
 * initParameter sets up, and the views that initView binds. Both clickable views send their clicks
 * to onClick: the submit button starts adviceCommit and the back label closes the screen.
 */
package com.selvovan.smallblackboard.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.AdviceFeedSendData;
import com.selvovan.smallblackboard.net.bean.response.AdviceFeedGetData;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;

/**
 * 意见反馈界面
 */
public class AdviceFeedBackActivity extends BaseActivity {
    private TextView title_name;//标题
    private TextView back;//返回键

    private EditText feedbackContent;//意见输入栏
    private EditText feedbackPhoneNumber;//手机号码输入栏
    private Button btn_ok;//提交按钮
    /**
     * Role record from the application instance; its uid is sent as the sender of the feedback.
     */
    private RoleListDBBean mrd;//数据库

    private SharePreferencesUtil util;

    @Override
    public void initParameter() {
        util=new SharePreferencesUtil(this);
        mrd= DemoApplication.getInstance().getMrd();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_advice_feedback);
        title_name= (TextView) findViewById(R.id.title_name);
        back= (TextView) findViewById(R.id.tv_back);
        // The activity itself is the listener; onClick dispatches by view id.
        back.setOnClickListener(this);

        btn_ok= (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        feedbackContent= (EditText) findViewById(R.id.feedback_cotent);
        feedbackPhoneNumber= (EditText) findViewById(R.id.feedback_phone_number);
        title_name.setText("意见反馈");

    }

    /**
     * 提交反馈信息
     */
    private void adviceCommit(){
        // The network check runs before validation, so with no connection only the network toast
        // appears.
        if (!NetUtil.isNetworkAvailable(this)) {
            Toast.makeText(this,"当前网络不可用，请检查网络设置",Toast.LENGTH_SHORT).show();
            return;
        }
        if(check()){
            // The request is built only when every check passes.
            AdviceFeedSendData sendData=new AdviceFeedSendData();
            sendData.num=feedbackPhoneNumber.getText().toString();
            sendData.content=feedbackContent.getText().toString();
            sendData.uid=mrd.getUid();
            sendData.token=util.getToken();
            BaseNetEntity entity=new BaseNetEntity();
            // The callback is given the response class so that the reply is parsed into an
            // AdviceFeedGetData.
            entity.sendPostJson(new AsyncHttpResponseCallback<AdviceFeedGetData>(AdviceFeedGetData.class) {
                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    Toast.makeText(AdviceFeedBackActivity.this,"请求失败",Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(AdviceFeedGetData adviceFeedGetData) {
                    // A null response gives no toast and keeps the screen open.
                    if(adviceFeedGetData!=null){
                        // Only status "0" shows the success toast and closes the screen; any other
                        // status keeps it open with the input, so the user can submit again.
                        if(adviceFeedGetData.getStatus().equals("0")){
                            Toast.makeText(AdviceFeedBackActivity.this,"反馈成功！",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(AdviceFeedBackActivity.this,"反馈失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            },sendData, Url.SERVER_ADDRESS);
        }
    }

    /**
     * 检查输入是否合法
     * @return
     */
    private boolean check(){
        // There is no early return, so both checks always run; a 600-character message with a
        // 10-character number shows two toasts and returns false.
        boolean ret=true;

        // The limit is inclusive: a message of exactly 500 characters passes.
        if(feedbackContent.getText().toString().length()>500){
            Toast.makeText(this,"输入字数不能超过500",Toast.LENGTH_SHORT).show();
            ret=false;
        }
        // Only the length is compared, so a number passes when it has exactly 11 characters.
        if(feedbackPhoneNumber.getText().toString().length()!=11){
            Toast.makeText(this,"请检测输入手机号码的合法性",Toast.LENGTH_SHORT).show();
            ret=false;
        }
        return ret;
    }
    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        switch (view.getId()){
            case R.id.btn_ok:adviceCommit();break;
            case R.id.tv_back:finish();break;
        }
    }
}
