package com.selvovan.smallblackboard.practice;

import static com.selvovan.smallblackboard.practice.PracticeTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.DemoApplication;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.hx.activity.ChatActivity;
import com.selvovan.smallblackboard.ui.CoachActivity;
import com.selvovan.smallblackboard.ui.CoachDetailActivity;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.SpeciaDetailActivity;
import com.selvovan.smallblackboard.ui.SpecialistActivity;
import com.selvovan.smallblackboard.ui.StudyActivity;
import com.selvovan.smallblackboard.ui.StudyDetailActivity;
import com.selvovan.smallblackboard.ui.StudyObjectListActivity;
import com.selvovan.smallblackboard.ui.SubjectStudyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

/** 在线学习, 优辅导 and 优专家. */
public class StudyTest extends AppTestBase {

	/** Drags the view's content up past its end and lets go (the footer's "load more"). */
	public static void pullUp(View view) {
		long t = SystemClock.uptimeMillis();
		int[] ys = { 400, 300, 100, 100 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(t, t + i, actions[i], 50, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	static int rows(StudyObjectListActivity list) {
		AdapterView<?> lessons = list.findViewById(R.id.study_listview);
		return lessons.getAdapter() == null ? 0 : lessons.getCount();
	}

	@Test
	public void lessonsBySubjectAndPage() {
		StudyActivity study = (StudyActivity) tile(home("13800000002", "21"), "在线学习");
		tap(study.findViewById(R.id.gv), "同步课堂");
		SubjectStudyActivity subjects = next(study, SubjectStudyActivity.class);
		tap(subjects.findViewById(R.id.gridview), "一年级同步");
		StudyObjectListActivity list = next(subjects, StudyObjectListActivity.class);
		waitFor(() -> rows(list) == 3);
		// the subject filter
		list.findViewById(R.id.header).performClick();
		Dialog choices = ShadowDialog.getLatestDialog();
		tap(choices.findViewById(R.id.listview), "数学");
		waitFor(() -> screenText(list).contains("认识图形"));
		assertEquals(3, rows(list));
		assertEquals("数学", ((TextView) list.findViewById(R.id.textView1)).getText().toString());
		list.findViewById(R.id.header).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.default_item).performClick();
		waitFor(() -> screenText(list).contains("拼音 a o e"));
		// the next pages come below, the last one too
		pullUp(list.findViewById(R.id.pull_to_refresh));
		waitFor(() -> rows(list) == 6);
		pullUp(list.findViewById(R.id.pull_to_refresh));
		waitFor(() -> rows(list) == 8);
		// a filter after paging starts again from its first page, and its next page keeps the subject
		list.findViewById(R.id.header).performClick();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.listview), "数学");
		waitFor(() -> rows(list) == 3);
		pullUp(list.findViewById(R.id.pull_to_refresh));
		waitFor(() -> screenText(list).contains("比较大小"));
		assertEquals(4, rows(list));
		tap(list.findViewById(R.id.study_listview), "认识钟表");
		StudyDetailActivity detail = next(list, StudyDetailActivity.class);
		waitFor(() -> screenText(detail).contains("认识钟表\n阳光小学 赵老师"));
	}

	@Test
	public void coaching() {
		CoachActivity coaches = (CoachActivity) tile(home("13800000005", "51"), "优辅导");
		tap(coaches.findViewById(R.id.coach_gv), "郑老师");
		CoachDetailActivity detail = next(coaches, CoachDetailActivity.class);
		waitFor(() -> screenText(detail).contains("郑老师"));
		assertTrue(screenText(detail).contains("英语专业八级。\n辅导科目\n英语\n辅导方式\n小班课\n辅导时间\n周日下午\n计费\n60元/小时"));
	}

	@Test
	public void askAnExpert() throws Exception {
		// 孙主任 (chat name 4_41) is already a contact of the parent 5_51
		EMChatManager.inviteAs("4_41", "5_51", "");
		EMChatManager.acceptAs("5_51", "4_41");
		HomeActivity home = home("13800000005", "51");
		SpecialistActivity experts = (SpecialistActivity) tile(home, "优专家");
		waitFor(() -> screenText(experts).contains("孙主任\n家庭教育"));
		AdapterView<?> grid = experts.findViewById(R.id.gv);
		assertEquals(3, grid.getCount());
		experts.findViewById(R.id.specialist_head).performClick();
		SpeciaDetailActivity sun = next(experts, SpeciaDetailActivity.class);
		sun.findViewById(R.id.specialist_chat).performClick();
		assertEquals("4_41", next(sun, ChatActivity.class).getIntent().getStringExtra("userId"));
		tap(grid, "钱博士");
		SpeciaDetailActivity qian = next(experts, SpeciaDetailActivity.class);
		qian.findViewById(R.id.specialist_chat).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(PracticeTest.text(ask.getWindow().getDecorView()).contains("钱博士专家还不是你的好友，是否添加他为好友?"));
		ask.findViewById(R.id.confirm).performClick();
		waitFor(() -> "发送请求成功,等待对方验证".equals(toast()));
		assertTrue(EMChatManager.invitationsOf("4_42").containsKey("5_51"));
		// 钱博士 accepts while the network is down; the chat service tells the app on its own thread
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) experts.getSystemService(Context.CONNECTIVITY_SERVICE));
		net.setActiveNetworkInfo(null);
		onOtherThread(() -> {
			EMChatManager.acceptAs("4_42", "5_51");
			return null;
		});
		waitFor(() -> "当前网络不可用，请检查网络设置".equals(toast()));
		assertTrue(DemoApplication.getInstance().getContactList().containsKey("4_42"));
	}
}
