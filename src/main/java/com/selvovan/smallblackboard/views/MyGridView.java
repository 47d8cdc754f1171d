package com.selvovan.smallblackboard.views;

import android.content.Context;
import android.util.AttributeSet;

import com.selvovan.smallblackboard.hx.widget.ExpandGridView;

/** A GridView that shows all of its rows, for use inside a ScrollView (ExpandGridView's measuring). */
public class MyGridView extends ExpandGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
