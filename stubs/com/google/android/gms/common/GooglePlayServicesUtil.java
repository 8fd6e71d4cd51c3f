// Stand-in for Google Play services' GooglePlayServicesUtil: the services count as available when the
// Google Play services app (com.google.android.gms) is installed and enabled, as the library checks.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class GooglePlayServicesUtil {
	private static final String GMS_PACKAGE = "com.google.android.gms";
	private static final int SUCCESS = 0;
	private static final int SERVICE_MISSING = 1;
	private static final int SERVICE_DISABLED = 3;

	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(GMS_PACKAGE, 0);
			// This never gives 2 (update required) or 9 (invalid), which the library gives for an
			// outdated or unsigned install.
			return info.enabled ? SUCCESS : SERVICE_DISABLED;
		} catch (PackageManager.NameNotFoundException e) {
			return SERVICE_MISSING;
		}
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode == SERVICE_MISSING || errorCode == 2 || errorCode == SERVICE_DISABLED || errorCode == 9;
	}

	/** A dialog that sends the user to the Google Play services page of the store; null when nothing is to be done. */
	public static Dialog getErrorDialog(int errorCode, final Activity activity, final int requestCode) {
		if (!isUserRecoverableError(errorCode)) {
			return null;
		}
		String message = errorCode == SERVICE_DISABLED ? "Google Play services đang bị tắt." : "Ứng dụng cần cài đặt hoặc cập nhật Google Play services.";
		return new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton("Cài đặt", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GMS_PACKAGE)), requestCode);
					}
				}).create();
	}
}
