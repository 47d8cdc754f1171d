/*
 * Receives JPush broadcasts: onReceive logs the action and every extra, then branches on the
 * action. Only a received notification leads to work beyond logging, where showNotification
 * cancels the app's shown notifications and posts one that opens SchoolNotificationActivity. The
 * static manager holds the NotificationManager from the latest showNotification call, and msg and
 * bundle keep the latest broadcast's values between calls.
 */
package com.selvovan.smallblackboard.broadcastreceiver;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.selvovan.smallblackboard.R;
import com.selvovan.smallblackboard.ui.SchoolNotificationActivity;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Null until showNotification first runs, then replaced on each call.
	 */
	public static NotificationManager manager;
	private String msg;

	private AlertDialog.Builder mBuilder;
	private Bundle bundle;

	@Override
	public void onReceive(Context context, Intent intent) {
		bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 接收Registration Id : "
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 接收到推送下来的自定义消息: "
							+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");

			// The message text becomes the notification's ticker text; the title and body shown
			// are fixed strings.
			msg = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			showNotification(msg, context);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
			Log.d(TAG,
					"[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
			// A missing extra reads as disconnected.
			boolean connected = intent.getBooleanExtra(
					JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w(TAG, "[MyReceiver]" + intent.getAction()
					+ " connected state change to " + connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}


	private void showNotification(String msg,Context context) {
		System.out.println("message#############  收到信息：" + context);
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing first leaves only the new notification from this app showing.
		manager.cancelAll();

		Notification notification = new Notification(R.drawable.icon,
				msg, System.currentTimeMillis());
		notification.setLatestEventInfo(context, "小黑板",
				"有新的学校通知，快点去查看吧。", PendingIntent.getActivity(context,
						0, new Intent(context,
								SchoolNotificationActivity.class), 0));
		notification.defaults = Notification.DEFAULT_SOUND;
		// ORs vibrate into the sound default set above, so both play; a plain assignment here
		// would drop the sound.
		notification.defaults = notification.defaults|Notification.DEFAULT_VIBRATE;
		// Plain assignment leaves auto-cancel as the only flag, so a tap dismisses the
		// notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		manager.notify(0, notification);
	}
}
