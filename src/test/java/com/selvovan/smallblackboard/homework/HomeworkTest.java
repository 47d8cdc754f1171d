/*
 * Covers the homework list for a parent and for teachers: paging, the homework and grade tabs,
 * date search, the detail and grade screens, and the teacher's menu for assigning homework and
 * publishing results. Helpers reach each screen the way a user does. pickDate answers the latest
 * date dialog, addPicture feeds a gallery picture through the result path, and newest reads back
 * the row the server stored. Teacher tests keep the ActivityController, so that pause().resume()
 * can make the list reload after a new entry is saved.
 */
package com.selvovan.smallblackboard.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.HomeWorkListDBBean;
import com.selvovan.smallblackboard.ui.AssignHomeworkActivity;
import com.selvovan.smallblackboard.ui.GradeDeailActivity;
import com.selvovan.smallblackboard.ui.HomeWorkActivity;
import com.selvovan.smallblackboard.ui.HomeWorkDeailActivity;
import com.selvovan.smallblackboard.ui.PhotoActivity;
import com.selvovan.smallblackboard.ui.PublishedResultsActivity;
import com.selvovan.smallblackboard.ui.SmsOrHomeworkActivity;
import com.selvovan.smallblackboard.util.DataTimeUtils;
import com.selvovan.smallblackboard.views.PullToRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendServer;

public class HomeworkTest extends AppTestBase {

	/** The homework list as a teacher reaches it: 布置作业 → 智能发布. */
	private ActivityController<HomeWorkActivity> teacherList(String user, String rid) {
		// Entry 0 of the menu's list is the one that starts HomeWorkActivity. The started intent
		// is then replayed into a fully set-up activity.
		SmsOrHomeworkActivity menu = (SmsOrHomeworkActivity) tile(home(user, rid), "布置作业");
		click(menu.findViewById(R.id.setListView), 0);
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(HomeWorkActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(HomeWorkActivity.class, intent).setup();
	}

	/**
	 * Performs a tap with a freshly built row view, passing the position as both the position and
	 * the id.
	 */
	static void click(AdapterView<?> list, int i) {
		list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
	}

	/** The titles of the list once it holds count rows. */
	private static String titles(HomeWorkActivity a, int count) {
		ListView lv = a.findViewById(R.id.list);
		// The test waits until the adapter is set and holds exactly count rows, so that partly
		// loaded pages are never read.
		waitFor(() -> lv.getAdapter() != null && lv.getCount() == count);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < count; i++) {
			// Titles are joined with single spaces and no trailing space, for example "语文作业 数学作业
			// 英语作业 …".
			s.append(((HomeWorkListDBBean) lv.getItemAtPosition(i)).getTitle()).append(i < count - 1 ? " " : "");
		}
		return s.toString();
	}

	/**
	 * Takes a 1-based month and converts it to the 0-based month that DatePickerDialog expects.
	 * For example, pickDate(2024, 3, 11) sets month index 2. Idling the main looper then runs the
	 * work the positive button posted.
	 */
	private static void pickDate(int year, int month, int day) {
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Searches a date without homework and waits for the message. */
	private static void searchEmptyDate(HomeWorkActivity list) {
		// The search is opened and submitted with 2024-01-08, a date for which the test expects
		// the "no homework" toast.
		list.findViewById(R.id.fl_search).performClick();
		pickDate(2024, 1, 8);
		list.findViewById(R.id.bt_search).performClick();
		waitFor(() -> "该日期下没有布置作业".equals(toast()));
	}

	/** Taps the grid's add cell, picks a picture from the gallery and waits for its upload. */
	static void addPicture(Activity a, AdapterView<?> grid) throws Exception {
		// The last cell of the grid is the add cell, so the count taken before the tap is both its
		// index and the number of pictures plus one.
		int count = grid.getCount();
		click(grid, count - 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.take_pt).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		// The URI embeds the cell count, so each call gets a different content URI. Every
		// registered stream serves the same PNG bytes.
		Uri uri = Uri.parse("content://gallery/" + count);
		byte[] png = Files.readAllBytes(Paths.get("stubs/backend/data/files/hw_page.png"));
		shadowOf(a.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
		// This delivers RESULT_OK, with the picture's URI, to the request the activity started for
		// its result.
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		// The upload is complete once the grid has grown by one cell.
		waitFor(() -> grid.getAdapter().getCount() == count + 1);
	}

	/** Opens the teacher's menu and taps one of its entries. */
	private static void menu(HomeWorkActivity list, int entry) {
		// The menu button must already be visible. For a parent it is GONE, so this assertion
		// fails if the account has no teacher menu.
		assertEquals(View.VISIBLE, list.findViewById(R.id.title_right).getVisibility());
		list.findViewById(R.id.title_right).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		pop.getContentView().findViewById(entry).performClick();
	}

	/**
	 * Returns the last homework row of the given type in the order that server.rows gives, or null
	 * when there is none.
	 */
	private JsonObject newest(String type) {
		JsonObject last = null;
		for (JsonObject r : server.rows("homework", "type", type)) {
			last = r;
		}
		return last;
	}

	@Test
	public void parentReadsHomeworkPagesAndDetail() {
		HomeWorkActivity list = (HomeWorkActivity) tile(home("13800000005", "51"), "作业");
		// The first page holds 10 rows. The footer refresh, called directly on the activity as its
		// listener, brings the total to 12.
		assertTrue(titles(list, 10).startsWith("语文作业 数学作业 英语作业"));
		((PullToRefreshView.OnFooterRefreshListener) list).onFooterRefresh(null);
		titles(list, 12);

		ListView lv = list.findViewById(R.id.list);
		click(lv, 0);
		HomeWorkDeailActivity detail = next(list, HomeWorkDeailActivity.class);
		TextView content = detail.findViewById(R.id.tv_content);
		waitFor(() -> content.length() > 0);
		assertEquals("背诵课文《春晓》，家长签字。", content.getText().toString());
		assertTrue(screenText(detail).contains("截止时间：2024-03-13"));
		// Opening the detail makes the server's homework row 801 gain the reader's rid 51, which
		// the list shows later as read.
		waitFor(() -> server.first("homework", "id", "801").toString().contains("\"51\""));
		AdapterView<?> pictures = detail.findViewById(R.id.homework_gridview);
		click(pictures, 0);
		assertTrue(next(detail, PhotoActivity.class).getIntent().getStringExtra("URL").endsWith("/files/hw_page.png"));

		// back on the list (tab 作业 again) the row is marked read
		list.findViewById(R.id.btn_homework_kind).performClick();
		waitFor(() -> "1".equals(((HomeWorkListDBBean) lv.getItemAtPosition(0)).getIsread()));
		// after that pull-up, a date without homework still says so and hides the list
		searchEmptyDate(list);
		// The empty-date search hides the list even though it had been paged to 12 rows.
		assertEquals(View.GONE, lv.getVisibility());
	}

	@Test
	public void parentOpensGrade() {
		HomeWorkActivity list = (HomeWorkActivity) tile(home("13800000005", "51"), "作业");
		titles(list, 10);
		list.findViewById(R.id.btn_grade_kind).performClick();
		// The grade tab holds one entry, and HomeWorkActivity.type is set to "2" for it.
		assertEquals("期中考试成绩", titles(list, 1));
		click(list.findViewById(R.id.list), 0);
		GradeDeailActivity grade = next(list, GradeDeailActivity.class);
		AdapterView<?> paper = grade.findViewById(R.id.gv_photo), score = grade.findViewById(R.id.gv_got_photo);
		waitFor(() -> paper.getAdapter() != null && score.getAdapter() != null);
		click(score, 0);
		// Only the score grid is tapped. Its first picture opens a viewer whose URL extra ends in
		// hw_score.png.
		assertTrue(shadowOf(grade).getNextStartedActivity().getStringExtra("URL").endsWith("/files/hw_score.png"));
	}

	@Test
	public void tabsAndDateSearchSendTheirTypes() {
		HomeWorkActivity list = (HomeWorkActivity) tile(home("13800000005", "51"), "作业");
		titles(list, 10);
		list.findViewById(R.id.btn_grade_kind).performClick();
		titles(list, 1);
		// HomeWorkActivity.type is static, so it shows which request type the latest load used:
		// "2" for the grade tab and "3" after a date search.
		assertEquals("2", HomeWorkActivity.type);
		list.findViewById(R.id.btn_homework_kind).performClick();
		titles(list, 10);
		list.findViewById(R.id.fl_search).performClick();
		pickDate(2024, 3, 11);
		list.findViewById(R.id.bt_search).performClick();
		assertEquals("3", HomeWorkActivity.type);
		assertEquals("数学作业", titles(list, 1));
		// The single match for 2024-03-11 carries its full timestamp, which shows the date search
		// filtered on that day.
		assertEquals("2024-03-11 16:11", ((HomeWorkListDBBean) ((ListView) list.findViewById(R.id.list)).getItemAtPosition(0)).getTime());
		click(list.findViewById(R.id.list), 0);
		next(list, HomeWorkDeailActivity.class);
	}

	@Test
	public void teacherMenuOnlyForRoles2And3() {
		HomeWorkActivity parent = (HomeWorkActivity) tile(home("13800000005", "51"), "作业");
		// The parent account keeps the menu button hidden, while the teacher account with rid 31
		// can open the menu and tap publish.
		assertEquals(View.GONE, parent.findViewById(R.id.title_right).getVisibility());
		menu(teacherList("13800000003", "31").get(), R.id.tv_publish_result);
	}

	@Test
	public void teacherAssignsHomework() throws Exception {
		ActivityController<HomeWorkActivity> c = teacherList("13800000002", "21");
		HomeWorkActivity list = c.get();
		titles(list, 10);
		searchEmptyDate(list);
		menu(list, R.id.tv_assign_homework);
		AssignHomeworkActivity assign = next(list, AssignHomeworkActivity.class);
		assign.findViewById(R.id.title_right).performClick();
		// Submitting before a subject is chosen is refused with a toast, and the screen stays
		// open.
		assertEquals("请选择科目", toast());
		assign.findViewById(R.id.rl_object).performClick();
		// Entry 1 of the subject dialog becomes course_id 2 with the title "数学作业" in the stored
		// row.
		click(ShadowDialog.getLatestDialog().findViewById(R.id.hw_list), 1);
		((EditText) assign.findViewById(R.id.et_homework)).setText("完成练习册第20页");
		assign.findViewById(R.id.rl_time).performClick();
		pickDate(2024, 3, 20);
		AdapterView<?> grid = assign.findViewById(R.id.homework_gridview);
		addPicture(assign, grid);
		// the picture's cell, taken again for the add cell, shows no picture
		View cell = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
		assertNull(((ImageView) cell.findViewById(R.id.iv_grid_img)).getDrawable());
		assign.findViewById(R.id.title_right).performClick();
		// The activity finishes only after the server accepts the homework, and the stored row is
		// read after that.
		waitFor(assign::isFinishing);

		// Type "1" rows are homework. The newest one is the one just assigned, checked field by
		// field: teacher, course, title, deadline and text.
		JsonObject hw = newest("1");
		assertEquals("21 2 数学作业 2024-03-20 完成练习册第20页", String.join(" ", BackendServer.str(hw, "tid"),
				BackendServer.str(hw, "course_id"), BackendServer.str(hw, "title"), BackendServer.str(hw, "deadline"), BackendServer.str(hw, "content")));
		String url = hw.getAsJsonArray("img").get(0).getAsString();
		// The last path segment of the image URL must be a key in server.files, which proves the
		// picture was uploaded before the homework was saved.
		assertTrue(server.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));

		// Pausing and resuming makes the list reload, so the new homework appears as the first row
		// stamped with today's date.
		c.pause().resume();
		ListView lv = list.findViewById(R.id.list);
		waitFor(() -> ((HomeWorkListDBBean) lv.getItemAtPosition(0)).getTime().startsWith(DataTimeUtils.getStringDate()));
		assertEquals("数学作业", ((HomeWorkListDBBean) lv.getItemAtPosition(0)).getTitle());
		assertEquals(View.VISIBLE, lv.getVisibility());
		View today = lv.getAdapter().getView(0, null, lv);
		// Only a row whose time is today shows the today marker.
		assertEquals(View.VISIBLE, today.findViewById(R.id.iv_homework_today).getVisibility());
		// that row, taken again for an older homework, drops the marker
		assertEquals(View.GONE, lv.getAdapter().getView(1, today, lv).findViewById(R.id.iv_homework_today).getVisibility());
	}

	@Test
	public void teacherPublishesResults() throws Exception {
		ActivityController<HomeWorkActivity> c = teacherList("13800000002", "21");
		HomeWorkActivity list = c.get();
		titles(list, 10);
		menu(list, R.id.tv_publish_result);
		PublishedResultsActivity publish = next(list, PublishedResultsActivity.class);
		publish.findViewById(R.id.title_right).performClick();
		assertEquals("请选择考试类型", toast());
		publish.findViewById(R.id.et_examination).performClick();
		// Entry 4 of the exam dialog is stored as test_id "5".
		click(ShadowDialog.getLatestDialog().findViewById(R.id.hw_list), 4);
		addPicture(publish, publish.findViewById(R.id.examination_gridview));
		addPicture(publish, publish.findViewById(R.id.results_gridview));
		publish.findViewById(R.id.title_right).performClick();
		waitFor(publish::isFinishing);

		JsonObject grade = newest("2");
		assertEquals("5", BackendServer.str(grade, "test_id"));
		// Each addPicture call targets a different grid, so the paper and the score each hold
		// exactly one image.
		assertEquals(1, grade.getAsJsonArray("img").size());
		assertEquals(1, grade.getAsJsonArray("scoreimg").size());
		c.pause().resume();
		// After the reload, the new result is listed before the existing "期中考试成绩".
		assertEquals("期末考试成绩 期中考试成绩", titles(list, 2));
	}
}
