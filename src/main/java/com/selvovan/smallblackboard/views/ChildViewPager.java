package com.selvovan.smallblackboard.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A ViewPager placed inside another ViewPager (e.g. a banner). It keeps its parents from taking
 * its horizontal swipes and reports a tap that did not move as a single touch.
 */
public class ChildViewPager extends ViewPager {
	private float downX, downY;
	private final int touchSlop;
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Taking every event here lets taps on the pages reach onTouchEvent.
		super.onInterceptTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (parent != null)
				parent.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			if (Math.abs(ev.getX() - downX) <= touchSlop && Math.abs(ev.getY() - downY) <= touchSlop) {
				if (onSingleTouchListener != null)
					onSingleTouchListener.onSingleTouch();
			}
			break;
		}
		try {
			super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// a second finger can put the support ViewPager's pointer index out of range
		}
		return true;
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	/** Called when the pager is tapped without being dragged. */
	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
