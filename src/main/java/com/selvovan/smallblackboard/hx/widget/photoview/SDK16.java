/*
 * Wraps View.postOnAnimation, available from API 16, so a Runnable runs on the view's next
 * animation frame.
 */
package com.selvovan.smallblackboard.hx.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * SDK16才能使用view.postOnAnimation
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable r){
		view.postOnAnimation(r);
	}
}
