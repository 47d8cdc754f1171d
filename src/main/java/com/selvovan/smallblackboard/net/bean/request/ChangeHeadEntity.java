/*
 * Builds and posts a file upload for a new avatar. The constructor fills the inherited params with
 * the stored uid and token, the image stream under "icon" and the open value. send then posts
 * those params to the server address, and the response goes to the callback given at construction.
 */
package com.selvovan.smallblackboard.net.bean.request;

import android.content.Context;

import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;

import java.io.InputStream;

/**
 * 更改头像信息实体类
 * 
 */
public class ChangeHeadEntity extends BaseNetEntity
{
	public String mopen = "";
	
	public ChangeHeadEntity(String mopen, Context context, InputStream is,
			AsyncHttpResponseCallback hanlder)
	{
		super();
		this.context = context;
		this.hanlder = hanlder;
		this.mopen = mopen;
		// uid and token are read from preferences through the passed context once, here, so later
		// changes to the stored values are not picked up by this instance.
		SharePreferencesUtil sp = new SharePreferencesUtil(context);
		this.params.put("uid", sp.getUid());// 存取uid
		this.params.put("token", sp.getToken());// 存取token
		this.params.put("icon", is, "temp.jpg");
		this.params.put("open", mopen);
	}
	
	@Override
	public void send()
	{
		String url = Url.SERVER_ADDRESS;
		System.out.println("########### changehead url=" + url);
		// Posts the params filled in the constructor to Url.SERVER_ADDRESS, with no headers, and
		// reports the result through hanlder.
		asyncHttpClient.post(context, url, null, params, null, hanlder);
		
	}
}
