/*
 * Lets the user write the text of an SMS for the recipients chosen on the previous screen, which
 * arrive as the "smslist" extra. A `TextWatcher` shows how many of the 120 allowed characters
 * remain and takes back any character typed past the limit. The `title_right` button checks that
 * the text is not blank, then `ComitSmsContent` posts the `mrd` ids, the recipient ids joined by
 * commas and the trimmed text. The response is read in order: `errcode`, then `data` (sensitive
 * words), then `msg`. Only when all three are null does it count as sent, close the screen and
 * call `exitSms`.
 */
package com.selvovan.smallblackboard.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.db.bean.SmsCheckBoxListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.SmsContentSendData;
import com.selvovan.smallblackboard.net.bean.response.SmsContentGetData;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.util.ThrowableUtil;

import java.io.IOException;
import java.util.List;

//发送短信输入的短信内容页面
public class SmsMessageComitActivity extends BaseActivity {
	
	private TextView back;
	private TextView title_right;
	private RoleListDBBean mrd;
	private List<SmsCheckBoxListDBBean> smsList;
	EditText smsContent;

	// 记录EditText中所输入的文字   
    CharSequence temp;
    // 定义EditText获取焦点的起始位置    
    int editStart;
    // 定义EditText光标位置结束的位置    
    int editEnd;    
    // 设置最大的输入字数   
    private final int charMaxNum = 120;
	TextView txvWordLimit; 
	/**
	 * Gates the counter update and the capture of `temp` and `editStart`; it is true, so all of
	 * them run on every edit.
	 */
	boolean DEBUG = true;

	@Override
	public void initParameter() {
		// The recipient list checked earlier; its `smsid` values become the `id` field of the
		// request.
		smsList = (List<SmsCheckBoxListDBBean>)getIntent().getSerializableExtra("smslist");			
		mrd = DemoApplication.getInstance().getMrd();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_sms_message);
		init();
	}
	
	public void init() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_right = (TextView) findViewById(R.id.title_right);
		title_right.setOnClickListener(this);
		txvWordLimit=(TextView)findViewById(R.id.sms_edittext_wordlimit);
		smsContent = (EditText)findViewById(R.id.txt_smsmsg);
		smsContent.addTextChangedListener(new TextWatcher() { 		
            // Keeps the text after the edit so `afterTextChanged` can check its length.
            public void onTextChanged(CharSequence s, int start, int before, int count) {   
            	if(DEBUG){
            		temp =  s;
            	}
            }    
                
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {                                              
                if(DEBUG){
                	// s is still the text before the edit, whose count characters from start give
                	// way to after new ones. Example: with 10 characters typed, one more shows
                	// 120 - 11 = 109.
                	txvWordLimit.setText("还能输入" + (charMaxNum - (s.length() - count + after)) + "字符");
                }
                 
            }    
                
            public void afterTextChanged(Editable s) {    
            	if(DEBUG){
            		 editStart = smsContent.getSelectionStart();//表示光标离文本开头的长度，如果没有输入文字是0    
            	}
                editEnd = smsContent.getSelectionEnd();
                // Over the limit, the character just before the cursor is deleted. Example: with
                // 120 characters and the cursor at 50, typing one gives 121, `editStart` 51, and
                // `delete(50, 51)` removes the new character.
                if(temp.length() > charMaxNum){
                    Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();  
                    s.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    // Writing the text back runs the watcher again, this time with the shorter
                    // text.
                    smsContent.setText(s);  
                    smsContent.setSelection(tempSelection);
}   
            }   
        });
	}
	
	/**
	 * Builds the request from `mrd`, the recipient list and the editor text, then posts it as
	 * JSON; without a network only a toast is shown.
	 */
	public void ComitSmsContent(){
		if(NetUtil.isNetworkAvailable(SmsMessageComitActivity.this)){
			SmsContentSendData ss = new SmsContentSendData();
			if(mrd != null){
				ss.cid = mrd.getCid();
				ss.tid = mrd.getRid();
			}
			//传递发送短信人的id
			String ids = "";
				for(int i = 0; i < smsList.size(); i++){
					SmsCheckBoxListDBBean smsBean = smsList.get(i);
					ids += smsBean.getSmsid() + ",";
				} 
				// Example: `smsid` 7 and 9 build "7,9," and are sent as "7,9".
				ss.id = ids.substring(0,  (ids.length() - 1));// 去掉最后的逗号
			ss.content = smsContent.getText().toString().trim();
			BaseNetEntity rsf = new BaseNetEntity();
			AsyncHttpResponseCallback ahrc = new AsyncHttpResponseCallback<SmsContentGetData>(SmsContentGetData.class) {
				@Override
				public void onSuccess(SmsContentGetData result){
					if(result != null){
						// A non-null `errcode` takes priority; only 501 shows a message, while 500
						// and 502 show nothing.
						if(result.getErrcode()!= null){// 1有发送验证
							String sendAuth = result.getErrcode();
							if(sendAuth.equals("500")){
								
							}else if(sendAuth.equals("501")){
								Toast.makeText(SmsMessageComitActivity.this, "10分钟之内不可以发送重复的内容", Toast.LENGTH_LONG).show();
							}else if(sendAuth.equals("502")){
								
							}
							
						}else{
							if(result.getData() != null){// 有敏感词
								List<String> badWord = result.getData();
								// Shows one toast for each word returned.
								for(String word : badWord){
									Toast.makeText(SmsMessageComitActivity.this, "敏感词分别是" + word, Toast.LENGTH_LONG).show();
								}
							}else{
								if(result.getMsg()!= null){// 发送短信失败
									String message = result.getMsg();
									Toast.makeText(SmsMessageComitActivity.this, message, Toast.LENGTH_LONG).show();
								}else{// 短信发送成功
									// Reached only when `errcode`, `data` and `msg` are all null.
									Toast.makeText(SmsMessageComitActivity.this, "发送短信成功", Toast.LENGTH_LONG).show();
									finish();
									DemoApplication.getInstance().exitSms();
								}
							}
						}
					}
				}
				
				@Override public void onFailure(Throwable error) {
					super.onFailure(error);
					try {
						// The first 31 characters of the error text are compared with the
						// 31-character class name `java.net.SocketTimeoutException` to tell a
						// timeout from other failures.
						String stringException = ThrowableUtil.exception(error).substring(0, 31);
						if(stringException.equals("java.net.SocketTimeoutException")){
							Toast.makeText(
									SmsMessageComitActivity.this,
									"请求超时",
									Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(
									SmsMessageComitActivity.this,
									"请求失败",
									Toast.LENGTH_SHORT).show();
						}
					} catch (IOException e) {
						// If the error text cannot be read, it is printed and no toast is shown.
						e.printStackTrace();
					}
				}
			}; 
		rsf.sendPostJson(ahrc, ss, Url.SERVER_ADDRESS);
		}else{
			Toast.makeText(SmsMessageComitActivity.this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		//点击确认按钮，将发送的内容传到服务器端。
		case R.id.title_right:
			// Only input with more than spaces is submitted, and it is sent trimmed.
			if(smsContent.getText().toString().trim().length() > 0){
			ComitSmsContent();
			}			
			else{
				Toast.makeText(SmsMessageComitActivity.this, "请输入要发送的内容", Toast.LENGTH_LONG).show();
			}
			break;
			
		default:
			break;
		}
		
	}
}
