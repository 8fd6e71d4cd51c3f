/*
 * Shows a floating tabbed window made of a back button, a ViewPager filled by TabPagerAdapter and
 * a TabPageIndicator bound to it. It repeats SDKBaseActivity's window sizing but extends
 * FragmentActivity directly and inflates activity_float. On a configuration change it handles
 * itself, it reruns the whole setup, inflating the layout again and binding a new adapter, pager
 * and indicator.
 */
package com.valraren.gamesdk;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.valraren.gamesdk.widgets.TabPageIndicator;

import unnamed.ConfigReader;
import unnamed.TabPagerAdapter;

public class FloatActivity extends FragmentActivity implements OnClickListener {

	public static final String[] CONTENT = new String[] { "THÔNG BÁO", "HỖ TRỢ",
	};
	private ViewPager pager;
	private TabPageIndicator indicator;
	private TabPagerAdapter adapter;
	private DisplayMetrics displaymetrics;
	private int screenHeight;
	private int screenWidth;
	private String deviceType;
	private ImageButton btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_NOT_TOUCH_MODAL lets touches outside the window's bounds reach the windows behind
		// it instead of being consumed here.
		this.getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
						WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		deviceType = ConfigReader.getDeviceType(FloatActivity.this);
		displaymetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;

		// Must come before setContentView, because Android rejects feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Phones are locked to portrait and given PhoneTheme at the layout's own size; other
		// device types keep their orientation and get a window sized from the display.
		if (TextUtils.equals(deviceType, "phone")) {

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			super.setTheme(R.style.PhoneTheme);
			setContentView(R.layout.activity_float);
		} else if (TextUtils.equals(deviceType, "tablet10")) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.activity_float);
				// tablet10 portrait uses half the width by a third of the height, e.g. 1600x2560
				// becomes 800x853.
				getWindow()
						.setLayout(screenWidth / 2, screenHeight / 3);

			} else {
				setContentView(R.layout.activity_float);
				// tablet10 landscape uses a third of the width by two thirds of the height, e.g.
				// 2560x1600 becomes 853x1066.
				getWindow().setLayout(screenWidth / 3,
						screenHeight * 2 / 3);
			}

		} else {
			// Every other device type lands here, as would a null value from ConfigReader.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.activity_float);
				getWindow().setLayout(screenWidth * 2 / 3,
						screenHeight * 2 / 3);

			} else {
				setContentView(R.layout.activity_float);
				// Landscape keeps the height minus 50 pixels, e.g. 1920x1200 becomes 768x1150;
				// multiplying before dividing keeps the integer truncation to one step.
				getWindow().setLayout(screenWidth * 2 / 5,
						screenHeight - 50);
			}

		}
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		adapter = new TabPagerAdapter(this, getSupportFragmentManager());

		pager = (ViewPager) findViewById(R.id.pager);
		// Keeps one page on each side of the current one created while swiping.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);

		indicator = (TabPageIndicator) findViewById(R.id.indicator);

		if(pager != null){
			indicator.setViewPager(pager);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Runs only for changes the activity handles itself; the metrics are read again because
		// the new orientation can change width and height.
		deviceType = ConfigReader.getDeviceType(FloatActivity.this);
		displaymetrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		screenHeight = displaymetrics.heightPixels;
		// Each branch calls setContentView, which replaces the view tree, so the back button,
		// pager and indicator below must be found and bound again.
		if (TextUtils.equals(deviceType, "phone")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			super.setTheme(R.style.PhoneTheme);
			setContentView(R.layout.activity_float);
		} else if (TextUtils.equals(deviceType, "tablet10")) {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.activity_float);
				getWindow()
						.setLayout(screenWidth / 2, screenHeight / 3);

			} else {
				setContentView(R.layout.activity_float);
				getWindow().setLayout(screenWidth / 3,
						screenHeight * 2 / 3);
			}

		} else {
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.activity_float);
				getWindow().setLayout(screenWidth * 2 / 3,
						screenHeight * 2 / 3);

			} else {
				setContentView(R.layout.activity_float);
				getWindow().setLayout(screenWidth * 2 / 5,
						screenHeight - 50);
			}

		}
		btnBack = (ImageButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		adapter = new TabPagerAdapter(this, getSupportFragmentManager());

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);

		indicator = (TabPageIndicator) findViewById(R.id.indicator);

		if(pager != null){
			indicator.setViewPager(pager);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back){
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
