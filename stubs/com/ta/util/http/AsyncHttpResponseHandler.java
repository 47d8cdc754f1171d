// Stand-in for ThinkAndroid's AsyncHttpResponseHandler: gets the reply on the worker thread and
// hands start/success/failure/finish to the main thread.
package com.ta.util.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

public class AsyncHttpResponseHandler {

	/**
	 * Callbacks always land on the main thread here; the library posts them to the looper of the
	 * thread that made the handler, if it has one.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onSuccess(String content) {
	}

	public void onSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(content);
	}

	public void onFailure(Throwable error) {
	}

	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	protected void sendStartMessage() {
		handler.post(new Runnable() {
			public void run() {
				onStart();
			}
		});
	}

	protected void sendFinishMessage() {
		handler.post(new Runnable() {
			public void run() {
				onFinish();
			}
		});
	}

	protected void sendSuccessMessage(final int statusCode, final Header[] headers,
			final String responseBody) {
		handler.post(new Runnable() {
			public void run() {
				onSuccess(statusCode, headers, responseBody);
			}
		});
	}

	protected void sendFailureMessage(final Throwable error, final String responseBody) {
		handler.post(new Runnable() {
			public void run() {
				onFailure(error, responseBody);
			}
		});
	}

	/** Runs on the worker thread: reads the body (UTF-8) and reports success or failure. */
	protected void sendResponseMessage(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		String responseBody = null;
		try {
			HttpEntity temp = response.getEntity();
			if (temp != null) {
				responseBody = EntityUtils.toString(new BufferedHttpEntity(temp), "UTF-8");
			}
		} catch (IOException e) {
			sendFailureMessage(e, null);
			return;
		}
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(new HttpResponseException(status.getStatusCode(),
					status.getReasonPhrase()), responseBody);
		} else {
			sendSuccessMessage(status.getStatusCode(), response.getAllHeaders(), responseBody);
		}
	}
}
