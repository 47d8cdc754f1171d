/*
 * Base for the app's Robolectric tests. Each test gets a new backend, with the app's server
 * address pointed at it and the chat manager reset, and the backend is stopped afterwards. The
 * helpers drive screens as a user would: start records each ActivityController so that leave can
 * end the screen later, and next and tile start the screen an earlier one asked for. login, home
 * and guest chain these to reach Home. The app answers on other threads, so waitFor pumps the main
 * looper until a condition holds, and failLater and fail hold a backend call, then let it fail.
 */
package com.selvovan.smallblackboard;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.db.bean.RoleListDBBean;
import com.selvovan.smallblackboard.ui.HomeActivity;
import com.selvovan.smallblackboard.ui.LoginActivity;
import com.selvovan.smallblackboard.ui.SelectIdentityActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the app under Robolectric against the backend stand-in, started afresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Set anew before each test. A subclass that overrides startBackend must still set it, because
	 * stopBackend calls stop on it.
	 */
	protected BackendServer server;

	/** The controllers of the screens that start() has started in this test. */
	private static final Map<Activity, ActivityController<?>> started = new HashMap<Activity, ActivityController<?>>();

	@Before
	public void startBackend() throws Exception {
		server = BackendServer.start(0, BackendServer.DEFAULT_DATA);
		// The app reads this static, so each test points it at its own server.
		Url.SERVER_ADDRESS = server.apiUrl();
		EMChatManager.reset();
	}

	@After
	public void stopBackend() {
		server.stop();
		// The map is static, so clearing it keeps one test's controllers out of the next test.
		started.clear();
	}

	/** Runs the main looper until the condition holds: the replies come from another thread. */
	public static void waitFor(BooleanSupplier condition) {
		// Gives up after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the main-thread tasks posted so far, so replies that other threads delivered
			// are handled before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Ends the screen as leaving it does: paused, stopped and destroyed. */
	public static void leave(Activity activity) {
		// Only screens opened through start are in the map; any other screen gives null here and a
		// NullPointerException.
		started.get(activity).pause().stop().destroy();
	}

	/** Holds the backend's answer to that method until {@link #fail} lets it go as a server error. */
	protected CountDownLatch failLater(String method) {
		// The count is 2. The handler's countDown signals that the request has arrived (count 1),
		// and fail's countDown releases it (count 0).
		CountDownLatch held = new CountDownLatch(2);
		server.register(method, (request, s) -> {
			held.countDown();
			held.await();
			throw new IllegalStateException("server error");
		});
		return held;
	}

	/** Once the held request has reached the backend, lets it fail and runs the main thread for the two seconds its reply takes at most. */
	public static void fail(CountDownLatch held) {
		// A count of 1 means the handler has started and is waiting.
		waitFor(() -> held.getCount() == 1);
		held.countDown();
		long end = System.currentTimeMillis() + 2000;
		// The condition depends only on time, so the looper keeps being pumped until the two
		// seconds have passed; this stays well under waitFor's 10-second limit.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Runs the call on a thread of its own, as the chat service calls the app, and fails with what it throws. */
	public static void onOtherThread(Callable<Object> call) throws Exception {
		FutureTask<Object> task = new FutureTask<Object>(call);
		new Thread(task).start();
		// Blocks until the call ends; get rethrows whatever the call threw, wrapped in an
		// ExecutionException.
		task.get();
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup takes the screen through create and resume and makes it visible.
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		started.put(screen.get(), screen);
		return screen.get();
	}

	/** Starts the screen that the given one has just started, with its intent. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		// getNextStartedActivity consumes the intent, so a later call sees only intents started
		// after it.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return start(expected, intent);
	}

	/** Starts the login screen (the app's start), types the user and password and taps 登录. */
	protected LoginActivity login(String username, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.act_login_username_et)).setText(username);
		((EditText) login.findViewById(R.id.act_login_passwrodet)).setText(password);
		login.findViewById(R.id.act_login_bottom_btn).performClick();
		return login;
	}

	/** Logs in (password 123456), picks the role of that id, taps 确定 and returns Home once it has settled. */
	protected HomeActivity home(String username, String roleId) {
		return home(login(username, "123456"), roleId);
	}

	/** Picks the role of that id after this login, taps 确定 and returns Home once it has settled. */
	protected HomeActivity home(LoginActivity login, String roleId) {
		// The role list follows the login reply, so this waits until the login screen has started
		// its next screen.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		SelectIdentityActivity select = next(login, SelectIdentityActivity.class);
		AdapterView<?> list = select.findViewById(R.id.identity_listview);
		for (int i = 0; i < list.getCount(); i++) {
			if (roleId.equals(((RoleListDBBean) list.getItemAtPosition(i)).getRid())) {
				// Clicks every row whose role id matches. A roleId that matches no row leaves the
				// selection as the screen set it.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		select.findViewById(R.id.title_right).performClick();
		return shown(next(select, HomeActivity.class));
	}

	/** Logs in as the user without roles (13800000009): Home as a guest. */
	protected HomeActivity guest() {
		LoginActivity login = login("13800000009", "123456");
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shown(next(login, HomeActivity.class));
	}

	/** Waits for Home's counters and its update check's toast, so later toasts are the test's own. */
	private static HomeActivity shown(HomeActivity home) {
		TextView total = home.findViewById(R.id.total_count);
		// The wait ends only when the latest toast is exactly this text, so an earlier toast alone
		// does not end it.
		waitFor(() -> total.length() > 0 && "您已是最新版本".equals(toast()));
		return home;
	}

	/** Taps the Home tile of that name and starts the screen it opens (waiting for a server check). */
	public static Activity tile(HomeActivity home, String name) {
		AdapterView<?> grid = home.findViewById(R.id.gv);
		for (int i = 0; i < grid.getCount(); i++) {
			if (name.equals(((HomeActivity.Picture) grid.getItemAtPosition(i)).getName())) {
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
				Intent intent = shadowOf(home).getNextStartedActivity();
				try {
					// Starts whatever class the intent names, so the caller gets the screen the
					// tile chose.
					return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
			}
		}
		throw new AssertionError("no tile " + name);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of the visible views of a screen, one per line. */
	public static String screenText(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden or gone view skips its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty text views are left out, so the result has no blank lines.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
