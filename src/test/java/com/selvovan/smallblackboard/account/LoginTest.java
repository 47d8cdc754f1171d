/*
 * Drives the login screen and the screens it leads to (identity choice, trial accounts,
 * registration, password reset) through Robolectric. It checks toasts, started activities and the
 * records held by the base class's server. Small static helpers read and write views by id, and
 * pickRow taps a list row by its label. code() and nextAfterReply handle the asynchronous replies:
 * each polls with waitFor until a toast or a started activity shows the reply has arrived, and
 * only then reads the result. The tests rely on users and accounts that already exist in the
 * server's data.
 */
package com.selvovan.smallblackboard.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.db.bean.FriendsListDBBean;
import com.selvovan.smallblackboard.db.dao.FriendsListDao;
import com.selvovan.smallblackboard.db.framework.DaoManagerFactory;
import com.selvovan.smallblackboard.ui.AccountSelectIdtityActivity;
import com.selvovan.smallblackboard.ui.ForgetPassWordActivity;
import com.selvovan.smallblackboard.ui.GetFreeUserActivity;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.LoginActivity;
import com.selvovan.smallblackboard.ui.SelectIdentityActivity;
import com.selvovan.smallblackboard.util.Md5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

public class LoginTest extends AppTestBase {

	/**
	 * Replaces the field's content. The cast fails if the id names a view that is not an EditText.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Works for any TextView, including EditText, which extends it.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the row whose first text holds the given text. */
	private static void pickRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is built fresh from the adapter instead of read from the list's children,
			// so rows that are not laid out on screen can still be found.
			View row = list.getAdapter().getView(i, null, list);
			// A row is either a bare TextView or a ViewGroup whose first child is taken as its
			// label. Any other layout fails the cast.
			TextView label = (TextView) (row instanceof TextView ? row : ((ViewGroup) row).getChildAt(0));
			// Uses contains, not equals, so a short name matches the full identity line. The first
			// matching row wins.
			if (label.getText().toString().contains(text)) {
				// Passes the index as both position and id, together with the freshly built row
				// view.
				list.performItemClick(row, i, i);
				return;
			}
		}
		// Runs only when no row matched. It fails the test with the text that was searched for.
		throw new AssertionError("no row " + text);
	}

	/** Taps a button that asks for a code, waits for its reply, and returns the code the stand-in logged. */
	private String code(Activity a, int button, String number) {
		// Clears earlier toasts so that the wait below can only be met by the reply to this click.
		ShadowToast.reset();
		a.findViewById(button).performClick();
		waitFor(() -> "获取成功，请留意短信通知".equals(toast()));
		// Reads the code field of the first verifycodes record stored for that number.
		return BackendServer.str(server.first("verifycodes", "number", number), "code");
	}

	private <T extends Activity> T nextAfterReply(Activity from, Class<T> type) {
		// Peeks instead of taking, which leaves the started intent in place for next().
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, type);
	}

	@Test
	public void wrongPasswordShowsFailure() {
		// A wrong password must produce the failure toast and start nothing, so the screen stays
		// on login.
		LoginActivity login = login("13800000001", "bad");
		waitFor(() -> toast() != null);
		assertEquals("登录失败,请检查账号或密码是否正确", toast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsSendNothing() {
		LoginActivity login = login("", "123456");
		// The toast is checked without waiting, so the empty-name check runs before any request.
		assertEquals("用户名不能为空", toast());
		type(login, R.id.act_login_username_et, "13800000001");
		// A lone space counts as an empty password, so the value is trimmed before it is checked.
		type(login, R.id.act_login_passwrodet, " ");
		login.findViewById(R.id.act_login_bottom_btn).performClick();
		assertEquals("密码不能为空", toast());
		// No dialog was ever shown, which this test takes to mean that neither click sent a
		// request.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void rememberedUserAndPasswordFillTheFields() {
		// the app hashes the URL-encoded password: this one is Wu#2024!
		server.first("users", "username", "13800000009").addProperty("password", Md5Util.getMD5Str("Wu%232024%21"));
		LoginActivity first = start(LoginActivity.class, null);
		// Both boxes start unticked, so one click on each ticks it before logging in.
		first.findViewById(R.id.act_rem_user).performClick();
		first.findViewById(R.id.act_rem_password).performClick();
		type(first, R.id.act_login_username_et, "13800000009");
		type(first, R.id.act_login_passwrodet, "Wu#2024!");
		first.findViewById(R.id.act_login_bottom_btn).performClick();
		// Waits for Home so the login has finished before a new login screen is started and
		// checked for prefilled fields.
		nextAfterReply(first, HomeActivity.class);
		LoginActivity again = start(LoginActivity.class, null);
		assertEquals("13800000009", text(again, R.id.act_login_username_et));
		assertEquals("Wu#2024!", text(again, R.id.act_login_passwrodet));
		// one tap on each ticked box unticks it, and the next start fills in nothing
		again.findViewById(R.id.act_rem_user).performClick();
		again.findViewById(R.id.act_rem_password).performClick();
		again.findViewById(R.id.act_login_bottom_btn).performClick();
		nextAfterReply(again, HomeActivity.class);
		LoginActivity third = start(LoginActivity.class, null);
		// Joining both fields checks, in one assertion, that each of them is empty.
		assertEquals("", text(third, R.id.act_login_username_et) + text(third, R.id.act_login_passwrodet));
	}

	@Test
	public void chooseIdentityThenSwitch() {
		LoginActivity login = login("13800000005", "123456");
		// This account holds more than one identity, so login leads to the identity list rather
		// than to Home.
		SelectIdentityActivity select = nextAfterReply(login, SelectIdentityActivity.class);
		String rows = screenText(select);
		// The row text uses three spaces between school, class and name. The whole screen text is
		// passed as the message, so a failure shows what was listed.
		assertTrue(rows, rows.contains("阳光小学   一年级(1)班   张小明(学生家长)") && rows.contains("张小红(学生家长)"));
		pickRow(select.findViewById(R.id.identity_listview), "张小红");
		// The title bar's right button confirms the chosen row.
		select.findViewById(R.id.title_right).performClick();
		HomeActivity home = next(select, HomeActivity.class);
		assertEquals("张小红家长  欢迎回来", text(home, R.id.name));
		assertEquals("5_52", EMChatManager.getCurrentUser());
		FriendsListDao friends = DaoManagerFactory.getDaoManager().getDataHelper(FriendsListDao.class, FriendsListDBBean.class);
		// The friends list is stored asynchronously after Home opens, so the test polls until both
		// entries exist before checking the second.
		waitFor(() -> friends.queryAllList().size() == 2);
		assertEquals("4_41", friends.queryAllList().get(1).getHxfriendname());

		// On Home the same title-bar button leads back to identity selection.
		home.findViewById(R.id.title_right).performClick();
		SelectIdentityActivity again = next(home, SelectIdentityActivity.class);
		pickRow(again.findViewById(R.id.identity_listview), "张小明");
		again.findViewById(R.id.title_right).performClick();
		// Confirming a second identity does not open another Home. The intent it starts is
		// delivered to the existing Home through onNewIntent, which must then switch both the
		// welcome text and the chat user.
		new Instrumentation().callActivityOnNewIntent(home, shadowOf(again).getNextStartedActivity());
		assertEquals("张小明家长  欢迎回来", text(home, R.id.name));
		assertEquals("5_51", EMChatManager.getCurrentUser());
	}

	@Test
	public void trialAccountOpensHomeAsThatAccount() {
		LoginActivity login = start(LoginActivity.class, null);
		// Clicking tv_name asks the server for trial accounts; their list opens once the reply
		// arrives.
		login.findViewById(R.id.tv_name).performClick();
		AccountSelectIdtityActivity accounts = nextAfterReply(login, AccountSelectIdtityActivity.class);
		AdapterView<?> list = accounts.findViewById(R.id.account_lv);
		assertEquals(5, list.getCount());
		// The trial list shows its own numbers and not the number of the real account with the
		// same suffix.
		assertTrue(screenText(accounts).contains("13700000005") && !screenText(accounts).contains("13800000005"));
		pickRow(list, "陈静(班主任)");
		HomeActivity home = nextAfterReply(accounts, HomeActivity.class);
		assertEquals("陈静班主任  欢迎回来", text(home, R.id.name));
		// Home opened as a trial account hides the identity switch button.
		assertEquals(View.GONE, home.findViewById(R.id.title_right).getVisibility());
	}

	@Test
	public void registerThenLogIn() {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.act_login_register_username).performClick();
		GetFreeUserActivity register = next(login, GetFreeUserActivity.class);
		assertEquals("注册账号", text(register, R.id.text_title));
		// a city far down one province's list, then a province of one city: its counties still open
		int[] fields = { R.id.getfree_provide, R.id.getfree_cityTxv, R.id.getfree_provide, R.id.getfree_county,
				R.id.getfree_provide, R.id.getfree_cityTxv, R.id.getfree_county };
		String[] picks = { "河北省", "衡水市", "北京市", "海淀区", "河北省", "保定市", "涿州市" };
		// fields[i] and picks[i] belong together. Each step opens that field's area dialog, picks
		// the named row and checks that the field now shows the pick. The last three steps choose
		// a province, a city and a county in that order.
		for (int i = 0; i < picks.length; i++) {
			register.findViewById(fields[i]).performClick();
			pickRow(ShadowDialog.getLatestDialog().findViewById(R.id.are_listview), picks[i]);
			assertEquals(picks[i], text(register, fields[i]));
		}
		type(register, R.id.identity, "家长");
		type(register, R.id.true_name, "周新");
		type(register, R.id.free_number, "13900000077");
		// code() clicks the request button and waits for the success toast; the returned code is
		// then typed into the field.
		type(register, R.id.get_code, code(register, R.id.btn_get_code, "13900000077"));
		// Right after the request, the button shows a countdown starting at 60 seconds.
		assertEquals("获取验证码(60s)", text(register, R.id.btn_get_code));
		type(register, R.id.school_content, "阳光小学");
		type(register, R.id.identify_password, "Zm@2024!");
		type(register, R.id.identify_password_ok, "Zm@2024!");
		register.findViewById(R.id.getfree_commit).performClick();
		// A successful registration returns to a login screen.
		nextAfterReply(register, LoginActivity.class);
		// The server stored the county picked last as the new user's area.
		assertEquals("涿州市", BackendServer.str(server.first("users", "username", "13900000077"), "area"));
		nextAfterReply(login("13900000077", "Zm@2024!"), HomeActivity.class);
	}

	@Test
	public void numbersOfNewerPrefixesGetACode() {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.act_lose_password).performClick();
		ForgetPassWordActivity forget = next(login, ForgetPassWordActivity.class);
		// Numbers starting with 177, 147, 182 and 199 must each pass the screen's number check and
		// receive a code from the server.
		for (String number : new String[] { "17712345678", "14712345678", "18212345678", "19912345678" }) {
			type(forget, R.id.user_phone, number);
			assertNotNull(code(forget, R.id.btn_get_code, number));
		}
	}

	@Test
	public void forgottenPasswordThenLogIn() {
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.act_lose_password).performClick();
		ForgetPassWordActivity forget = next(login, ForgetPassWordActivity.class);
		assertEquals("忘记密码", text(forget, R.id.tv_web_title));
		type(forget, R.id.user_phone, "13800000003");
		type(forget, R.id.et_code, code(forget, R.id.btn_get_code, "13800000003"));
		type(forget, R.id.new_password, "654321");
		forget.findViewById(R.id.getfree_commit).performClick();
		// The reset screen closes itself once the server accepts the new password.
		waitFor(forget::isFinishing);
		assertEquals("修改成功", toast());
		// The new password now logs in. This account has several identities, so the next screen is
		// identity selection.
		nextAfterReply(login("13800000003", "654321"), SelectIdentityActivity.class);
	}
}
