// Stand-in for the AppsFlyer SDK: keeps the dev key and logs the install tracking it was given (nothing is sent).
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	private static String appsFlyerKey;

	public static void setAppsFlyerKey(String key) {
		appsFlyerKey = key;
	}

	public static void sendTracking(Context context) {
		Log.i("AppsFlyerLib", "sendTracking " + context.getPackageName() + " key " + appsFlyerKey);
	}
}
