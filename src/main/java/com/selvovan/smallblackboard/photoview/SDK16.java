/*
 * Calls View.postOnAnimation, an API 16 method, which runs the given runnable on the next
 * animation frame.
 */
package com.selvovan.smallblackboard.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	/**
	 *实现一个Runnable（任务）
	 * @param view 所显示的view
	 * @param runnable
	 */
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
