/*
 * Drives a parent's renewal from the system-management screen through the package picker to
 * payment, checking that a refused payment leaves the server's pay_records table empty and only an
 * allowed one writes records. After paying, it reopens the service screen and checks the shown
 * expiry dates. The test depends on PayTask.allowPayments: it is 0 while the first attempt is
 * refused, and it is raised to 1 just before the second attempt.
 */
package com.selvovan.smallblackboard.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.HeilsServiceActivity;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.PayActivity;
import com.selvovan.smallblackboard.ui.SystemManagerActivity;
import com.selvovan.smallblackboard.ui.TeachCommentActivity;

import org.junit.After;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PayTest extends AppTestBase {

	/**
	 * Runs after every test, whether it passed or failed, so a later test never inherits the
	 * payment permission that renewalIsRecordedOnlyWhenPaid raises.
	 */
	@After
	public void noPayments() {
		PayTask.allowPayments(0);
	}

	/**
	 * Builds the expiry text the service screen shows: today plus one unit of the given Calendar
	 * field, formatted with the Chinese date pattern. For example, until(Calendar.MONTH) gives the
	 * date one month from the moment of the call, after the "有效期至" prefix.
	 */
	private static String until(int field) {
		Calendar c = Calendar.getInstance();
		c.add(field, 1);
		return "有效期至" + new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(c.getTime());
	}

	@Test
	public void renewalIsRecordedOnlyWhenPaid() {
		HomeActivity home = home("13800000005", "51");
		SystemManagerActivity system = (SystemManagerActivity) tile(home, "系统管理");
		system.findViewById(R.id.helis_service).performClick();
		HeilsServiceActivity service = next(system, HeilsServiceActivity.class);
		// Before the renewal, the service screen reports through a toast that nothing has been
		// bought yet.
		waitFor(() -> "暂时还没有购买任何服务".equals(toast()));
		service.findViewById(R.id.btn_renew).performClick();
		PayActivity pay = next(service, PayActivity.class);
		ListView packages = pay.findViewById(R.id.pay_listview);
		assertTrue(screenText(pay).contains("成长报告\n15元/月   150元/年"));
		// a year of practice (row 0, at the year price) and a month of growth reports (row 1)
		for (int i = 0; i < 12; i++) {
			packages.getChildAt(0).findViewById(R.id.add_btn_id).performClick();
		}
		packages.getChildAt(1).findViewById(R.id.add_btn_id).performClick();
		// Twelve taps on row 0 plus one tap on row 1 make 13 months. The total is the 100 the
		// server later records for the twelve practice months plus 15 for one month of reports,
		// which gives ¥115.
		assertEquals("共13个月", ((TextView) pay.findViewById(R.id.pay_count)).getText().toString());
		assertEquals("合计：￥115", ((TextView) pay.findViewById(R.id.pay_yuan)).getText().toString());

		pay.findViewById(R.id.btn_ok).performClick();
		// With allowPayments still 0, confirming ends in the "not completed" toast, and the
		// following assertion proves nothing was recorded.
		waitFor(() -> "支付未完成，没有扣费".equals(toast()));
		assertEquals(0, server.table("pay_records").size());

		// Lets the next payment go through. The same PayActivity is confirmed again, so the
		// package counts chosen above are reused.
		PayTask.allowPayments(1);
		pay.findViewById(R.id.btn_ok).performClick();
		waitFor(() -> "支付成功".equals(toast()));
		assertTrue(pay.isFinishing());
		List<String> records = new ArrayList<String>();
		// Each record is flattened to "rid:service,time,price" so that all rows can be compared as
		// one string.
		for (JsonElement e : server.table("pay_records")) {
			JsonObject r = e.getAsJsonObject();
			records.add(r.get("rid").getAsString() + ":" + r.get("service").getAsString() + "," + r.get("time").getAsString() + "," + r.get("price").getAsString());
		}
		// Sorting makes the comparison independent of the order in which the server stored the two
		// rows.
		Collections.sort(records);
		assertEquals("[51:1,12,100, 51:2,1,15]", records.toString());

		// A fresh HeilsServiceActivity built from the old intent has to load the service times
		// again, so it shows what the payment changed.
		HeilsServiceActivity again = start(HeilsServiceActivity.class, service.getIntent());
		TextView growth = again.findViewById(R.id.txv_shop_time1);
		// The expiry text arrives asynchronously, so the test waits for the prefix before
		// comparing full dates.
		waitFor(() -> growth.getText().toString().startsWith("有效期至"));
		// txv_shop_time1 shows the single month of reports, txv_shop_time shows the year of
		// practice, and txv_shop_time2 shows the service that was not bought.
		assertEquals(until(Calendar.MONTH), growth.getText().toString());
		assertEquals(until(Calendar.YEAR), ((TextView) again.findViewById(R.id.txv_shop_time)).getText().toString());
		assertEquals("未购买", ((TextView) again.findViewById(R.id.txv_shop_time2)).getText().toString());
		// now the growth reports open
		assertTrue(tile(home, "成长报告") instanceof TeachCommentActivity);
	}
}
