// Stand-in for the Weibo SDK's WeiboShareSDK: there is no Weibo app. Share requests are accepted
// into sentRequests (a test can read it) and answered with ERR_OK, on the main thread, to the handler
// last given to handleWeiboResponse (or to the activity, if it is one).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.constant.WBConstants;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WeiboShareSDK {

	public static final List<SendMultiMessageToWeiboRequest> sentRequests = new CopyOnWriteArrayList<SendMultiMessageToWeiboRequest>();

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			private IWeiboHandler.Response handler;

			public boolean registerApp() {
				return true;
			}

			// True without any Weibo app; the SDK checks the installed one.
			public boolean isWeiboAppSupportAPI() {
				return true;
			}

			// The intent is not read here; the SDK passes any reply in it to the handler.
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response h) {
				handler = h;
				return false;
			}

			public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
				sentRequests.add(request);
				final IWeiboHandler.Response h = handler != null ? handler
						: activity instanceof IWeiboHandler.Response ? (IWeiboHandler.Response) activity
								: null;
				if (h != null) {
					final BaseResponse resp = new BaseResponse();
					resp.errCode = WBConstants.ErrorCode.ERR_OK;
					resp.transaction = request.transaction;
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							h.onResponse(resp);
						}
					});
				}
				return true;
			}
		};
	}
}
