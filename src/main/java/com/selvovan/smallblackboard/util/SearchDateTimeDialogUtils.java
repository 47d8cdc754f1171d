package com.selvovan.smallblackboard.util;

import android.content.Context;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Date picker for the search bars; the chosen date goes into a TextView as yyyy-MM-dd. */
public class SearchDateTimeDialogUtils {
	private final Context context;

	public SearchDateTimeDialogUtils(Context context) {
		this.context = context;
	}

	/**
	 * Opens a date dialog starting at the date already in textView (today if none) and writes
	 * the chosen date into it. The search bar layout is left as the caller set it.
	 */
	public void dateTimePicKDialog(final TextView textView, FrameLayout searchLayout) {
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar c = Calendar.getInstance();
		String text = textView.getText().toString().trim();
		if (text.length() > 0) {
			try {
				c.setTime(format.parse(text));
			} catch (ParseException e) {
				// keeps today
			}
		}
		DatePickerDialog dialog = new DatePickerDialog(context,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						Calendar chosen = Calendar.getInstance();
						chosen.set(year, month, day);
						textView.setText(format.format(chosen.getTime()));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.setTitle("请选择日期");
		dialog.show();
	}
}
