/*
 * Shows one specialist's avatar, name and description, taken from the serializable extra "sl", and
 * lets the user start a chat with them. initParameter reads the extra and creates the image
 * fetcher, so it must run before initView, which fills the views through that fetcher. Tapping the
 * chat button builds a chat id from the specialist id. If that id is already a contact,
 * ChatActivity opens; otherwise a dialog offers to send a contact request on a background thread,
 * and the result is reported back on the UI thread with a toast.
 */
package com.selvovan.smallblackboard.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.hx.activity.ChatActivity;
import com.selvovan.smallblackboard.net.bean.response.GetSpecialistBeanData;
import com.selvovan.smallblackboard.util.ImageFetcher;
import com.selvovan.smallblackboard.util.NetUtil;
import com.selvovan.smallblackboard.views.CircleImageView;
import com.easemob.chat.EMContactManager;

/**
 * 专家详情页面
 * 
 */
public class SpeciaDetailActivity extends BaseActivity {

	private TextView back;
	private TextView title_name;
	private CircleImageView specialist_img;
	private TextView specialist_name;
	private TextView specialist_abstract;
	private Button specialist_chat;
	private GetSpecialistBeanData.Specialist specialist;
	private RoleListDBBean mrd;
	private ImageFetcher mimageFetcher;
	ProgressDialog progressDialog;
	/**
	 * Appended directly after the specialist's name to form the dialog message, with no separator
	 * between them.
	 */
	private String scontent="专家还不是你的好友，是否添加他为好友?";

	@Override
	public void initParameter() {
		specialist = (GetSpecialistBeanData.Specialist) getIntent().getSerializableExtra("sl");
		// The image fetcher is only created when the extra is present, and initView only uses it
		// under the same non-null check.
		if (specialist != null) {
			mimageFetcher = new ImageFetcher(this, R.drawable.head);
		if((mrd=DemoApplication.getInstance().getMrd())==null)
			{
			
			}
		}
		
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_speciadetail);

		back = (TextView) this.findViewById(R.id.left_icon);
		back.setOnClickListener(this);
		title_name = (TextView) this.findViewById(R.id.title_name);
		title_name.setText("专家咨询");

		specialist_img = (CircleImageView) this.findViewById(R.id.specialist_img);
		
		specialist_name = (TextView) this.findViewById(R.id.specialist_name);
		specialist_abstract = (TextView) this.findViewById(R.id.specialist_abstract);
		specialist_chat = (Button) this.findViewById(R.id.specialist_chat);
		


		// Without a network when the layout is built, the details stay empty and the chat button
		// gets no click listener, so the chat case in onClick cannot fire.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		} else {
			if (specialist != null) {
				mimageFetcher.loadFormCache(specialist.getIcon(),
						specialist_img);
				specialist_name.setText(specialist.getName());
				specialist_abstract.setText(specialist.getDescription());
			}

			specialist_chat.setOnClickListener(this);
		}
	}
	
	public void  IfOrNotContants(GetSpecialistBeanData.Specialist specialist){
		// The chat id is the specialist id prefixed with "4_": id 17 gives "4_17". The same string
		// is looked up in the contact list, compared with the current user name and sent as the
		// contact to add.
		String  chatusername="4_"+specialist.getId();
		
// A known contact opens the chat at once, with the id passed as the "userId" extra. Otherwise the
// user's own id is refused before any contact request is offered.
if (DemoApplication.getInstance().getContactList().containsKey(chatusername)) {
    
    startActivity(new Intent(this, ChatActivity.class).putExtra("userId", chatusername));
} else {
			if(DemoApplication.getInstance().getUserName().equals(chatusername)){
             Toast.makeText(this, "不能和自己聊天", Toast.LENGTH_LONG).show();
			}else{
				// 提示是否添加该好友
				showDialog_Layout(this,specialist.getName(),scontent, chatusername);
			}
}
	}
	
	@Override
	public void onClick(View v) {
		// Only these two views are given this activity as their listener, and any other id falls
		// through with no action.
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.specialist_chat:
			IfOrNotContants(specialist);
			break;
		}
	}
	
	private void showDialog_Layout(Context context,	final String name,final String content,final String addUserName) {
		// Builds the prompt from a shared layout, hiding its first content line and showing the
		// second with the name followed by the prompt text.
		final Dialog dialog = new Dialog(context, R.style.BaseDialog);
		LayoutInflater  inflater=LayoutInflater.from(context);
		View mdialogview=inflater.inflate(R.layout.dialog_common2, null);
		Button confirm=(Button) mdialogview.findViewById(R.id.confirm);
		Button cancle=(Button) mdialogview.findViewById(R.id.cancel);
		TextView title=(TextView) mdialogview.findViewById(R.id.head_textview);
		TextView content_text1=(TextView) mdialogview.findViewById(R.id.content_textview1);
		content_text1.setVisibility(View.GONE);
		TextView content_text=(TextView) mdialogview.findViewById(R.id.content_textview);
		content_text.setVisibility(View.VISIBLE);
		title.setText("提示");
		content_text.setText(name+content);
		
		dialog.setContentView(mdialogview);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        
		confirm.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				// The prompt closes before the progress dialog appears, and the progress dialog
				// ignores outside touches so it stays until the request ends.
				dialog.dismiss();
				progressDialog = new ProgressDialog(SpeciaDetailActivity.this);
				progressDialog.setMessage("正在发送请求...");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.show();
				// Any exception from addContact is reported as a network failure. On success or
				// failure, the progress dialog held in the field is dismissed on the UI thread.
				new Thread(new Runnable() {
					public void run() {
						try {
							EMContactManager.getInstance().addContact(addUserName, "加个好友呗");   //需异步处理
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(), "发送请求成功,等待对方验证", Toast.LENGTH_LONG).show();
								}
							});
						} catch (final Exception e) {
							runOnUiThread(new Runnable() {
								public void run() {
									progressDialog.dismiss();
									Toast.makeText(getApplicationContext(),"请求添加好友失败,请检查你的网络是否正常！", Toast.LENGTH_LONG).show();
								}
							});
						}
					}
				}).start();
				}
				});
		
		// Cancel only closes the prompt, and no request is sent.
		cancle.setOnClickListener(new android.view.View.OnClickListener() {        
	        @Override
	        public void onClick(View v) {
	        	dialog.dismiss();
	        }
	    });
	}


}
