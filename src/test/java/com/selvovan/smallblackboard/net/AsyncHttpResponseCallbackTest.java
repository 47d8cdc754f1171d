/*
 * Sends a login request through BaseNetEntity to the app's server address. Each test registers its
 * own user.login handler, and the test checks whether the AsyncHttpResponseCallback calls
 * onSuccess with a parsed bean or calls onFailure. The outcome and bean fields are written by the
 * callback and read after waitFor. JUnit creates a new instance for every test, so both start out
 * null.
 */
package com.selvovan.smallblackboard.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvovan.smallblackboard.AppTestBase;
import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.bean.request.LoginSendData;
import com.selvovan.smallblackboard.net.bean.response.GetLoginBeanData;

import org.junit.Test;

/** The reply of a request over the HTTP client reaches the callback's success or failure path. */
public class AsyncHttpResponseCallbackTest extends AppTestBase {

	/**
	 * Holds "success", or "failure " followed by the simple class name of the error, which is
	 * empty when the error is null.
	 */
	private String outcome;
	private GetLoginBeanData bean;

	private void send(String username, String password) {
		LoginSendData data = new LoginSendData();
		data.username = username;
		data.password = password;
		new BaseNetEntity().sendPostJson(new AsyncHttpResponseCallback<GetLoginBeanData>(GetLoginBeanData.class) {
			@Override
			public void onSuccess(GetLoginBeanData object) {
				bean = object;
				outcome = "success";
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// The super call runs first so the callback's own failure handling still runs. The
				// outcome is recorded afterwards.
				outcome = "failure " + (error == null ? "" : error.getClass().getSimpleName());
			}
		}, data, Url.SERVER_ADDRESS);
		// The reply arrives asynchronously, so the test blocks until one of the two paths has run.
		waitFor(() -> outcome != null);
	}

	@Test
	public void goodBodyIsParsedIntoTheBean() {
		// The handler copies the sent username into role_type, so the assertion on "2" proves that
		// both the request body and the parsed reply went through.
		server.register("user.login", (request, s) -> com.google.gson.JsonParser.parseString(
				"{status:'0',uid:'2',role:[{id:'21',role_type:'" + request.get("username").getAsString() + "'}]}").getAsJsonObject());
		send("2", "x");
		assertEquals("success", outcome);
		assertEquals("2", bean.getUid());
		assertEquals("2", bean.getRole().get(0).getRole_type());
	}

	@Test
	public void statusOf300OrMoreIsAFailure() {
		server.register("user.login", (request, s) -> {
			throw new IllegalStateException("broken");
		});
		send("13800000002", "x");
		// A handler that throws makes the request fail with an HttpResponseException, and the bean
		// is never set.
		assertEquals("failure HttpResponseException", outcome);
		assertNull(bean);
	}

	@Test
	public void bodyHoldingErrorTakesTheFailurePath() {
		server.register("user.login", (request, s) -> {
			com.google.gson.JsonObject o = new com.google.gson.JsonObject();
			o.addProperty("error", "bad");
			return o;
		});
		send("13800000002", "x");
		// A body holding "error" takes the failure path with a null error, which leaves only the
		// trailing space after "failure".
		assertEquals("failure ", outcome);
		assertNull(bean);
	}
}
