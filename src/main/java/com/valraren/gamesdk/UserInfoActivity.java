/*
 * Shows the user's account screen as a three-tab pager inside a floating window whose size depends
 * on device type and orientation. onCreate reads the device type from ConfigReader and the display
 * metrics, then sizes the window. It then checks the login type in ScoinSessionConfig. Type 1
 * hands off to QuickLoginUserUpdateActivity and finishes; types 0 and 2 attach a
 * UserInfoPagerAdapter to the ViewPager and TabPageIndicator. onConfigurationChanged repeats the
 * sizing and pager setup on the layout already set. onActivityResult passes results to the
 * Facebook session and, for two request codes, to the UserInfoFragment in the container.
 */
package com.valraren.gamesdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.Session;
import com.valraren.gamesdk.widgets.TabPageIndicator;

import unnamed.ScoinSessionConfig;
import unnamed.BuildInfo;
import unnamed.ConfigReader;
import unnamed.UserInfoFragment;
import unnamed.UserInfoPagerAdapter;

public class UserInfoActivity extends FragmentActivity {

	/**
	 * getTabTitles returns this shared static array itself, so a caller that changes an element
	 * changes the titles for every other caller too.
	 */
	private static final String[] tabTitles = {"TÀI KHOẢN","GIAO DỊCH","KẾT NỐI"};
	private FragmentPagerAdapter pagerAdapter;
	private DisplayMetrics displayMetrics;
	private int screenWidth;
	private int screenHeight;
	private String deviceType;

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	public static String[] getTabTitles() {
		return tabTitles;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Touches outside this window's bounds pass to the windows behind it instead of being
		// consumed here.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		deviceType = ConfigReader.getDeviceType(this);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		// Window features can only be requested before content is added, so this call must stay
		// ahead of every setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (TextUtils.equals(deviceType, "phone")) {
			// Phones are locked to portrait and take their size from PhoneTheme, so no explicit
			// setLayout is applied in this branch.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			super.setTheme(R.style.PhoneTheme);
			setContentView(R.layout.activity_user_info);
		} else if (TextUtils.equals(deviceType, "tablet10")) {
			// Size the dialog window relative to the screen
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.activity_user_info);
				// Integer division truncates; e.g. a 1200x1920 portrait screen gives a 600x640
				// window, and landscape 1920x1200 gives 640x800.
				getWindow().setLayout(screenWidth / 2, screenHeight / 3);
			} else {
				setContentView(R.layout.activity_user_info);
				getWindow().setLayout(screenWidth / 3, screenHeight * 2 / 3);
			}
		} else {
			// Size the dialog window relative to the screen
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				setContentView(R.layout.activity_user_info);
				// e.g. a 1080x1920 portrait screen gives a 720x1280 window.
				getWindow().setLayout(screenWidth * 2 / 3, screenHeight
						* 2 / 3);
			} else {

				setContentView(R.layout.activity_user_info);
				// Landscape keeps almost the full height, minus 50 pixels; e.g. a 1920x1080 screen
				// gives a 768x1030 window.
				getWindow().setLayout(screenWidth * 2 / 5, screenHeight - 50);
			}
		}

		// Login type 1 redirects to the account update screen and finishes, so the pager is never
		// built. Any type other than 0, 1 or 2 leaves the layout shown without an adapter.
		switch (ScoinSessionConfig.getInstance().init(this).getLoginType()) {
		case 1:
			Intent mIntent = new Intent(this,
					QuickLoginUserUpdateActivity.class);
			mIntent.putExtra("com.valraren.gamesdk.acc.type",
					BuildInfo.QUICK_ACCOUNT_TYPE);
			startActivity(mIntent);
			this.finish();
			break;
		case 0:
		case 2:
			pagerAdapter = new UserInfoPagerAdapter(this,
					getSupportFragmentManager());

			viewPager = (ViewPager) findViewById(R.id.pager);

			// Keeps one page on each side of the current one alive, so while the middle tab shows,
			// all three tabs stay in memory.
			viewPager.setOffscreenPageLimit(1);
			viewPager.setAdapter(pagerAdapter);
			tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

			if (viewPager != null) {
				tabIndicator.setViewPager(viewPager);
			}
			
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Facebook
		try {
			// Any exception from the Facebook session step is swallowed so that the fragment
			// forwarding below still runs.
			Session.getActiveSession().onActivityResult(this, requestCode,
					resultCode, data);
		} catch (Exception e) {
			// Ignored
		}

		// Only these two request codes reach the fragment; all other results stop at super and the
		// Facebook session.
		if (requestCode == 101
				|| requestCode == 102) {
			Fragment f = getSupportFragmentManager().findFragmentById(
					R.id.container);

			if (f != null && f instanceof UserInfoFragment) {
				((UserInfoFragment) f).onActivityResult(requestCode,
						resultCode, data);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Android calls this only for changes the activity declares it handles; otherwise the
		// activity is recreated and onCreate runs instead. The content view from onCreate is kept,
		// and only the window size and pager are rebuilt.
		super.onConfigurationChanged(newConfig);

		deviceType = ConfigReader.getDeviceType(this);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;

		if (TextUtils.equals(deviceType, "phone")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if (TextUtils.equals(deviceType, "tablet10")) {
			// Size the dialog window relative to the screen
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				getWindow().setLayout(screenWidth / 2, screenHeight / 3);
			} else {
				getWindow().setLayout(screenWidth / 3, screenHeight * 2 / 3);
			}
		} else {
			// Size the dialog window relative to the screen
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				getWindow().setLayout(screenWidth * 2 / 3, screenHeight
						* 2 / 3);
			} else {
				getWindow().setLayout(screenWidth * 2 / 5, screenHeight - 50);
			}
		}

		// A fresh adapter replaces the previous one on the same fragment manager each time the
		// configuration changes.
		pagerAdapter = new UserInfoPagerAdapter(this,
				getSupportFragmentManager());

		viewPager = (ViewPager) findViewById(R.id.pager);

		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

		if (viewPager != null) {
			tabIndicator.setViewPager(viewPager);
		}
		
	}
}
