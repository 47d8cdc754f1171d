/*
 * Reaches the system management screen from a logged-in Home and checks its entries: logout,
 * version check, feedback, paid service and password change. system() chains home() and tile()
 * from the base class to open the screen for a given user and role in one call. guestAfterTrial
 * builds the longer path of a guest who comes back after opening a trial account. Results are read
 * from toasts, started activities and the server's records.
 */
package com.selvovan.smallblackboard.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.AccountSelectIdtityActivity;
import com.selvovan.smallblackboard.ui.AdviceFeedBackActivity;
import com.selvovan.smallblackboard.ui.ForgetPassWordActivity;
import com.selvovan.smallblackboard.ui.HeilsServiceActivity;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.LoginActivity;
import com.selvovan.smallblackboard.ui.PayActivity;
import com.selvovan.smallblackboard.ui.SmsHistoryShowActivity;
import com.selvovan.smallblackboard.ui.SystemManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

public class SystemTest extends AppTestBase {

	private SystemManagerActivity system(String user, String role) {
		// The cast assumes that the "系统管理" tile opens SystemManagerActivity.
		return (SystemManagerActivity) tile(home(user, role), "系统管理");
	}

	@Test
	public void logOutBackToLogin() {
		HomeActivity home = home("13800000002", "21");
		SystemManagerActivity system = (SystemManagerActivity) tile(home, "系统管理");
		system.findViewById(R.id.sms_history).performClick();
		// Opening SMS history first puts another screen on top; the logout that follows must still
		// reach login.
		next(system, SmsHistoryShowActivity.class);
		system.findViewById(R.id.exit_login).performClick();
		// Logout first asks for confirmation in a dialog, and its OK button goes ahead.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		next(system, LoginActivity.class);
		// Both Home and the system screen must be finishing, so that going back from login does
		// not return to a logged-in screen.
		assertTrue(home.isFinishing() && system.isFinishing());
	}

	@Test
	public void checkVersion() {
		system("13800000001", "11").findViewById(R.id.check_version).performClick();
		waitFor(() -> "没有更新".equals(toast()));
	}

	@Test
	public void opensInANewProcessThatHoldsNoRole() {
		// the system brings the screen back after the app's process was ended
		SystemManagerActivity system = start(SystemManagerActivity.class, new Intent());
		// No login has happened and the intent is empty, yet the version check must still get its
		// reply.
		system.findViewById(R.id.check_version).performClick();
		waitFor(() -> "没有更新".equals(toast()));
	}

	@Test
	public void feedbackIsStored() {
		// a teacher, then the guest (who sends no uid) coming back after a trial visit
		String[] phones = { "13800000003", "13800000009" };
		for (int i = 0; i < 2; i++) {
			// The first pass logs in as a teacher; the second reaches the screen through
			// guestAfterTrial.
			SystemManagerActivity system = i == 0 ? system("13800000003", "31") : (SystemManagerActivity) tile(guestAfterTrial(), "系统管理");
			system.findViewById(R.id.advice_feedback).performClick();
			AdviceFeedBackActivity feedback = next(system, AdviceFeedBackActivity.class);
			((EditText) feedback.findViewById(R.id.feedback_cotent)).setText("希望增加夜间模式");
			((EditText) feedback.findViewById(R.id.feedback_phone_number)).setText(phones[i]);
			feedback.findViewById(R.id.btn_ok).performClick();
			// The feedback screen finishes once the server confirms the submission.
			waitFor(feedback::isFinishing);
			assertEquals("反馈成功！", toast());
			// Records are found by the phone number typed into the feedback form.
			assertEquals("希望增加夜间模式", BackendServer.str(server.first("feedback", "num", phones[i]), "content"));
		}
		// Only the teacher's record carries a uid. The guest's record is stored with an empty uid
		// even after the trial account was opened.
		assertEquals("3", BackendServer.str(server.first("feedback", "num", "13800000003"), "uid"));
		assertEquals("", BackendServer.str(server.first("feedback", "num", "13800000009"), "uid"));
	}

	/** The guest logs in, leaves, visits the trial parent (role 105), leaves and logs in again. */
	private HomeActivity guestAfterTrial() {
		// Logs in as the guest before the trial visit. The second guest() call after the visit
		// supplies the Home that is returned.
		guest();
		LoginActivity login = start(LoginActivity.class, null);
		login.findViewById(R.id.tv_name).performClick();
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		AccountSelectIdtityActivity accounts = next(login, AccountSelectIdtityActivity.class);
		((AdapterView<?>) accounts.findViewById(R.id.account_lv)).performItemClick(null, 4, 4);
		waitFor(() -> shadowOf(accounts).peekNextStartedActivity() != null);
		next(accounts, HomeActivity.class);
		return guest();
	}

	@Test
	public void servicePeriodUnpaidAndRenew() {
		SystemManagerActivity system = system("13800000005", "51");
		system.findViewById(R.id.helis_service).performClick();
		HeilsServiceActivity service = next(system, HeilsServiceActivity.class);
		// When no service has been bought, the screen shows a toast and hides the service block.
		waitFor(() -> "暂时还没有购买任何服务".equals(toast()));
		assertEquals(View.GONE, service.findViewById(R.id.ll_service).getVisibility());
		service.findViewById(R.id.btn_renew).performClick();
		// Renewing leads to payment even when there is no current service.
		next(service, PayActivity.class);
	}

	@Test
	public void changePasswordThenLogIn() {
		SystemManagerActivity system = system("13800000004", "41");
		// The service entry is hidden for this user.
		assertEquals(View.GONE, system.findViewById(R.id.helis_service).getVisibility());
		system.findViewById(R.id.update_password).performClick();
		ForgetPassWordActivity change = next(system, ForgetPassWordActivity.class);
		assertEquals("修改密码", ((TextView) change.findViewById(R.id.tv_web_title)).getText().toString());
		// Password change reuses ForgetPassWordActivity with another title and the logged-in
		// user's phone already filled in.
		assertEquals("13800000004", ((TextView) change.findViewById(R.id.user_phone)).getText().toString());
		change.findViewById(R.id.btn_get_code).performClick();
		// Waits for the code record to appear on the server, not for a toast.
		waitFor(() -> server.first("verifycodes", "number", "13800000004") != null);
		((EditText) change.findViewById(R.id.et_code)).setText(BackendServer.str(server.first("verifycodes", "number", "13800000004"), "code"));
		((EditText) change.findViewById(R.id.new_password)).setText("Li@2024#");
		change.findViewById(R.id.getfree_commit).performClick();
		waitFor(change::isFinishing);
		// the chat login after the change takes the new password too
		assertEquals("孙立专家  欢迎回来", ((TextView) home(login("13800000004", "Li@2024#"), "41").findViewById(R.id.name)).getText().toString());
	}
}
