/*
 * Tests for the meeting-record list: paging with a footer refresh, opening a record and its read
 * colour on return, and the retry buttons of the list and detail when there is no active network.
 * The rows helper waits for the list to hold an exact count, and open taps a freshly bound row and
 * returns the started detail activity. The network is switched off and back on through the shadow
 * ConnectivityManager, before a screen is opened, to bring up each retry view.
 */
package com.selvovan.smallblackboard.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.MettingRecordListDBBean;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.MeetingRecordDetailActivity;
import com.selvovan.smallblackboard.ui.MettingRecordActivity;
import com.selvovan.smallblackboard.views.PullToRefreshView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

public class MeetingRecordTest extends AppTestBase {

	private static ListView rows(MettingRecordActivity list, int count) {
		ListView lv = list.findViewById(R.id.metting_listview);
		// Waiting for an exact count means a call made after paging must name the new total, or
		// the wait never succeeds.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
		return lv;
	}

	private static MeetingRecordDetailActivity open(MettingRecordActivity list, int i) {
		ListView lv = list.findViewById(R.id.metting_listview);
		// The row is bound fresh and the position doubles as the item id.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		return next(list, MeetingRecordDetailActivity.class);
	}

	private static int colour(ListView lv, int i) {
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.metting)).getCurrentTextColor();
	}

	@Test
	public void listPagesAndOpensARecordWhichTurnsRead() {
		MettingRecordActivity list = (MettingRecordActivity) tile(home("13800000002", "21"), "会议纪要");
		ListView lv = rows(list, 5);
		assertEquals("期中总结会", ((MettingRecordListDBBean) lv.getItemAtPosition(0)).getTopic());
		// The footer refresh is called directly instead of with a swipe; it should take the list
		// from five rows to ten.
		list.onFooterRefresh((PullToRefreshView) list.findViewById(R.id.main_pull_refresh_view));
		rows(list, 10);
		MeetingRecordDetailActivity detail = open(list, 1);
		TextView content = detail.findViewById(R.id.tv_meeting_record_content);
		waitFor(() -> content.length() > 0);
		String text = screenText(detail);
		assertTrue(text, text.contains("会议详情\n期中考试工作会议\n2024-05-07 16:00\n确定期中考试监考安排"));
		detail.finish();
		// onResume is called by hand to stand in for coming back; the list reloads to its first
		// page of five.
		list.onResume(); // back from the detail
		rows(list, 5);
		// Row 1, the record opened, takes black_c while row 0 keeps black_b; lv is the same
		// ListView, rebound after the reload.
		assertEquals(list.getResources().getColor(R.color.black_c), colour(lv, 1));
		assertEquals(list.getResources().getColor(R.color.black_b), colour(lv, 0));
	}

	@Test
	public void retryButtonsReload() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager net = shadowOf(cm);
		// The active network is saved before it is cleared, so it can be put back for the retry.
		NetworkInfo up = cm.getActiveNetworkInfo();
		HomeActivity home = home("13800000001", "11");
		// With no active network the list opens on its retry layout.
		net.setActiveNetworkInfo(null);
		MettingRecordActivity list = (MettingRecordActivity) tile(home, "会议纪要");
		assertEquals(View.VISIBLE, list.findViewById(R.id.retry_layout).getVisibility());
		net.setActiveNetworkInfo(up);
		// Retrying once the network is back loads five rows and hides the retry layout.
		list.findViewById(R.id.btn_retry).performClick();
		rows(list, 5);
		assertEquals(View.GONE, list.findViewById(R.id.retry_layout).getVisibility());

		// Clearing the network before opening a record makes the detail show its network-fail
		// view.
		net.setActiveNetworkInfo(null);
		MeetingRecordDetailActivity detail = open(list, 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.network_fail_view).getVisibility());
		net.setActiveNetworkInfo(up);
		detail.findViewById(R.id.network_btn_retry).performClick();
		TextView content = detail.findViewById(R.id.tv_meeting_record_content);
		// After the retry the content loads and the detail's scroll view is shown.
		waitFor(() -> content.length() > 0);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.mettingdetail_sc).getVisibility());
	}
}
