/*
 * Covers the teacher's text-message path: picking parents from the class list, writing the text
 * with its 120-character counter, sending it, and the server refusing a sensitive word. It also
 * pages the message history while the network is down, while the server fails a page, and after
 * the server is working again. The helpers recipients and send chain into each other: recipients
 * waits for the two-student class list, and send selects parents, moves to the text screen and
 * submits.
 */
package com.selvovan.smallblackboard.homework;

import static com.selvovan.smallblackboard.homework.HomeworkTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.practice.StudyTest;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.SmsCheckBoxActivity;
import com.selvovan.smallblackboard.ui.SmsHistoryShowActivity;
import com.selvovan.smallblackboard.ui.SmsMessageComitActivity;
import com.selvovan.smallblackboard.ui.SmsOrHomeworkActivity;
import com.selvovan.smallblackboard.ui.SystemManagerActivity;
import com.selvovan.smallblackboard.views.PullToRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import backend.HomeworkMethods;

public class SmsTest extends AppTestBase {

	/** 布置作业 → 短信发布: the class list once loaded. */
	private SmsCheckBoxActivity recipients() {
		// Entry 1 of the 布置作业 menu opens the recipient list, and the class list of teacher rid 21
		// holds two students.
		SmsOrHomeworkActivity menu = (SmsOrHomeworkActivity) tile(home("13800000002", "21"), "布置作业");
		click(menu.findViewById(R.id.setListView), 1);
		SmsCheckBoxActivity box = next(menu, SmsCheckBoxActivity.class);
		ListView lv = box.findViewById(R.id.stu_name_lv);
		waitFor(() -> lv.getAdapter() != null && lv.getCount() == 2);
		return box;
	}

	private static boolean checked(ListView lv, int i) {
		// The check state is read from a freshly built row, so it reflects the adapter's stored
		// selection rather than a recycled view.
		return ((CheckBox) lv.getAdapter().getView(i, null, lv).findViewById(R.id.ck_select)).isChecked();
	}

	/** Types the text one character at a time, at the cursor, as a keyboard does. */
	private static void type(EditText e, String text) {
		for (char c : text.toCharArray()) {
			// Inserting at the selection start, one character per edit, fires the text watcher
			// once for every keystroke, as a keyboard does.
			e.getText().insert(e.getSelectionStart(), String.valueOf(c));
		}
	}

	/** Selects the first student (or all), goes on to the text screen and sends the text. */
	private SmsMessageComitActivity send(SmsCheckBoxActivity box, boolean all, String text) {
		ListView lv = box.findViewById(R.id.stu_name_lv);
		// Continuing with nobody selected is refused with a toast, so the selection below always
		// starts from an empty list.
		box.findViewById(R.id.title_right_btn).performClick();
		assertEquals("请选择要发送的学生家长", toast());
		if (all) {
			box.findViewById(R.id.all_selelct).performClick();
		} else {
			click(lv, 0);
		}
		// Row 0 is checked in both modes, and row 1 is checked only when all students were
		// selected.
		assertEquals(true, checked(lv, 0));
		assertEquals(all, checked(lv, 1));
		box.findViewById(R.id.title_right_btn).performClick();
		SmsMessageComitActivity msg = next(box, SmsMessageComitActivity.class);
		EditText e = msg.findViewById(R.id.txt_smsmsg);
		e.setText(text);
		msg.findViewById(R.id.title_right).performClick();
		return msg;
	}

	@Test
	public void teacherSendsSmsToSelectedParents() {
		SmsCheckBoxActivity box = recipients();
		SmsMessageComitActivity msg = send(box, false, "明天带上美术工具");
		waitFor(() -> "发送短信成功".equals(toast()));
		// A successful send closes both the text screen and the recipient list.
		assertTrue(msg.isFinishing() && box.isFinishing());
		List<JsonObject> sent = server.rows("smsrecords", "content", "明天带上美术工具");
		assertEquals(1, sent.size());
		assertEquals("张小明 13800000005", BackendServer.str(sent.get(0), "stu_name") + " " + BackendServer.str(sent.get(0), "to"));
	}

	@Test
	public void refusedWordIsToldAndTheScreenStays() {
		SmsMessageComitActivity msg = send(recipients(), true, "不要和傻瓜玩");
		// The refusal names the offending word. No record is stored and the text screen stays open
		// for editing.
		waitFor(() -> "敏感词分别是傻瓜".equals(toast()));
		assertFalse(msg.isFinishing());
		assertEquals(0, server.rows("smsrecords", "content", "不要和傻瓜玩").size());
	}

	@Test
	public void smsCountsTo120Characters() {
		SmsCheckBoxActivity box = recipients();
		click(box.findViewById(R.id.stu_name_lv), 1);
		box.findViewById(R.id.title_right_btn).performClick();
		SmsMessageComitActivity msg = next(box, SmsMessageComitActivity.class);
		EditText e = msg.findViewById(R.id.txt_smsmsg);
		TextView limit = msg.findViewById(R.id.sms_edittext_wordlimit);
		type(e, "请按时交作业");
		// Six characters leave 120 − 6 = 114.
		assertEquals("还能输入114字符", limit.getText().toString());
		e.getText().delete(4, 6);
		// Deleting characters 4 to 6 removes two, which leaves 4 characters and 116.
		assertEquals("还能输入116字符", limit.getText().toString());
		e.getText().insert(4, "作业"); // pasted
		// Inserting two characters in the middle at once brings the count back to 114.
		assertEquals("还能输入114字符", limit.getText().toString());
		type(e, "一二三四五六七八九十".repeat(11) + "一二三四");
		// Typing 10 × 11 + 4 = 114 characters on top of the 6 already there reaches exactly 120,
		// so 0 remain.
		assertEquals(120, e.length());
		assertEquals("还能输入0字符", limit.getText().toString());
		// A 121st character is refused, so the length stays 120 and a toast warns about the limit.
		type(e, "多");
		assertEquals(120, e.length());
		assertEquals("你输入的字数已经超过了限制！", toast());
	}

	@Test
	public void smsHistoryPagesAndShowsText() {
		HomeActivity home = home("13800000002", "21");
		SystemManagerActivity system = (SystemManagerActivity) tile(home, "系统管理");
		system.findViewById(R.id.sms_history).performClick();
		SmsHistoryShowActivity history = next(system, SmsHistoryShowActivity.class);
		ListView lv = history.findViewById(R.id.mListView);
		// The first history page holds 10 records.
		waitFor(() -> lv.getAdapter() != null && lv.getCount() == 10);
		// a pull without network keeps the list and closes the footer
		ConnectivityManager cm = (ConnectivityManager) history.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager net = shadowOf(cm);
		// The current network info is saved so it can be restored after the offline pull.
		NetworkInfo up = cm.getActiveNetworkInfo();
		net.setActiveNetworkInfo(null);
		StudyTest.pullUp(history.findViewById(R.id.pull_refresh_view));
		assertEquals("当前网络不可用，请检查网络设置", toast());
		// Without a network, the loaded content stays visible and the footer's progress view is
		// hidden again.
		assertEquals(View.VISIBLE, history.findViewById(R.id.content).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.pull_to_load_progress).getVisibility());
		net.setActiveNetworkInfo(up);
		// a page the server refuses comes with the next pull
		server.register("board.smsrecord", (request, s) -> BackendServer.fail("系统繁忙"));
		StudyTest.pullUp(history.findViewById(R.id.pull_refresh_view));
		waitFor(() -> "获取数据失败".equals(toast()));
		// Registering the normal handlers again replaces the failing one. The next pull then
		// fetches the page that failed, which gives 11 rows.
		HomeworkMethods.register(server);
		StudyTest.pullUp(history.findViewById(R.id.pull_refresh_view));
		waitFor(() -> lv.getCount() == 11);
		TextView time = lv.getAdapter().getView(0, null, lv).findViewById(R.id.txv_smsrecoder_time);
		// The row shows only the month, day and time of the record.
		assertEquals("03-11 18:01", time.getText().toString());
		click(lv, 0);
		TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
		assertEquals("请家长督促孩子完成今天的作业。第2次提醒。", content.getText().toString());
		((PullToRefreshView.OnFooterRefreshListener) history).onFooterRefresh(null);
		// A further page request after the last page only shows a toast.
		assertEquals("已经没有更多内容了", toast());
	}
}
