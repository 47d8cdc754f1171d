/*
 * Drives the code button's countdown by reading and writing the activity's time, btn_get_code and
 * handler fields directly.
 */
package com.selvovan.smallblackboard.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class TimeHandler extends Handler {
	TimeHandler(ForgetPassWordActivity forgetPassWordActivity) {
		owner = forgetPassWordActivity;
	}

	final ForgetPassWordActivity owner;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Starting at 60, the button stays disabled for 60 ticks; the next tick restores it.
		if (owner.time > 0) {
			owner.btn_get_code.setText("获取验证码(" + owner.time + "s)");
			owner.handler.sendEmptyMessageDelayed(1, 1000);
			owner.time--;
			owner.btn_get_code.setClickable(false);
		} else {
			owner.time = 60;
			owner.btn_get_code.setText("获取验证码");
			owner.btn_get_code.setClickable(true);
		}
	}
}
