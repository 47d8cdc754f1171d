// Stand-in for the Easemob chat SDK's EMChat: holds the app context used for chat broadcasts and
// whether the app is ready for contact events (held back until setAppInited()).
package com.easemob.chat;

import android.app.ActivityThread;
import android.content.Context;

public class EMChat {

	private static final EMChat instance = new EMChat();
	private volatile Context appContext;
	volatile boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		// Only keeps the context, unlike the SDK's init, which sets up the chat service.
		appContext = context.getApplicationContext();
	}

	/** The context given to init, or else the running application. */
	Context getAppContext() {
		return appContext != null ? appContext : ActivityThread.currentApplication();
	}

	/** From now on contact events, including those held back, reach the contact listener. */
	public void setAppInited() {
		appInited = true;
		EMChatManager.flushContactEvents();
	}
}
