/*
 * Tests Home against the backend: the tiles each role gets and the screen each tile opens, the
 * paid-service check, the header content, picking and uploading an avatar, leaving with two back
 * presses, the trial countdown and push notifications. Users are 1380000000 plus one digit, with
 * password 123456 and a role id, and they log in through the base class helpers. Tile taps are
 * checked by the intent Home asks to start, without starting that screen.
 */
package com.selvovan.smallblackboard.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.AccountSelectIdtityActivity;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.LoginActivity;
import com.selvovan.smallblackboard.ui.SchoolNotificationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.AccountMethods;
import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

public class HomeTest extends AppTestBase {

	/**
	 * Reads the tile names from the grid's adapter items in display order.
	 */
	private static List<String> tiles(HomeActivity home) {
		AdapterView<?> grid = home.findViewById(R.id.gv);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			names.add(((HomeActivity.Picture) grid.getItemAtPosition(i)).getName());
		}
		return names;
	}

	/** Taps a tile and returns the simple name of the screen it starts (null: none). */
	private static String opens(HomeActivity home, String tile) {
		AdapterView<?> grid = home.findViewById(R.id.gv);
		// The tile must be present; indexOf gives -1 otherwise, and getView would be asked for
		// that position.
		int i = tiles(home).indexOf(tile);
		grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
		// Sees only a screen that was started at once. A tile that waits on the server first
		// yields null here, as growthReportOpensOnlyWhenPaid relies on.
		Intent started = shadowOf(home).getNextStartedActivity();
		// Keeps the part after the last dot, so ".ui.HomeWorkActivity" becomes "HomeWorkActivity".
		return started == null ? null : started.getComponent().getShortClassName().replaceAll(".*\\.", "");
	}

	@Test
	public void tilesByRole() {
		assertEquals("新闻资讯 家庭教育 优视频 系统管理 在线学习 优辅导", String.join(" ", tiles(guest())));
		String[][] roles = { { "1", "11", "新闻资讯 家庭教育 优视频 学校通知 优刷题 优磨叽 优专家 成长追踪 会议纪要 系统管理" },
				{ "2", "21", "新闻资讯 家庭教育 优视频 学校通知 优刷题 网上班级 优磨叽 优专家 布置作业 会议纪要 系统管理" },
				{ "3", "31", "新闻资讯 家庭教育 优视频 学校通知 优刷题 网上班级 优磨叽 优专家 布置作业 会议纪要 系统管理" },
				{ "4", "41", "新闻资讯 家庭教育 优视频 优刷题 优磨叽 优专家 系统管理" },
				{ "5", "52", "新闻资讯 家庭教育 优视频 学校通知 优刷题 网上班级 优磨叽 优专家 成长报告 作业 系统管理" } };
		for (String[] r : roles) {
			// Every role ends with the same two tiles, so they are appended instead of listed per
			// role. For example, {"2", "21"} logs in as 13800000002 with role 21.
			assertEquals(r[2] + " 在线学习 优辅导", String.join(" ", tiles(home("1380000000" + r[0], r[1]))));
		}
	}

	@Test
	public void tilesOpenTheirScreens() {
		HomeActivity home = home("13800000002", "21");
		// Matched to the tiles by position, so this list must follow role 21's grid order.
		String[] screens = { "NewsFragment", "ParentObjectFragment", "VideoFragment", "SchoolNotificationActivity",
				"BrushSubjectActivity", "FamilySchoolActivity", "MainActivity", "SpecialistActivity", "SmsOrHomeworkActivity",
				"MettingRecordActivity", "SystemManagerActivity", "StudyActivity", "CoachActivity" };
		List<String> names = tiles(home);
		for (int i = 0; i < names.size(); i++) {
			assertEquals(names.get(i), screens[i], opens(home, names.get(i)));
		}
		// The same position opens different screens per role: 成长追踪 for role 11 and 作业 for role 51.
		assertEquals("TeachCommentActivity", opens(home("13800000001", "11"), "成长追踪"));
		assertEquals("HomeWorkActivity", opens(home("13800000005", "51"), "作业"));
	}

	@Test
	public void growthReportOpensOnlyWhenPaid() {
		HomeActivity home = home("13800000005", "51");
		// Before payment, the tap starts nothing at once, and the server's refusal arrives as a
		// toast.
		assertNull(opens(home, "成长报告"));
		waitFor(() -> "您还没有开通此服务，请到系统管理中续费".equals(toast()));
		assertNull(shadowOf(home).getNextStartedActivity());
		// The expiry is now plus 86400 seconds, one day ahead. With "1" as the second argument the
		// report stays closed; only with "2" does it open.
		AccountMethods.markPaid(server, "5", "1", System.currentTimeMillis() / 1000 + 86400);
		// Cleared so that the wait below needs a new toast and not the one already shown.
		ShadowToast.reset();
		assertNull(opens(home, "成长报告"));
		waitFor(() -> "您还没有开通此服务，请到系统管理中续费".equals(toast()));
		AccountMethods.markPaid(server, "5", "2", System.currentTimeMillis() / 1000 + 86400);
		opens(home, "成长报告");
		// This time the screen starts after a server reply, so the test waits for it.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(".ui.TeachCommentActivity", shadowOf(home).getNextStartedActivity().getComponent().getShortClassName());
	}

	@Test
	public void welcomeCountersPictureAndUpdateCheck() {
		HomeActivity home = home("13800000002", "21");
		assertEquals("李敏班主任  欢迎回来", ((TextView) home.findViewById(R.id.name)).getText().toString());
		// The total counter must equal the number of rows in the backend's users table.
		assertEquals(String.valueOf(server.table("users").size()), ((TextView) home.findViewById(R.id.total_count)).getText().toString());
		assertEquals("(1)", ((TextView) home.findViewById(R.id.line_count)).getText().toString());
		ImageView picture = home.findViewById(R.id.img_home);
		// The picture loads in the background; the wait ends once a bitmap 320 pixels wide is
		// shown.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 320);
		assertTrue(screenText(home).contains("首页\n切换身份"));
		assertEquals("您已是最新版本", toast());
	}

	@Test
	public void avatarFromPickedPictureIsUploaded() {
		HomeActivity home = home("13800000002", "21");
		home.findViewById(R.id.img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo).performClick();
		IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Answers the pick with a picture URI, which makes Home ask to crop it.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		// The crop result carries the bitmap in the data extra. The upload completes in the
		// background, so the test waits until user 2's icon field is set.
		shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		waitFor(() -> !BackendServer.str(server.first("users", "uid", "2"), "icon").isEmpty());
		String icon = BackendServer.str(server.first("users", "uid", "2"), "icon");
		// The last path segment of the icon must name a file that the backend stored.
		assertTrue(icon, server.files.containsKey(icon.substring(icon.lastIndexOf('/') + 1)));
	}

	@Test
	public void backTwiceExits() {
		// the expert (role type 4) has no push message receiver to let go
		for (String[] user : new String[][] { { "13800000002", "21" }, { "13800000004", "41" } }) {
			HomeActivity home = home(user[0], user[1]);
			// A null event is passed; the first press only shows the toast.
			home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			assertEquals("再按一次退出程序", toast());
			home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
			assertTrue(home.isFinishing());
		}
	}

	@Test
	public void trialCountdownStopsWithTheScreen() {
		LoginActivity login = start(LoginActivity.class, null);
		// Opens the account chooser; picking row 1 then leads to Home with an account extra.
		login.findViewById(R.id.tv_name).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		AccountSelectIdtityActivity chooser = next(login, AccountSelectIdtityActivity.class);
		AdapterView<?> accounts = chooser.findViewById(R.id.account_lv);
		accounts.performItemClick(accounts.getAdapter().getView(1, null, accounts), 1, 1);
		waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
		HomeActivity home = next(chooser, HomeActivity.class);
		assertNotNull(home.getIntent().getStringExtra("account"));
		leave(home);
		// Leaving the screen must have cleared mTimer.
		assertNull(home.mTimer);
	}

	@Test
	public void pushShowsNotificationThatOpensNotices() {
		HomeActivity home = home("13800000002", "21");
		// The broadcast reaches the app's registered receiver, which posts the notification.
		home.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_MESSAGE, "明天上午开家长会"));
		waitFor(() -> shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).size() == 1);
		Notification n = shadowOf((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		assertEquals("明天上午开家长会", n.tickerText.toString());
		// The notification's PendingIntent holds the intent that opens the notices screen.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("学校通知", ((TextView) start(SchoolNotificationActivity.class, open).findViewById(R.id.title_name)).getText().toString());
	}
}
