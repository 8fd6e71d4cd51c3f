/*
 * Handles the Play Store install-referrer broadcast. It URL-decodes the referrer extra, logs it
 * through Analytics and splits it into key/value pairs. It then stores the utm_source value, or
 * the configured default, together with the full decoded referrer in ScoinSessionConfig. A
 * broadcast without extras, with another action or with an empty referrer changes nothing.
 */
package com.valraren.gamesdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.ScoinSessionConfig;
import unnamed.Analytics;
import unnamed.ConfigReader;

public class InstallReceiver extends BroadcastReceiver {
	private static final String TAG = InstallReceiver.class.getSimpleName();
	static final String[] queryStrings = { "utm_source", "utm_medium",
			"utm_term", "utm_content", "utm_campaign", "gclid" };

	@Override
	public void onReceive(Context context, Intent intent) {
		String utm = "";
		Log.d("InstallReceiver", "onReceive");
		try {
			if (intent.getExtras() != null) {
				Map<String, String> values = new HashMap<String, String>();
				String action = intent.getAction();
				// A null action throws here; the outer catch absorbs it, as it does every other
				// exception in this method.
				if (action.equals("com.android.vending.INSTALL_REFERRER")) {
					utm = intent.getStringExtra("referrer");
					if (utm == null || utm.length() == 0) {
						return;
					}
					try {
						// A referrer that cannot be decoded ends processing before anything is
						// logged or stored.
						utm = URLDecoder.decode(utm, "utf-8");
					} catch (UnsupportedEncodingException e) {
						return;
					}
					Analytics.init(context.getApplicationContext());
					Analytics.logEvent("INSTALL_RECEIVER", utm, "");
					Analytics.logScreen("INSTALL_RECEIVER");
					Analytics.logEvent("INSTALL_RECEIVER", "DATA", utm);

					// Referrer is a query string: key=value pairs joined by '&'
					String[] params = utm.split("&");
					for (String param : params) {
						// e.g. "utm_source=ads&gclid" yields utm_source→ads and gclid→"". For
						// "a=b=c" only b is kept, and a repeated key keeps its last value.
						String[] p = param.split("=");
						values.put(p[0], p.length > 1 ? p[1] : "");
					}

					String source = values.get("utm_source");
					// A missing or empty utm_source falls back to ConfigReader's default source,
					// so a source is stored for every referrer that reaches this point.
					if (TextUtils.isEmpty(source)) {
						source = ConfigReader
								.getDefaultSource(context);
					}
					ScoinSessionConfig config = ScoinSessionConfig
							.getInstance().init(context);
					config.setSource(source);
					config.setReferrer(utm);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
