/*
 * Asks the server which services the user has bought and shows an expiry date for each known
 * service type. initParameter loads the login record. initView then wires the back and renew
 * buttons and calls PaysCheckIsOk. That method posts the user ids; on a status "0" reply it writes
 * each paid entry's deadline into one of three text views, chosen by the entry's type. The renew
 * button opens PayActivity.
 */
package com.selvovan.smallblackboard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.PaysStatusSendData;
import com.selvovan.smallblackboard.net.bean.response.PaysStatusGetData;
import com.selvovan.smallblackboard.util.DataTimeUtils;
import com.selvovan.smallblackboard.util.NetUtil;

import java.util.List;

/***
 * 
 * 已有服务项目页面
 * 
 */
public class HeilsServiceActivity extends BaseActivity {

	private TextView back, title_name;
	private Button btn_renew;
	private RoleListDBBean mrd;// 用户信息
	TextView txv_shop_time;
	TextView txv_shop_time1;
	TextView txv_shop_time2;
	/** 已有服务详情 */
	LinearLayout ll_service;

	@Override
	public void initParameter() {
		mrd = DemoApplication.getInstance().getMrd();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activiy_heilsservice);
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("已有服务项目");
		txv_shop_time = (TextView) findViewById(R.id.txv_shop_time);
		txv_shop_time1 = (TextView) findViewById(R.id.txv_shop_time1);
		txv_shop_time2 = (TextView) findViewById(R.id.txv_shop_time2);
		ll_service = (LinearLayout) findViewById(R.id.ll_service);
		btn_renew = (Button) this.findViewById(R.id.btn_renew);
		btn_renew.setOnClickListener(this);
		PaysCheckIsOk();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			this.finish();
			break;
		// 点击续费
		case R.id.btn_renew:
			// PayActivity starts on top of this screen, which is not finished and stays
			// underneath.
			startActivity(new Intent(HeilsServiceActivity.this, PayActivity.class));
			break;

		}
	}

	/**
	 * 查询已购买服务的状态
	 */
	private void PaysCheckIsOk() {
		// A missing network only shows a toast here: no request is sent, and the screen keeps its
		// layout defaults.
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(HeilsServiceActivity.this, "当前网络不可用，请检查网络设置",
					Toast.LENGTH_SHORT).show();

		} else {
			PaysStatusSendData psdata = new PaysStatusSendData();
			// With no login record, uid and id stay at whatever PaysStatusSendData sets by
			// default, and the request is still sent.
			if (mrd != null) {
				psdata.uid = mrd.getUid();
				psdata.id = mrd.getRid();

			}

			BaseNetEntity baseNetEntity = new BaseNetEntity();
			baseNetEntity.sendPostJson(
					new AsyncHttpResponseCallback<PaysStatusGetData>(
							PaysStatusGetData.class) {

						@Override
						public void onFailure(Throwable t) {
							super.onFailure(t);
							Toast.makeText(
									HeilsServiceActivity.this, "请求失败",
									Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onSuccess(PaysStatusGetData data) {
							// A null reply changes nothing and shows no toast.
							if (data !=null ) {
								if (!data.getStatus().equals("0")) {
									Toast.makeText(HeilsServiceActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
									
								} else {
									List<PaysStatusGetData.Pays> pays = data.getPaying();
									if (pays != null && pays.size() > 0) {
										// Only this branch makes ll_service visible, so it appears
										// only when at least one paid entry came back.
										ll_service.setVisibility(View.VISIBLE);
										for ( int i=0;i< pays.size();i++ ) {
											// Types "1", "2" and "3" map to txv_shop_time,
											// txv_shop_time1 and txv_shop_time2, and any other
											// type is skipped. If two entries share a type the
											// later one wins: type "2" with deadlines d1 then d2
											// leaves txv_shop_time1 showing d2.
											// DataTimeUtils.getStrTime formats each deadline after
											// the fixed prefix.
											if (pays.get(i).getType().equals("1")) {
												txv_shop_time.setText("有效期至" + DataTimeUtils.getStrTime(pays.get(i).getDeadline()));
												
											} else if (pays.get(i).getType().equals("2")) {
												txv_shop_time1.setText("有效期至" + DataTimeUtils.getStrTime(pays.get(i).getDeadline()));
												
											}else if (pays.get(i).getType().equals("3")) {
												txv_shop_time2.setText("有效期至" + DataTimeUtils.getStrTime(pays.get(i).getDeadline()));
												
											}
										}
										
									}  else {
										// A success reply with no paid entries shows this longer
										// toast instead of the service panel.
										Toast.makeText(HeilsServiceActivity.this, "暂时还没有购买任何服务",Toast.LENGTH_LONG).show();
									}
								
								}
							}

						}

					}, psdata, Url.SERVER_ADDRESS);

		}
	}


}
