// Stand-in for the WeChat SDK's WXAPIFactory: there is no WeChat app; the IWXAPI it makes reports
// WeChat as installed and accepts every share request into sentRequests, which a test can read.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXAPIFactory {

	public static final List<SendMessageToWX.Req> sentRequests = new CopyOnWriteArrayList<SendMessageToWX.Req>();

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean registerApp(String id) {
				return true;
			}

			public boolean isWXAppInstalled() {
				return true;
			}

			// Always true; the WeChat SDK checks the installed WeChat version.
			public boolean isWXAppSupportAPI() {
				return true;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				sentRequests.add(req);
				return true;
			}
		};
	}
}
