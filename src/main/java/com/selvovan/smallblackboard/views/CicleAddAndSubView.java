package com.selvovan.smallblackboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;

/** A number between a "−" and a "+" button; the number never goes below 0. */
public class CicleAddAndSubView extends LinearLayout implements View.OnClickListener {
	private TextView numText;
	private int num;
	private boolean autoChangeNumber;
	private OnNumChangeListener onNumChangeListener;

	public CicleAddAndSubView(Context context) {
		this(context, null);
	}

	public CicleAddAndSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.add_sub_view, this, true);
		numText = (TextView) findViewById(R.id.num_text_id);
		numText.setText(String.valueOf(num));
		findViewById(R.id.sub_btn_id).setOnClickListener(this);
		findViewById(R.id.add_btn_id).setOnClickListener(this);
	}

	/** With true, the buttons change the shown number themselves; otherwise they only report. */
	public void setAutoChangeNumber(boolean autoChangeNumber) {
		this.autoChangeNumber = autoChangeNumber;
	}

	public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
		this.onNumChangeListener = onNumChangeListener;
	}

	@Override
	public void onClick(View v) {
		int oldNum = num;
		int newNum = v.getId() == R.id.add_btn_id ? num + 1 : Math.max(0, num - 1);
		if (newNum == oldNum) {
			return;
		}
		if (autoChangeNumber) {
			num = newNum;
			numText.setText(String.valueOf(num));
		}
		if (onNumChangeListener != null) {
			onNumChangeListener.onNumChange(this, oldNum, newNum);
		}
	}

	public interface OnNumChangeListener {
		/** view is this control; oldNum and newNum are the number before and after the tap. */
		void onNumChange(View view, int oldNum, int newNum);
	}
}
