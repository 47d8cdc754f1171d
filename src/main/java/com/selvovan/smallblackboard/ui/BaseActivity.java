/*
 * Fixes the start-up order for every screen: onCreate calls initParameter and then initView, so
 * values read from the intent or the app are ready before the views use them.
 */
package com.selvovan.smallblackboard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the screens: reads the parameters, then builds the view (each initView sets its own
 * content, some after requestWindowFeature).
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParameter();
		initView();
	}

	public abstract void initParameter();

	public abstract void initView();

	/** Opens the given screen (the Home tiles and the system menu use it). */
	public void AllstartActivity(Class<?> screen) {
		// Starts the screen with a plain intent that carries no extras.
		startActivity(new Intent(this, screen));
	}
}
