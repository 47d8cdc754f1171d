/*
 * Tests for the practice section: working through a chapter and its result marks, collecting and
 * removing questions, the review screens and the pay gate a parent meets, and a trial account that
 * skips it. chapter walks from the home tile through the stage, grade and subject choice to the
 * first chapter's three questions, and answer gets one right, one wrong and leaves one unanswered
 * before submitting. The helpers read text through hidden views, tap rows by the text they show,
 * find pager pages by their number label, and run the paused main looper so page changes and
 * bindings settle. Several tests swap server handlers and then re-register PracticeMethods to
 * restore the defaults.
 */
package com.selvovan.smallblackboard.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.dialog.ComfirmDialog;
import com.selvovan.smallblackboard.fragment.BrushTopicActivity;
import com.selvovan.smallblackboard.ui.AccountSelectIdtityActivity;
import com.selvovan.smallblackboard.ui.BrushResultActivtity;
import com.selvovan.smallblackboard.ui.BrushSubjectActivity;
import com.selvovan.smallblackboard.ui.GradeListPracticeActivity;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.LoginActivity;
import com.selvovan.smallblackboard.ui.MyErrorSubjectActivity;
import com.selvovan.smallblackboard.ui.PayActivity;
import com.selvovan.smallblackboard.ui.PhotoActivity;
import com.selvovan.smallblackboard.ui.SmallStudyBSubjectActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import backend.AccountMethods;
import backend.BackendServer;
import backend.PracticeMethods;

/** 优刷题: practice a chapter, the result and its reviews, the payment gate, my wrong and collected questions. */
public class PracticeTest extends AppTestBase {

	/** The text of a view and its children, visible or not. */
	static String text(View v) {
		// A TextView adds its text and a newline only when non-empty, so options "1、2" and "2、3"
		// read as "1、2\n2、3\n".
		StringBuilder out = new StringBuilder(v instanceof TextView && ((TextView) v).length() > 0 ? ((TextView) v).getText() + "\n" : "");
		// The instanceof test in the loop condition ends the loop at once for views that are not
		// groups.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			out.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return out.toString();
	}

	/** Taps the row of an adapter view (once it has an adapter) that shows the text. */
	static void tap(AdapterView<?> list, String shown) {
		waitFor(() -> list.getAdapter() != null);
		// Rows are bound fresh and the first whose text contains the string is tapped; none
		// matching fails the test.
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text(row).contains(shown)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no row " + shown);
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The page of the question screen that shows "n/...". */
	static View page(BrushTopicActivity topics, int n) {
		ViewGroup pager = topics.findViewById(R.id.viewPager);
		waitFor(() -> pager.getChildCount() > 0);
		// Running the looper once lets pending page bindings finish before the number labels are
		// read.
		idle(0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The slash makes the match exact: n 1 matches "1/3" but not "11/20".
			if (((TextView) pager.getChildAt(i).findViewById(R.id.activity_topic_number)).getText().toString().startsWith(n + "/")) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page " + n);
	}

	static void pick(View page, int option) {
		((AdapterView<?>) page.findViewById(R.id.listview)).performItemClick(null, option, option);
		// Running the looper lets the move to the next page take place.
		idle(0);
	}

	/** Home → 优刷题 → 小学 → 一年级 数学 → 确定 → 第1单元练习: its three questions. */
	static BrushTopicActivity chapter(HomeActivity home) {
		BrushSubjectActivity subjects = (BrushSubjectActivity) tile(home, "优刷题");
		tap(subjects.findViewById(R.id.brush_gv), "小学");
		SmallStudyBSubjectActivity choose = next(subjects, SmallStudyBSubjectActivity.class);
		AdapterView<?> grades = choose.findViewById(R.id.grade_gv), subjectGrid = choose.findViewById(R.id.object_gv);
		// The first grade cell and the second subject cell are chosen before confirming.
		grades.getAdapter().getView(0, null, grades).findViewById(R.id.bt_grad).performClick();
		subjectGrid.getAdapter().getView(1, null, subjectGrid).findViewById(R.id.bt_grad).performClick();
		choose.findViewById(R.id.title_right_btn).performClick();
		GradeListPracticeActivity chapters = next(choose, GradeListPracticeActivity.class);
		assertEquals("一年级数学", ((TextView) chapters.findViewById(R.id.title_name)).getText().toString());
		tap(chapters.findViewById(R.id.grade_list), "第1单元练习");
		return next(chapters, BrushTopicActivity.class);
	}

	/** Picks the right option of question 1 and a wrong one of question 2; submits on page 3 unanswered. */
	static BrushResultActivtity answer(BrushTopicActivity topics) {
		// Option 1 of question 1 is right and option 0 of question 2 is wrong; question 3 is left
		// unanswered.
		pick(page(topics, 1), 1);
		pick(page(topics, 2), 0);
		page(topics, 3).findViewById(R.id.activity_topic_sumit).performClick();
		// Submitting asks for confirmation, and OK opens the result screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		return next(topics, BrushResultActivtity.class);
	}

	static int mark(BrushResultActivtity result, int i) {
		AdapterView<?> grid = result.findViewById(R.id.gridview);
		View cell = grid.getAdapter().getView(i, null, grid);
		// The resource id the mark's background was created from tells correct, wrong and
		// unfinished apart.
		return shadowOf(cell.findViewById(R.id.brush_result_is_correct_img).getBackground()).getCreatedFromResId();
	}

	/** The pay dialog (PaysDailogUtils) once it shows. */
	static AlertDialog payDialog() {
		// Only an alert carrying the pay message counts, so other dialogs shown on the way are
		// ignored.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "您还没有购买该服务，购买后即可使用".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void practiceAChapterMarksTheResult() {
		BrushTopicActivity topics = chapter(home("13800000002", "21"));
		View first = page(topics, 1);
		assertTrue(text(first).contains("第1单元练习\n1/3\n1 + 2 = ?\n1、2\n2、3\n3、4"));
		TextView collect = topics.findViewById(R.id.titlebar_right_txv2);
		collect.performClick();
		// Collecting turns the label to its cancel form and stores a queststore row; tapping again
		// removes both.
		waitFor(() -> "取消收藏".contentEquals(collect.getText()));
		assertNotNull(server.first("queststore", "uid", "2", "quest_id", "101"));
		collect.performClick();
		waitFor(() -> "收藏".contentEquals(collect.getText()));
		assertNull(server.first("queststore", "uid", "2", "quest_id", "101"));
		// an option picked moves on to the next question
		pick(first, 1);
		// Picking an option moves the pager on to item 1.
		assertEquals(1, ((ViewPager) topics.findViewById(R.id.viewPager)).getCurrentItem());
		BrushResultActivtity result = answer(topics);
		assertEquals(R.drawable.jtzt_icon_entrance_correct, mark(result, 0));
		assertEquals(R.drawable.jtzt_icon_entrance_wrong, mark(result, 1));
		assertEquals(R.drawable.jtzt_icon_entrance_unfinished, mark(result, 2));
		// Only the wrong question, 102, is added to the wrong-question store; the right one, 101,
		// is not.
		waitFor(() -> "已帮您把错题添加到我的错题库".equals(toast()));
		assertNotNull(server.first("questwrong", "uid", "2", "quest_id", "102"));
		assertNull(server.first("questwrong", "uid", "2", "quest_id", "101"));
		// a number opens that question
		AdapterView<?> grid = result.findViewById(R.id.gridview);
		// Tapping the second question's number opens the review on pager item 1, titled through
		// the static titleTxv.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.brush_result_topic_num_btn).performClick();
		BrushTopicActivity second = next(result, BrushTopicActivity.class);
		assertEquals(1, ((ViewPager) second.findViewById(R.id.viewPager)).getCurrentItem());
		assertEquals("全部解析", BrushTopicActivity.titleTxv.getText().toString());
	}

	@Test
	public void aChapterWithoutQuestionsHasNothingToCollectAndTheNextOneLoads() {
		HomeActivity home = home("13800000002", "21");
		// The chapter handler now returns only success with no questions.
		server.register("school.chapter", (req, srv) -> BackendServer.ok());
		BrushTopicActivity empty = chapter(home);
		// Once the empty chapter shows its pager, tapping collect must not fail with nothing to
		// collect.
		waitFor(() -> empty.findViewById(R.id.viewPager).getVisibility() == View.VISIBLE);
		empty.findViewById(R.id.titlebar_right_txv2).performClick();
		// Restoring the default handlers lets the next chapter load its questions.
		PracticeMethods.register(server);
		assertTrue(text(page(chapter(home), 1)).contains("1 + 2 = ?"));
	}

	@Test
	public void reviewsNeedAPaidPackageForAParent() {
		BrushResultActivtity result = answer(chapter(home("13800000005", "51")));
		result.findViewById(R.id.btn_all_ti).performClick();
		// A parent without a package meets the pay dialog.
		payDialog();
		// Marking the package paid with an expiry one hour ahead, now in seconds plus 3600, opens
		// the reviews.
		AccountMethods.markPaid(server, "5", "1", System.currentTimeMillis() / 1000 + 3600);
		result.findViewById(R.id.btn_error_ti).performClick();
		waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
		BrushTopicActivity wrong = next(result, BrushTopicActivity.class);
		assertEquals("错题解析", BrushTopicActivity.titleTxv.getText().toString());
		// One second of looper time lets the wrong-question review bind its answer and analysis.
		idle(1000);
		assertTrue(screenText(wrong).contains("1/1\n5 - 3 = ?\n1、1\n2、2\n3、3\n正确答案是\n2\n，你的答案是\n1\n解析\n5 减 3 等于 2。"));
		wrong.finish();
		result.findViewById(R.id.btn_all_ti).performClick();
		waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
		BrushTopicActivity all = next(result, BrushTopicActivity.class);
		((ViewPager) all.findViewById(R.id.viewPager)).setCurrentItem(2);
		idle(1000);
		View third = page(all, 3);
		assertTrue(text(third).contains("正确答案是\n3\n你没有作答"));
		AdapterView<?> pictures = third.findViewById(R.id.img_error_gv);
		pictures.getAdapter().getView(0, null, pictures).performClick();
		// Tapping its solution picture opens the photo screen with the file's URL on the test
		// server.
		assertEquals(server.baseUrl() + "/files/pr_solution.png", next(all, PhotoActivity.class).getIntent().getStringExtra("URL"));
	}

	@Test
	public void myWrongQuestionsNeedAPaidPackageForAParent() {
		BrushSubjectActivity subjects = (BrushSubjectActivity) tile(home("13800000005", "51"), "优刷题");
		AdapterView<?> grid = subjects.findViewById(R.id.brush_gv);
		tap(grid, "我的错题");
		// Confirming the pay dialog starts the payment screen.
		payDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(PayActivity.class.getName(), shadowOf(subjects).getNextStartedActivity().getComponent().getClassName());
		AccountMethods.markPaid(server, "5", "1", System.currentTimeMillis() / 1000 + 3600);
		tap(grid, "我的收藏");
		// Once paid, the collection opens without the dialog.
		waitFor(() -> shadowOf(subjects).peekNextStartedActivity() != null);
		MyErrorSubjectActivity collected = next(subjects, MyErrorSubjectActivity.class);
		waitFor(() -> screenText(collected).contains("一年级数学"));
		assertTrue(screenText(collected).contains("我的收藏"));
	}

	@Test
	public void collectedListShowsOnceAQuestionIsCollected() {
		HomeActivity home = home("13800000002", "21");
		BrushSubjectActivity subjects = (BrushSubjectActivity) tile(home, "优刷题");
		tap(subjects.findViewById(R.id.brush_gv), "我的收藏");
		MyErrorSubjectActivity collected = next(subjects, MyErrorSubjectActivity.class);
		ExpandableListView groups = collected.findViewById(R.id.my_expandableListView);
		// With nothing collected the group list stays hidden.
		waitFor(() -> groups.getVisibility() == View.GONE);
		BrushTopicActivity topics = chapter(home);
		page(topics, 1);
		TextView collect = topics.findViewById(R.id.titlebar_right_txv2);
		collect.performClick();
		waitFor(() -> "取消收藏".contentEquals(collect.getText()));
		// onResume stands in for coming back and reloads the list, which now shows the collected
		// question's group.
		collected.onResume(); // back on the collected list
		waitFor(() -> groups.getAdapter() != null);
		assertEquals(View.VISIBLE, groups.getVisibility());
		assertTrue(screenText(collected).contains("我的收藏\n一年级数学"));
	}

	@Test
	public void aTrialAccountNeedsNoPackage() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		// The login screen's account link opens the trial account list, and picking one lands on
		// home.
		login.findViewById(R.id.tv_name).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		AccountSelectIdtityActivity trial = next(login, AccountSelectIdtityActivity.class);
		tap(trial.findViewById(R.id.account_lv), "13700000005");
		waitFor(() -> shadowOf(trial).peekNextStartedActivity() != null);
		BrushSubjectActivity subjects = (BrushSubjectActivity) tile(next(trial, HomeActivity.class), "优刷题");
		tap(subjects.findViewById(R.id.brush_gv), "我的错题");
		MyErrorSubjectActivity wrong = next(subjects, MyErrorSubjectActivity.class);
		// The trial account opens its wrong questions without a pay dialog.
		waitFor(() -> screenText(wrong).contains("一年级数学"));
	}

	@Test
	public void removeAWrongQuestion() {
		BrushSubjectActivity subjects = (BrushSubjectActivity) tile(home("13800000002", "21"), "优刷题");
		tap(subjects.findViewById(R.id.brush_gv), "我的错题");
		MyErrorSubjectActivity wrong = next(subjects, MyErrorSubjectActivity.class);
		ExpandableListView groups = wrong.findViewById(R.id.my_expandableListView);
		waitFor(() -> groups.getAdapter() != null);
		assertTrue(screenText(wrong).contains("我的错题\n一年级数学"));
		groups.expandGroup(0);
		tap(groups, "第1单元练习");
		BrushTopicActivity left = next(wrong, BrushTopicActivity.class);
		// a removal that fails after the screen is left changes nothing
		CountDownLatch held = failLater("school.equestdrop");
		page(left, 1).findViewById(R.id.item_control_wrong_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		leave(left);
		fail(held);
		// The default handlers come back, and the question must still be there when the chapter is
		// reopened.
		PracticeMethods.register(server);
		tap(groups, "第1单元练习");
		BrushTopicActivity topics = next(wrong, BrushTopicActivity.class);
		View question = page(topics, 1);
		assertTrue(text(question).contains("图中有几个苹果？"));
		// Checking the question expands its answer and analysis.
		question.findViewById(R.id.item_control_wrong_check).performClick();
		assertTrue(screenText(topics).contains("收起结果\n正确答案是\n3\n你没有作答\n解析\n一个一个地数，共 6 个。"));
		// a dialog given its title and message before it shows, and no listener
		ComfirmDialog ask = new ComfirmDialog(topics);
		ask.setTitle("提示");
		ask.setMsg("是否退出练习？");
		ask.show();
		assertEquals("提示 是否退出练习？", ((TextView) ask.findViewById(R.id.title_txv)).getText() + " " + ((TextView) ask.findViewById(R.id.msg_txv)).getText());
		ask.findViewById(R.id.cancle_btn).performClick();
		assertFalse(ask.isShowing());
		question.findViewById(R.id.item_control_wrong_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// A removal that succeeds finishes the screen, shows a toast and deletes the
		// wrong-question row for question 103.
		waitFor(topics::isFinishing);
		assertEquals("移除成功", toast());
		assertNull(server.first("questwrong", "uid", "2", "quest_id", "103"));
	}
}
