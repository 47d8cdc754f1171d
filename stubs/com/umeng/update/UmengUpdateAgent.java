// Stand-in for the Umeng update SDK's UmengUpdateAgent: there is no update server, so every check
// reports UpdateStatus.No to the listener on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static volatile UmengUpdateListener listener;

	/**
	 * These three setters ignore their flag, which the Umeng SDK keeps for update checks.
	 */
	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		final UmengUpdateListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onUpdateReturned(UpdateStatus.No, new UpdateResponse());
			}
		});
	}

	/** Only reached for UpdateStatus.Yes, which this stand-in never reports. */
	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
	}
}
