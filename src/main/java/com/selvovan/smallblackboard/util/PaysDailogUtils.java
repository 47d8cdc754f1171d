package com.selvovan.smallblackboard.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.selvovan.smallblackboard.ui.PayActivity;

public class PaysDailogUtils {

	/** Tells the user the service is not paid for and offers to open PayActivity. */
	public static void isPayDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("您还没有购买该服务，购买后即可使用")
				.setPositiveButton("去购买", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						context.startActivity(new Intent(context, PayActivity.class));
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
