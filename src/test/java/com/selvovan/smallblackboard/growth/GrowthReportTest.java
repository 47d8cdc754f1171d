/*
 * Checks the growth report screen that a parent reaches from Home. It covers the first and second
 * pages, the date search, opening a report, each report's face icon and the contact listener that
 * the screen registers. reports() taps the tile, waits for the payment check to start the screen
 * and builds it with a controller so tests can pause and resume it. paidForGrowth() must run
 * before reports(), so that the payment check lets the parent in. row() builds each row fresh from
 * the adapter, and text() and face() read that row's views.
 */
package com.selvovan.smallblackboard.growth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.CommentDetailsActivity;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.TeachCommentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.AccountMethods;

public class GrowthReportTest extends AppTestBase {

	/** Taps the growth report tile of a parent; the screen opens after the payment check. */
	private ActivityController<TeachCommentActivity> reports(HomeActivity home) {
		AdapterView<?> grid = home.findViewById(R.id.gv);
		for (int i = 0; i < grid.getCount(); i++) {
			// Scans every tile and taps each one named "成长报告". With no match nothing is started,
			// and the wait below is never met.
			if ("成长报告".equals(((HomeActivity.Picture) grid.getItemAtPosition(i)).getName())) {
				grid.performItemClick(null, i, i);
			}
		}
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		// Robolectric records started intents without launching them, so the screen is built from
		// the intent that Home started.
		return Robolectric.buildActivity(TeachCommentActivity.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	/** The parent has paid for growth reports (type 2). */
	private void paidForGrowth() {
		// The end time is in seconds, one day ahead: the current milliseconds divided by 1000,
		// plus 86400.
		AccountMethods.markPaid(server, "5", "2", System.currentTimeMillis() / 1000 + 86400);
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int face(View row) {
		// Returns the resource id the row image's background was created from, so tests compare
		// drawables by id.
		return shadowOf(row.findViewById(R.id.teacher_comment_item_img).getBackground()).getCreatedFromResId();
	}

	@Test
	public void reportsNewestFirstPagedSearchedAndOpened() {
		paidForGrowth();
		ActivityController<TeachCommentActivity> c = reports(home("13800000005", "51"));
		TeachCommentActivity screen = c.get();
		ListView list = screen.findViewById(R.id.teach_listview);
		// The first page holds ten reports, newest first.
		waitFor(() -> list.getCount() == 10);
		assertTrue(text(row(list, 0), R.id.teacher_comment_item_commentText_one).contains("[2024-05-25]"));
		assertTrue(text(row(list, 9), R.id.teacher_comment_item_commentText_one).contains("[2024-03-18]"));
		assertTrue(text(row(list, 0), R.id.teacher_comment_item_commentText_two).contains("一年级(1)班   张小明"));

		// Calling onFooterRefresh directly loads the next page, which adds two more reports for a
		// total of 12.
		screen.onFooterRefresh(screen.findViewById(R.id.pull_refresh_view));
		waitFor(() -> list.getCount() == 12);
		assertTrue(text(row(list, 11), R.id.teacher_comment_item_commentText_one).contains("[2024-03-04]"));

		list.performItemClick(null, 0, 0);
		CommentDetailsActivity detail = next(screen, CommentDetailsActivity.class);
		TextView content = detail.findViewById(R.id.comment_content);
		// The detail text loads asynchronously.
		waitFor(() -> content.length() > 0);
		assertEquals("期中考试各科成绩稳定，进步明显，值得表扬。", content.getText().toString());
		// Pausing and resuming the list repaints the rows: the opened report turns gray1 and
		// unopened ones stay black.
		c.pause().resume();
		assertEquals(screen.getResources().getColor(R.color.gray1), ((TextView) row(list, 0).findViewById(R.id.teacher_comment_item_commentText_one)).getCurrentTextColor());
		assertEquals(screen.getResources().getColor(R.color.black), ((TextView) row(list, 1).findViewById(R.id.teacher_comment_item_commentText_one)).getCurrentTextColor());

		screen.findViewById(R.id.search_fl).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 3 means April, which is why the field text then
		// shows month 04.
		dialog.updateDate(2024, 3, 11);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TextView date = screen.findViewById(R.id.et_search);
		waitFor(() -> "2024-04-11".contentEquals(date.getText()));
		screen.findViewById(R.id.bt_search).performClick();
		// The search leaves only that day's single report.
		waitFor(() -> list.getCount() == 1);
		assertTrue(text(row(list, 0), R.id.teacher_comment_item_commentText_one).contains("[2024-04-11]"));
		// the row shown after the search opens its own comment
		list.performItemClick(null, 0, 0);
		// After the search, clicking row 0 must pass the id of the report shown there, not the id
		// that held position 0 before the search.
		assertEquals("7006", next(screen, CommentDetailsActivity.class).getIntent().getStringExtra("id"));
	}

	@Test
	public void faceByGood() {
		paidForGrowth();
		ListView list = reports(home("13800000005", "51")).get().findViewById(R.id.teach_listview);
		waitFor(() -> list.getCount() == 10);
		// 2024-05-25 is good, 2024-05-18 is not
		assertEquals(R.drawable.view_smiling_face, face(row(list, 0)));
		assertEquals(R.drawable.view_crying_face, face(row(list, 1)));
	}

	@Test
	public void contactRemovalReachesTheReportScreensListener() throws Exception {
		// Makes "2_21" a contact before login, so the app's contact list holds it.
		EMChatManager.acceptAs("5_51", "2_21");
		paidForGrowth();
		TeachCommentActivity screen = reports(home("13800000005", "51")).get();
		assertTrue(DemoApplication.getInstance().getContactList().containsKey("2_21"));
		ListView list = screen.findViewById(R.id.teach_listview);
		waitFor(() -> list.getCount() == 10);
		// opening a report registers MyContactListener
		list.performItemClick(null, 0, 0);
		// Removal from the other side takes the contact out of DemoApplication's list at once;
		// this is checked without waiting.
		EMChatManager.deleteContactAs("2_21", "5_51");
		assertFalse(DemoApplication.getInstance().getContactList().containsKey("2_21"));
		// a contact added while the network is down, told on the chat service's own thread
		shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Runs the acceptance off the main thread. The listener must still show the no-network
		// toast and add the new contact.
		onOtherThread(() -> {
			EMChatManager.acceptAs("3_31", "5_51");
			return null;
		});
		waitFor(() -> "当前网络不可用，请检查网络设置".equals(toast()));
		assertTrue(DemoApplication.getInstance().getContactList().containsKey("3_31"));
	}
}
