/*
 * Base for request objects that all share one static AsyncHttpClient with a 20-second timeout.
 * Parameters come from an object's declared fields by reflection, from parallel key and value
 * arrays, or from a Gson JSON body, and the passed handler receives the response. Each instance
 * holds its own params and context, and the context defaults to the application context.
 */
package com.selvovan.smallblackboard.net;

import android.content.Context;

import com.selvovan.smallblackboard.DemoApplication;
import com.google.gson.Gson;
import com.ta.util.http.AsyncHttpClient;
import com.ta.util.http.AsyncHttpResponseHandler;
import com.ta.util.http.RequestParams;

import java.nio.charset.UnsupportedCharsetException;
import java.lang.reflect.Field;

import org.apache.http.entity.StringEntity;

public class BaseNetEntity {

	public static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
	public AsyncHttpResponseHandler hanlder;

	public Context context;

	public RequestParams params;

	static {
		asyncHttpClient.setTimeout(20 * 1000);
	}

	public BaseNetEntity() {
		super();
		context = DemoApplication.applicationContext;
		params = new RequestParams();
	}
	/**
	 * 把object的属性放入到params中
	 * 
	 * @param object
	 * @return
	 */
	private RequestParams getRequestParams(Object object) {
		// Each declared field becomes a string param, so a null field is sent as the text "null".
		// Fields that can't be read print their exception and are left out, and entries go into
		// the instance's params.
		Class<?> mClass = object.getClass();
		Field[] fields = mClass.getDeclaredFields();
		for (Field field : fields) {
			try {
				params.put(field.getName(),
						String.valueOf(field.get(object)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return params;
	}
	public <T> String getSendData(T obj) {
		// A null object yields an empty string, so sendPostJson then posts an empty body.
		String sendData = "";
		if (obj != null) {
			Gson gson = new Gson();
			sendData = gson.toJson(obj);
		}
		return sendData;
	}

	public void send() {
	}

	/**
	 * 发送get请求
	 * 
	 * @param hanlder
	 * @param object
	 *            要发送是类，把类中的属性作为参数拼装
	 */
	public void sendGetParams(AsyncHttpResponseCallback hanlder,Object object,String url) {
		params = new RequestParams();
		if (object != null) {
			params = getRequestParams(object);
		}
		System.out.println("##### sendData = " + params.toString());
		asyncHttpClient.get(context, url, null, params,
				hanlder);
	}
	/**
	 * Http Get , String[] keys,String[] values 组成 key=value&key=value
	 * 
	 * @param hanlder
	 * @param keys
	 * @param values
	 */
	public void sendPostParams(AsyncHttpResponseHandler hanlder, String[] keys,
			String[] values,String url) {
		// Pairs are taken up to the shorter array, so three keys and two values add only two
		// pairs. This method does not reset params, so earlier entries stay, and the request goes
		// out as a GET.
		int valueCount = values.length;
		int keyCount = keys.length;
		for (int i = 0; i < valueCount && i < keyCount; i++) {
			params.put(keys[i], values[i]);
		}
		asyncHttpClient.get(context, url, null, params,
				hanlder);
	}
	/**
	 * 采用post发送params
	 * 
	 * @param object
	 *            发送给服务器的实体类，用object的属性作为参数，放入params中发送
	 */
	public void sendPostParams(AsyncHttpResponseCallback hanlder, Object object,String url) {
		params = new RequestParams();
		params = getRequestParams(object);
		System.out.println("##### sendData = " + params.toString());
		asyncHttpClient.post(context, url,
				null, params, null, hanlder);
	}
	/**
	 * 发送Post请求 把object 转化为json
	 * 
	 * @param hanlder
	 * @param object
	 * @param url
	 */
	public <T> void sendPostJson(AsyncHttpResponseCallback hanlder, T object,
			String url) {
		String sendData = getSendData(object);
		System.out.println("######### url=" + url);
		System.out.println("######### SendData=" + sendData);
		StringEntity entity;
		try {
			entity = new StringEntity(sendData, "UTF-8");
			asyncHttpClient.post(context, url, null, entity,
					null, hanlder);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
		}
	}

}
