/*
 * Tests for school notices: the list from its home tile and its paging, a push that opens the
 * list, the attend or leave replies and who sees them, the read colour, and who may publish and to
 * whom. notices signs a user in with a role id and waits for the first page of five; open scans
 * that page for a title, taps it and waits for the detail to fill its name. bar reads which of the
 * three bottom bars a detail shows, and people opens the attendance screen behind a button and
 * returns its text.
 */
package com.selvovan.smallblackboard.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.adapter.GuideImgViewPagerAdapter;
import com.selvovan.smallblackboard.db.bean.SchoolNotifyDBBean;
import com.selvovan.smallblackboard.net.bean.response.SchoolNotificationBean;
import com.selvovan.smallblackboard.ui.AttendOrLeaveDetailActivity;
import com.selvovan.smallblackboard.ui.NotificationDetailsActivity;
import com.selvovan.smallblackboard.ui.SchoolNotificationActivity;
import com.selvovan.smallblackboard.ui.SchoolNotificationSelectorActivity2;
import com.selvovan.smallblackboard.ui.WriteNotificatoinActivity;
import com.selvovan.smallblackboard.views.PullToRefreshView;
import com.selvovan.smallblackboard.views.treeview.Node;
import com.selvovan.smallblackboard.views.treeview.TreeListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

public class NoticeTest extends AppTestBase {

	private SchoolNotificationActivity notices(String user, String rid) {
		SchoolNotificationActivity list = (SchoolNotificationActivity) tile(home(user, rid), "学校通知");
		// Every list built here is expected to start with a first page of exactly five notices.
		rows(list, 5);
		return list;
	}

	private static ListView rows(SchoolNotificationActivity list, int count) {
		ListView lv = list.findViewById(R.id.school_notification_lv);
		// The wait only succeeds on an exact count, so callers must name the total they expect
		// after each page.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		return lv;
	}

	private static String title(ListView lv, int i) {
		return ((SchoolNotifyDBBean) lv.getItemAtPosition(i)).getTitle();
	}

	private static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	/** Taps the notice of that title and returns its detail once loaded. */
	private static NotificationDetailsActivity open(SchoolNotificationActivity list, String title) {
		// open waits for exactly five rows, so it only works on a list showing its first page.
		ListView lv = rows(list, 5);
		for (int i = 0; i < lv.getCount(); i++) {
			if (title.equals(title(lv, i))) {
				lv.performItemClick(row(lv, i), i, i);
				NotificationDetailsActivity detail = next(list, NotificationDetailsActivity.class);
				TextView name = detail.findViewById(R.id.txv_name);
				waitFor(() -> name.length() > 0);
				return detail;
			}
		}
		// A title missing from the first page fails the test rather than returning null.
		throw new AssertionError("no notice " + title);
	}

	/** The bottom bar shown: "attend", "num" or the state text. */
	private static String bar(NotificationDetailsActivity d) {
		boolean attend = d.findViewById(R.id.view_attend_or_leave).getVisibility() == View.VISIBLE;
		boolean num = d.findViewById(R.id.view_attend_num).getVisibility() == View.VISIBLE;
		boolean state = d.findViewById(R.id.view_state).getVisibility() == View.VISIBLE;
		// At most one bar may show; a detail with two visible bars fails here.
		assertTrue("one bar", (attend ? 1 : 0) + (num ? 1 : 0) + (state ? 1 : 0) <= 1);
		// An empty string means no bar is shown, e.g. a notice that asks for no reply.
		return attend ? "attend" : num ? "num" : state ? ((TextView) d.findViewById(R.id.bt_attend_stateImg)).getText().toString() : "";
	}

	private static String people(NotificationDetailsActivity d, int button) {
		d.findViewById(button).performClick();
		AttendOrLeaveDetailActivity a = next(d, AttendOrLeaveDetailActivity.class);
		TextView num = a.findViewById(R.id.txv_num);
		// The count text is filled once the attendance data loads, so the screen text is read
		// after it.
		waitFor(() -> num.length() > 0);
		return screenText(a);
	}

	@Test
	public void listFromTilePagesAndReloads() {
		SchoolNotificationActivity list = notices("13800000005", "51");
		String text = screenText(list);
		assertTrue(text, text.contains("校长通知\n2024-05-06 08:00\n期中考试安排"));
		assertTrue(text, text.contains("放假通知\n2024-04-28 16:00\n劳动节放假通知"));
		// This user sees no publish button.
		assertEquals(View.GONE, list.findViewById(R.id.title_right).getVisibility());
		PullToRefreshView pull = list.findViewById(R.id.main_pull_refresh_view);
		list.onFooterRefresh(pull);
		ListView lv = rows(list, 10);
		assertEquals("春季开学通知", title(lv, 9));
		// The third page holds a single notice, taking the list to eleven rows.
		list.onFooterRefresh(pull); // the last page loads too
		assertEquals("寒假放假通知", title(rows(list, 11), 10));
		// A header refresh goes back to the first page of five.
		list.onHeaderRefresh(pull);
		rows(list, 5);

		// a notice's picture pager: a refresh replaces the pages
		GuideImgViewPagerAdapter pictures = new GuideImgViewPagerAdapter(list, Arrays.asList(new SchoolNotificationBean.ImgItem()));
		pictures.refreshData(Arrays.asList(new SchoolNotificationBean.ImgItem(), new SchoolNotificationBean.ImgItem()));
		assertEquals(2, pictures.getCount());
	}

	@Test
	public void pushNotificationOpensTheList() {
		home("13800000005", "51");
		Context app = RuntimeEnvironment.getApplication();
		// The broadcast is addressed to the app's own package so its receiver gets it.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_MESSAGE, "新通知"));
		// The receiver posts a notification with id 0, whose content intent is then inspected.
		waitFor(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0) != null);
		Intent intent = shadowOf(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(0).contentIntent).getSavedIntent();
		assertEquals(SchoolNotificationActivity.class.getName(), intent.getComponent().getClassName());
		// Starting the list with the intent the notification carries loads it with the newest
		// notice first.
		assertEquals("期中考试安排", title(rows(start(SchoolNotificationActivity.class, intent), 5), 0));
	}

	@Test
	public void askLeaveThenTheSenderSeesWhoAndWhy() {
		NotificationDetailsActivity d = open(notices("13800000005", "51"), "期中考试安排");
		String text = screenText(d);
		assertTrue(text, text.contains("期中考试安排\n2024-05-06 08:00\n期中考试定于5月15日至16日进行"));
		// The recipient has not replied yet, so the attend and leave buttons show.
		assertEquals("attend", bar(d));
		d.findViewById(R.id.button_leave).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView reasons = pop.getContentView().findViewById(R.id.reasonList);
		// Asking leave opens a popup of three reasons; picking the first sends the reply.
		assertEquals(3, reasons.getCount());
		reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
		// The bar turns into the leave state with its reason, and the popup is dismissed.
		waitFor(() -> bar(d).equals("已请假(生病)"));
		assertFalse(pop.isShowing());
		JsonObject reply = server.first("notice_replies", "nid", "112", "rid", "51");
		// The stored reply for notice 112 and role 51 has join "0".
		assertEquals("0", BackendServer.str(reply, "join"));

		NotificationDetailsActivity sender = open(notices("13800000001", "11"), "期中考试安排");
		// The sender gets the counts bar instead of buttons.
		assertEquals("num", bar(sender));
		// The leave list now counts one person with a reason, and the attend list counts none.
		assertTrue(people(sender, R.id.reason_attend_by_num).contains("共1人\n张小明：生病"));
		assertTrue(people(sender, R.id.bt_attend_num).contains("共0人"));
	}

	@Test
	public void eachJoinValueShowsItsBar() {
		// seeded replies to 家长会通知: 张小红 attends, 赵强 asked leave (有事)
		NotificationDetailsActivity sender = open(notices("13800000001", "11"), "家长会通知");
		// The seeded replies give the sender one attendee.
		assertEquals("num", bar(sender));
		assertTrue(people(sender, R.id.bt_attend_num).contains("共1人\n张小红"));
		// Each replying user sees the state bar matching their stored reply.
		assertEquals("已参加", bar(open(notices("13800000005", "52"), "家长会通知")));
		assertEquals("已请假(有事)", bar(open(notices("13800000003", "31"), "家长会通知")));
		// 李敏 has not replied to 期中考试安排
		NotificationDetailsActivity open = open(notices("13800000002", "21"), "期中考试安排");
		assertEquals("attend", bar(open));
		// Attending from the buttons turns the bar into the attended state.
		open.findViewById(R.id.button_attend).performClick();
		waitFor(() -> bar(open).equals("已参加"));
		// a notice that is not the principal's asks for nothing
		assertEquals("", bar(open(notices("13800000002", "21"), "劳动节放假通知")));
	}

	@Test
	public void openedNoticeTakesTheReadColour() {
		SchoolNotificationActivity list = notices("13800000005", "51");
		ListView lv = rows(list, 5);
		// color1 marks an unread notice and color4 a read one.
		int unread = list.getResources().getColor(R.color.color1), read = list.getResources().getColor(R.color.color4);
		assertEquals(unread, ((TextView) row(lv, 1).findViewById(R.id.tv_content)).getCurrentTextColor());
		open(list, "劳动节放假通知").finish();
		// onResume stands in for coming back, and the list reloads so row 1 picks up the read
		// colour while row 0 stays unread.
		list.onResume(); // back from the detail
		assertEquals(read, ((TextView) row(lv, 1).findViewById(R.id.tv_content)).getCurrentTextColor());
		assertEquals(unread, ((TextView) row(lv, 0).findViewById(R.id.tv_content)).getCurrentTextColor());
	}

	@Test
	public void principalPublishesToAClassAndATeacher() {
		SchoolNotificationActivity list = notices("13800000001", "11");
		list.findViewById(R.id.title_right).performClick();
		SchoolNotificationSelectorActivity2 selector = next(list, SchoolNotificationSelectorActivity2.class);
		TreeListView tree = selector.findViewById(R.id.tree);
		// The recipient tree shows seven nodes once loaded.
		waitFor(() -> tree.getCount() == 7);
		for (String name : new String[] { "一年级(1)班(学生)", "赵强" }) {
			for (int i = 0; i < tree.getCount(); i++) {
				if (((Node) tree.getItemAtPosition(i)).getTitle().equals(name)) {
					// Every node whose title matches is clicked, selecting one class and one
					// teacher.
					tree.performItemClick(tree.getAdapter().getView(i, null, tree), i, i);
				}
			}
		}
		selector.findViewById(R.id.title_right).performClick();
		WriteNotificatoinActivity write = next(selector, WriteNotificatoinActivity.class);
		((EditText) write.findViewById(R.id.edt_title)).setText("六一儿童节活动");
		((EditText) write.findViewById(R.id.edt_content)).setText("6月1日上午举行游园活动。");
		write.findViewById(R.id.title_right).performClick();
		// The writer finishes itself once the notice is published.
		waitFor(write::isFinishing);
		assertEquals("发布成功", toast());
		JsonObject n = server.first("notices", "title", "六一儿童节活动");
		// The stored notice names class "1" in cids and teacher "31" in tids.
		assertEquals("1", BackendServer.str(n, "cids"));
		assertEquals("31", BackendServer.str(n, "tids"));
		list.onResume(); // back from the detail
		// onResume reloads the list, with the new notice on top.
		waitFor(() -> title(rows(list, 5), 0).equals("六一儿童节活动"));
		// its recipients see it; a parent of the other class does not
		assertEquals("六一儿童节活动", title(rows(notices("13800000005", "51"), 5), 0));
		assertEquals("六一儿童节活动", title(rows(notices("13800000003", "31"), 5), 0));
		// The user signed in with role 52 is outside the chosen class, so their newest notice is
		// unchanged.
		assertEquals("期中考试安排", title(rows(notices("13800000005", "52"), 5), 0));
	}

	@Test
	public void publishButtonOnlyForPrincipalAndHeadTeacher() {
		SchoolNotificationActivity principal = notices("13800000001", "11");
		assertEquals("发布通知", ((TextView) principal.findViewById(R.id.title_right)).getText().toString());
		assertEquals(View.VISIBLE, principal.findViewById(R.id.title_right).getVisibility());
		SchoolNotificationActivity head = notices("13800000002", "21");
		assertEquals(View.VISIBLE, head.findViewById(R.id.title_right).getVisibility());
		// The head teacher's button skips the recipient tree and opens the writer with only class
		// "1" chosen.
		head.findViewById(R.id.title_right).performClick();
		// the head teacher writes straight to his own class
		Intent intent = shadowOf(head).getNextStartedActivity();
		assertEquals(WriteNotificatoinActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(Arrays.asList("1"), intent.getStringArrayListExtra("mcidlist"));
		// The other two roles get no publish button.
		assertEquals(View.GONE, notices("13800000003", "31").findViewById(R.id.title_right).getVisibility());
		assertEquals(View.GONE, notices("13800000005", "51").findViewById(R.id.title_right).getVisibility());
	}
}
