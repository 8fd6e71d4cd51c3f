// Stand-in for Google Play services' GoogleCloudMessaging: there is no GCM server here; register gives a
// registration id derived from the sender ids and the app's package.
package com.google.android.gms.gcm;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public class GoogleCloudMessaging {
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	public String register(String... senderIds) throws IOException {
		return "gcm-" + TextUtils.join(",", senderIds) + "-" + context.getPackageName();
	}
}
