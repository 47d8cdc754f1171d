/*
 * A ViewPager whose touch interception catches any IllegalArgumentException thrown by the base
 * class, prints its stack trace and reports the event as not intercepted.
 */
package com.selvovan.smallblackboard.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	/**
	 * 自定义ViewPager类以处理多点触摸的ViewPager的
	 * @param context
	 */
	public HackyViewPager(Context context) {
		super(context);
	}

	 /**
     *  自定义ViewPager类以处理多点触摸的ViewPager的
     * @param context
     */
	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {  
		// Starts as false, so when the base call throws, the event is left for the child views
		// rather than taken by the pager.
		boolean res = false;
		try {
			res = super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		 return res;  
	}
}
