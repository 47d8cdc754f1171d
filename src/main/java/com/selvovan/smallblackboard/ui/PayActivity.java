/*
 * Lets the user pick a number of months for three fixed service packages, totals the price, pays
 * through PayTask and then records each paid package on the server. PaysAdapter reports a month
 * choice through setPrice, which stores it in plist and refreshes both the list and the footer
 * totals. pay builds an order string, runs PayTask on a worker thread and hands the result back to
 * the UI thread. Only a result starting with resultStatus={9000} leads to record, which sends one
 * request per chosen package and finishes the activity once every request has succeeded.
 */
package com.selvovan.smallblackboard.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.PaysAdapter;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.net.bean.request.PaysResultSendData;
import com.selvovan.smallblackboard.net.bean.response.PaysResultGetData;
import com.selvovan.smallblackboard.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购买服务：选各服务包的月数，合计后去支付；支付成功才把订单记到服务器
 */
public class PayActivity extends BaseActivity implements PaysAdapter.addPaysCallBack {

	/** 一个服务包；type与user.paying的type相同（1 优刷题，2 成长报告，3 优专家） */
	public static class PayContent {
		private final String type;
		private final String title;
		private final int price;
		private final int nian;
		private int month;

		public PayContent(String type, String title, int price, int nian) {
			this.type = type;
			this.title = title;
			this.price = price;
			this.nian = nian;
		}

		public String getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		/** 元/月 */
		public int getPrice() {
			return price;
		}

		/** 元/年 */
		public int getNian() {
			return nian;
		}

		/** 选的月数 */
		public int getMonth() {
			return month;
		}

		/** 选的月数的价钱：满12个月按年价 */
		public int getPricesPay() {
			// Whole years are charged at the yearly price and the rest at the monthly price; for
			// example, 14 months at 10 a month and 100 a year gives 1*100 + 2*10 = 120.
			return month / 12 * nian + month % 12 * price;
		}

		void setMonth(int month) {
			this.month = month;
		}
	}

	/**
	 * The list order is the index that setPrice receives from the adapter.
	 */
	private final List<PayContent> plist = new ArrayList<PayContent>();
	private PaysAdapter adapter;
	private TextView pay_count, pay_yuan;
	private RoleListDBBean mrd;
	/** 还没回复的board.record个数 */
	int pending;

	@Override
	public void initParameter() {
		mrd = DemoApplication.getInstance().getMrd();
		// Arguments are type, title, monthly price and yearly price.
		plist.add(new PayContent("1", "优刷题", 10, 100));
		plist.add(new PayContent("2", "成长报告", 15, 150));
		plist.add(new PayContent("3", "优专家", 20, 200));
	}

	@Override
	public void initView() {
		setContentView(R.layout.pays_select_activity);
		findViewById(R.id.back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_name)).setText("购买服务");
		ListView listView = (ListView) findViewById(R.id.pay_listview);
		View total = View.inflate(this, R.layout.pays_item, null);
		pay_count = (TextView) total.findViewById(R.id.pay_count);
		pay_yuan = (TextView) total.findViewById(R.id.pay_yuan);
		// The totals footer is added with isSelectable false, so taps on it are ignored.
		listView.addFooterView(total, null, false);
		adapter = new PaysAdapter(plist, this, this);
		listView.setAdapter(adapter);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		showTotal();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.btn_ok:
			pay();
			break;
		}
	}

	@Override
	public void setPrice(int price, int i) {
		plist.get(i).setMonth(price);
		adapter.notifyDataSetChanged();
		showTotal();
	}

	/**
	 * Adds getPricesPay over all packages; it is 0 when nothing is chosen, which pay rejects.
	 */
	final int total() {
		int sum = 0;
		for (PayContent c : plist) {
			sum += c.getPricesPay();
		}
		return sum;
	}

	final void showTotal() {
		int months = 0;
		for (PayContent c : plist) {
			months += c.getMonth();
		}
		pay_count.setText("共" + months + "个月");
		pay_yuan.setText("合计：￥" + total());
	}

	/** 交给支付宝；它在后台线程里等结果 */
	private void pay() {
		final int total = total();
		if (total == 0) {
			Toast.makeText(this, "请选择要购买的服务", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			return;
		}
		// Joins the current time in milliseconds with the rid. The same string goes with every
		// record request, so the server entries can be matched to this one payment.
		final String order = System.currentTimeMillis() + "_" + mrd.getRid();
		final String orderInfo = "out_trade_no=\"" + order + "\"&subject=\"小黑板服务\"&total_fee=\"" + total + "\"";
		// Disabled while PayTask runs so a second tap cannot start a parallel payment; it is
		// enabled again only when the payment does not succeed.
		findViewById(R.id.btn_ok).setEnabled(false);
		// PayTask.pay blocks until the payment ends, so it runs off the UI thread, and the result
		// is handled back on the UI thread because it touches views.
		new Thread(new Runnable() {
			public void run() {
				final String result = new PayTask(PayActivity.this).pay(orderInfo);
				runOnUiThread(new Runnable() {
					public void run() {
						if (result.startsWith("resultStatus={9000}")) {
							record(order);
						} else {
							findViewById(R.id.btn_ok).setEnabled(true);
							Toast.makeText(PayActivity.this, "支付未完成，没有扣费", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	/** 已付的订单：每个选了月数的服务包记一条 */
	final void record(String order) {
		for (PayContent c : plist) {
			// Packages left at 0 months were not paid for and get no record.
			if (c.getMonth() == 0) {
				continue;
			}
			PaysResultSendData data = new PaysResultSendData();
			data.id = mrd.getRid();
			data.order = order;
			data.price = String.valueOf(c.getPricesPay());
			data.time = String.valueOf(c.getMonth());
			data.service = c.getType();
			pending++;
			new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<PaysResultGetData>(PaysResultGetData.class) {
				@Override
				public void onFailure(Throwable error) {
					super.onFailure(error);
					Toast.makeText(PayActivity.this, "已支付，订单提交失败，请联系客服：" + data.order, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onSuccess(PaysResultGetData result) {
					if (result == null || !"0".equals(result.getStatus())) {
						onFailure(null);
					} else if (--pending == 0) {
						Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						finish();
					}
				}
			}, data, Url.SERVER_ADDRESS);
		}
	}
}
