/*
 * Asks the user to confirm, with a title, a message and OK/cancel buttons. Title and message are
 * held in fields and pushed to the views in onCreate. The setters update the field and, once the
 * views exist, the view too, so they work before or after the dialog is shown. Either button calls
 * the matching listener method, if one is set, and then dismisses.
 */
package com.selvovan.smallblackboard.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvovan.smallblackboard.R;

public class ComfirmDialog extends Dialog {
	OnComfirmClickListener mlistener;
	private Button okBtn, cancleBtn;
	private Context mcontext;
	private TextView titleTxv, msgTxv;

	/**
	 * Fallback texts kept by the constructors that take no title or message.
	 */
	private String title = "对话框", msg = "请确认";

	/**
	 * Passing null for title or message replaces the defaults, leaving that text view empty.
	 */
	public ComfirmDialog(Context context, String title, String msg,
			OnComfirmClickListener listener, int theme) {
		super(context, theme);
		mcontext = context;
		mlistener = listener;
		this.title = title;
		this.msg = msg;
	}

	public ComfirmDialog(Context context, int theme) {
		super(context, theme);
		mcontext = context;
	}

	public ComfirmDialog(Context context) {
		super(context);
		mcontext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_comfirm);

		titleTxv = (TextView) findViewById(R.id.title_txv);
		msgTxv = (TextView) findViewById(R.id.msg_txv);
		okBtn = (Button) findViewById(R.id.ok_btn);
		cancleBtn = (Button) findViewById(R.id.cancle_btn);
		titleTxv.setText(title);
		msgTxv.setText(msg);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback, if one was given, runs first; the dialog closes after either button.
				if (mlistener != null) {
					mlistener.onOK();
				}
				dismiss();
			}
		});
		cancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mlistener != null) {
					mlistener.onCancel();
				}
				dismiss();
			}
		});

	}

	public interface OnComfirmClickListener {
		public void onOK();

		public void onCancel();
	}

	/**
	 * msgTxv is null until onCreate runs; the stored msg is then what onCreate shows.
	 */
	public void setMsg(String msg) {
		this.msg = msg;
		if (msgTxv != null) {
			msgTxv.setText(msg);
		}
	}

	/**
	 * This String overload sets only the text view in the layout, not the dialog window's own
	 * title.
	 */
	public void setTitle(String title) {
		this.title = title;
		if (titleTxv != null) {
			titleTxv.setText(title);
		}
	}
}
