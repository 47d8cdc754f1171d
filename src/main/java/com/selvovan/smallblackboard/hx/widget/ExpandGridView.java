/*
 * A GridView that reports a height large enough to lay out every row, so all items show at once.
 */
package com.selvovan.smallblackboard.hx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 按内容全部展开高度的GridView
 * 
 */
public class ExpandGridView extends GridView {
    public ExpandGridView(Context context) {
        super(context);
    }
    public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// 高度以AT_MOST和一个极大值测量，使所有行都显示出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
