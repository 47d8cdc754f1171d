/*
 * Starts the app at the login screen and prints each screen's text to standard output, taking its
 * inputs from system properties instead of fixed values. startBackend is overridden only so that
 * backend.data can choose the data. following waits for either the next screen or a toast, then
 * starts that screen. When the app shows a message instead of moving on, the run prints the toast
 * and stops.
 */
package com.selvovan.smallblackboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.ui.LoginActivity;
import com.selvovan.smallblackboard.ui.SelectIdentityActivity;

import org.junit.Test;

import backend.BackendServer;

/**
 * The start command (mvn test -Dtest=Start; not a test of the normal run): the backend stand-in with
 * the data of -Dbackend.data, then DemoApplication and LoginActivity under Robolectric, printing what
 * the screen shows. With -Dlogin=USER -Dpassword=PASSWORD it logs in and prints the next screens
 * (-Drole=ROLE_ID picks the identity; the first one otherwise).
 */
public class Start extends AppTestBase {

	@Override
	public void startBackend() throws Exception {
		// Without backend.data, the default data is used, as in the base class.
		server = BackendServer.start(0, System.getProperty("backend.data", BackendServer.DEFAULT_DATA));
		Url.SERVER_ADDRESS = server.apiUrl();
		EMChatManager.reset();
	}

	private static void show(Activity screen) {
		System.out.println("\n===== " + screen.getClass().getSimpleName() + " =====\n" + screenText(screen) + "=====\n");
	}

	private static Activity following(Activity from) {
		// A toast also ends the wait, because some replies start no screen.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null || toast() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			System.out.println("\n===== toast: " + toast() + " =====\n");
			return null;
		}
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void start() {
		System.out.println("backend stand-in at " + server.apiUrl());
		LoginActivity login = start(LoginActivity.class, new Intent(Intent.ACTION_MAIN));
		show(login);
		String user = System.getProperty("login");
		if (user == null) {
			return;
		}
		((EditText) login.findViewById(R.id.act_login_username_et)).setText(user);
		((EditText) login.findViewById(R.id.act_login_passwrodet)).setText(System.getProperty("password", ""));
		login.findViewById(R.id.act_login_bottom_btn).performClick();
		Activity next = following(login);
		if (next instanceof SelectIdentityActivity) {
			show(next);
			AdapterView<?> list = next.findViewById(R.id.identity_listview);
			String role = System.getProperty("role");
			for (int i = 0; i < list.getCount(); i++) {
				// Row 0 is always clicked first, then every row whose id equals role. A missing
				// role matches no row, because equals(null) is false.
				if (i == 0 || ((RoleListDBBean) list.getItemAtPosition(i)).getRid().equals(role)) {
					list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				}
			}
			next.findViewById(R.id.title_right).performClick();
			next = following(next);
		}
		if (next != null) {
			View total = next.findViewById(R.id.total_count);
			if (total instanceof TextView) {
				// Home fills this counter from the server, so the wait keeps it from printing
				// empty. Screens without this view print at once.
				waitFor(() -> ((TextView) total).length() > 0);
			}
			show(next);
		}
	}
}
