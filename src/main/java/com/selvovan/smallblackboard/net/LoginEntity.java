/*
 * Login request: the constructor stores the given context and handler and puts UserName and Pwd
 * into params, and send then posts them to the server address.
 */
package com.selvovan.smallblackboard.net;

import android.content.Context;
import android.util.Log;

import com.selvovan.smallblackboard.constant.Url;

public class LoginEntity extends BaseNetEntity {

	private String url = Url.SERVER_ADDRESS;

	public LoginEntity(Context context, AsyncHttpResponseCallback hanlder, String userName, String pwd) {
		super();
		this.context = context;
		this.hanlder = hanlder;
		Log.i("url", url);
		params.put("UserName", userName);
		params.put("Pwd", pwd);
	}

	@Override
	public void send() {
		asyncHttpClient.post(context, url, null, params, null, hanlder);
	}

}
