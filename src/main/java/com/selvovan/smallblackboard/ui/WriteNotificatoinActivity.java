/*
 * Collects a notice title and content and posts them with the sender's sid, role and rid from the
 * role record, along with the targets passed in by the intent. send checks the input and the
 * network, then uses the sending flag to block a second request while one is in flight. On a
 * status "0" reply it sets SchoolNotificationActivity.NEED_TO_REFRESH before finishing. The back
 * button and the title_right send button share onClick.
 */
package com.selvovan.smallblackboard.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.PublicNotifySendData;
import com.selvovan.smallblackboard.net.bean.response.BaseNetBean;
import com.selvovan.smallblackboard.util.NetUtil;

import java.util.List;

/**
 * 发布通知: the title and content of a notice, sent to the classes (mcidlist) and teachers
 * (mtidlist) chosen before, or to the whole school when all is "all".
 */
public class WriteNotificatoinActivity extends BaseActivity {
	private EditText titleEdt, contentEdt;
	private RoleListDBBean mrd;
	private String all;
	private List<String> tidList, cidList;
	/**
	 * True while a request is in flight; both callbacks clear it, so a failed or rejected send can
	 * be tried again.
	 */
	private boolean sending = false;

	@Override
	public void initParameter() {
		mrd = DemoApplication.getInstance().getMrd();
		all = getIntent().getStringExtra("all");
		tidList = getIntent().getStringArrayListExtra("mtidlist");
		cidList = getIntent().getStringArrayListExtra("mcidlist");
	}

	@Override
	public void initView() {
		setContentView(R.layout.write_notification_layout);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText("发布通知");
		TextView send = (TextView) findViewById(R.id.title_right);
		send.setText("发送");
		send.setOnClickListener(this);
		titleEdt = (EditText) findViewById(R.id.edt_title);
		contentEdt = (EditText) findViewById(R.id.edt_content);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		} else if (v.getId() == R.id.title_right) {
			send();
		}
	}

	private void send() {
		String title = titleEdt.getText().toString().trim();
		String content = contentEdt.getText().toString().trim();
		// Both fields are trimmed first, so input made only of whitespace is rejected.
		if (title.length() == 0 || content.length() == 0) {
			Toast.makeText(this, "请填写通知标题和内容", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			return;
		}
		// Checked after validation, so empty input or a missing network still shows its toast
		// while a send is pending.
		if (sending) {
			return;
		}
		sending = true;
		PublicNotifySendData data = new PublicNotifySendData();
		data.sid = mrd.getSid();
		data.role = mrd.getRole_type();
		data.rid = mrd.getRid();
		data.all = all;
		data.title = title;
		data.content = content;
		// The chosen ids go as comma separated lists.
		data.tid = tidList == null ? null : TextUtils.join(",", tidList);
		// A missing list stays null rather than becoming an empty string; for example, ids "3" and
		// "7" are sent as "3,7".
		data.cid = cidList == null ? null : TextUtils.join(",", cidList);
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<BaseNetBean>(BaseNetBean.class) {
			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				sending = false;
				Toast.makeText(WriteNotificatoinActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(BaseNetBean bean) {
				sending = false;
				if (bean != null && "0".equals(bean.getStatus())) {
					Toast.makeText(WriteNotificatoinActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
					// Set only after a status "0" reply and before finish, never on failure.
					SchoolNotificationActivity.NEED_TO_REFRESH = true;
					finish();
				} else {
					Toast.makeText(WriteNotificatoinActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
				}
			}
		}, data, Url.SERVER_ADDRESS);
	}
}
