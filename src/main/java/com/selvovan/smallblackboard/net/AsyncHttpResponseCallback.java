/*
 * Turns a raw HTTP response into a typed result. sendResponseMessage buffers the body as UTF-8
 * text and routes it to success or failure by status. onSuccess(String) then parses that text with
 * Gson into the class given to the constructor and hands the result to the abstract onSuccess(T).
 * Text containing a quoted "error" goes to onFailure instead of being parsed, so subclasses only
 * implement onSuccess(T).
 */
package com.selvovan.smallblackboard.net;

import com.google.gson.Gson;
import com.ta.util.http.AsyncHttpResponseHandler;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.util.EntityUtils;

/**
 * 数据回调处理方法
 */
public abstract class AsyncHttpResponseCallback<T> extends AsyncHttpResponseHandler {

	private Class<T> beanClass;

	public AsyncHttpResponseCallback(Class<T> beanClass) {
		super();
		this.beanClass = beanClass;
	}

	@Override
	public void onFailure(Throwable error) {
		super.onFailure(error);
		System.out.println("####### onFailure=" + error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
		System.out.println("######### 保存header[],calssbean= " + beanClass);
	}

	public abstract void onSuccess(T object);

	@Override
	public void onSuccess(String result) {
		// Exceptions from parsing or from the subclass callback are printed and handed to the
		// failure callback.
		try {
			super.onSuccess(result);
			System.out.println("result = " + result);
			// This is a plain substring test, so any text with "error" in quotes, even as a value
			// rather than a key, counts as a failure.
			if (result.contains("\"error\"")) {// 返回错误
				onFailure(null, result);
			} else {
				Gson json = new Gson();
				T object = json.fromJson(result, beanClass);
				onSuccess(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(e, result);
		}
	}

	@Override
	protected void sendResponseMessage(HttpResponse response) {
		StatusLine status = response.getStatusLine();
		String responseBody = null;
		try {
			HttpEntity entity = null;
			HttpEntity temp = response.getEntity();
			if (temp != null) {
				entity = new BufferedHttpEntity(temp);
				responseBody = EntityUtils.toString(entity, "UTF-8");
			}
		} catch (IOException e) {
			// A read error reports failure without a body and returns, so no status-based message
			// follows.
			sendFailureMessage(e, (String) null);
			return;
		}

		// Status 300 and above becomes a failure carrying the body.
		if (status.getStatusCode() >= 300) {
			sendFailureMessage(new HttpResponseException(status.getStatusCode(),
					status.getReasonPhrase()), responseBody);
		} else {
			sendSuccessMessage(status.getStatusCode(), response.getAllHeaders(),
					responseBody);
		}
	}
}
