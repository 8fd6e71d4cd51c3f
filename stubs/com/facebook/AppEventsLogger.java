// Stand-in for the Facebook SDK 3.x AppEventsLogger: activateApp logs the application id it was given
// (nothing is sent anywhere).
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + context.getPackageName() + " " + applicationId);
	}
}
