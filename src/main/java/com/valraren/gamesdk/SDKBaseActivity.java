/*
 * Base for the SDK's single-fragment activities: it sets up a borderless floating window, inflates
 * activity_base and sizes the window by device type and orientation. Subclasses call
 * super.onCreate first and then add their fragment to R.id.container. On configuration changes it
 * handles itself, it only reapplies orientation and size and keeps the existing views and
 * fragments.
 */
package com.valraren.gamesdk;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import unnamed.ConfigReader;

public class SDKBaseActivity extends FragmentActivity {
	private DisplayMetrics displayMetrics;
	private int screenHeight;
	private int screenWidth;
	private String deviceType;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the window reach whatever lies behind it instead of being consumed.
		this.getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		deviceType = ConfigReader.getDeviceType(SDKBaseActivity.this);
		displayMetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// Must precede setContentView, which each branch below calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (TextUtils.equals(deviceType, "phone")) {
			// Phones are locked to portrait and keep the theme's own window size.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			super.setTheme(R.style.PhoneTheme);
			setContentView(R.layout.activity_base);
		} else if (TextUtils.equals(deviceType, "tablet10")) {
			// For tablet10, portrait gets width/2 by height/3 and landscape gets width/3 by
			// height*2/3.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.activity_base);
				getWindow()
						.setLayout(screenWidth / 2, screenHeight / 3);

			} else {
				setContentView(R.layout.activity_base);
				getWindow().setLayout(screenWidth / 3,
						screenHeight * 2 / 3);
			}

		} else {
			// Other types, null included: portrait takes two thirds each way, and landscape takes
			// two fifths of the width by the height minus 50, e.g. 1920x1200 gives 768x1150.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.activity_base);
				getWindow().setLayout(screenWidth * 2 / 3,
						screenHeight * 2 / 3);

			} else {
				setContentView(R.layout.activity_base);
				getWindow().setLayout(screenWidth * 2 / 5,
						screenHeight - 50);
			}

		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		deviceType = ConfigReader.getDeviceType(SDKBaseActivity.this);
		displayMetrics = new DisplayMetrics();

		// Metrics are read again because the new orientation may change width and height, and the
		// window is resized to match.
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		if (TextUtils.equals(deviceType, "phone")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (TextUtils.equals(deviceType, "tablet10")) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				getWindow().setLayout(screenWidth / 2,
						screenHeight / 3);

			} else {
				getWindow().setLayout(screenWidth / 3,
						screenHeight * 2 / 3);
			}

		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				getWindow().setLayout(screenWidth * 2 / 3,
						screenHeight * 2 / 3);

			} else {
				getWindow().setLayout(screenWidth * 2 / 5,
						screenHeight - 50);
			}

		}

	}
}
