// Stand-in for the AppsFlyer SDK: records the dev key and the install tracking it was given (nothing is sent).
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	public static String appsFlyerKey;
	public static String trackedPackageName;

	public static void setAppsFlyerKey(String key) {
		appsFlyerKey = key;
	}

	public static void sendTracking(Context context) {
		trackedPackageName = context.getPackageName();
		Log.i("AppsFlyerLib", "sendTracking " + trackedPackageName + " key " + appsFlyerKey);
	}
}
