/*
 * Builds and posts a homework image upload. The constructor puts the stored uid and token into the
 * inherited params and adds the stream under "homework" as "homeworkImg.jpg". send posts those
 * params to the server address and hands the response to the stored callback.
 */
package com.selvovan.smallblackboard.net.bean.request;

import android.content.Context;

import com.selvovan.smallblackboard.constant.Url;
import com.selvovan.smallblackboard.net.AsyncHttpResponseCallback;
import com.selvovan.smallblackboard.net.BaseNetEntity;
import com.selvovan.smallblackboard.util.SharePreferencesUtil;

import java.io.InputStream;

/**
 * 上传作业图片实体类
 * 
 */
public class UploadImgEntity extends BaseNetEntity
{
	
	public UploadImgEntity(Context context, InputStream is,
			AsyncHttpResponseCallback hanlder)
	{
		super();
		this.context = context;
		this.hanlder = hanlder;
		SharePreferencesUtil sp = new SharePreferencesUtil(context);
		this.params.put("uid", sp.getUid());// 存取uid
		this.params.put("token", sp.getToken());// 存取token
		this.params.put("homework", is, "homeworkImg.jpg");
	}
	
	@Override
	public void send()
	{
		String url = Url.SERVER_ADDRESS;
		System.out.println("########### changehead url=" + url);
		// The timeout of 100000 is applied to the client object itself before posting, not to this
		// single request alone.
		asyncHttpClient.setTimeout(100000);
		asyncHttpClient.post(context, url, null, params, null, hanlder);
		
	}
}
