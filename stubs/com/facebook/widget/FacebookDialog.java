// Stand-in for the Facebook SDK 3.x FacebookDialog (the native share dialog of the Facebook app). It can be
// presented only when the Facebook app (com.facebook.katana) is installed; present() starts the app's share
// activity for a result, which UiLifecycleHelper.onActivityResult hands to the Callback.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.UUID;

/**
 * Presents the share dialog by starting the Facebook app's platform activity for a result, tagged
 * with a fresh call id.
 */
public class FacebookDialog {
	public static final String EXTRA_DID_COMPLETE = "com.facebook.platform.extra.DID_COMPLETE";
	public static final String EXTRA_COMPLETION_GESTURE = "com.facebook.platform.extra.COMPLETION_GESTURE";
	public static final String EXTRA_ERROR = "com.facebook.platform.status.ERROR_DESCRIPTION";
	private static final String FACEBOOK_APP = "com.facebook.katana";
	private static final int DIALOG_REQUEST_CODE = 0xfacf;

	private final Activity activity;
	private final Bundle parameters;

	public enum ShareDialogFeature {
		SHARE_DIALOG
	}

	public interface Callback {
		void onComplete(PendingCall pendingCall, Bundle data);

		void onError(PendingCall pendingCall, Exception error, Bundle data);
	}

	public static class PendingCall {
		final String callId = UUID.randomUUID().toString();
		public final int requestCode;

		PendingCall(int requestCode) {
			this.requestCode = requestCode;
		}
	}

	private FacebookDialog(Activity activity, Bundle parameters) {
		this.activity = activity;
		this.parameters = parameters;
	}

	/**
	 * The features argument is ignored and only the app's presence is checked, unlike the SDK,
	 * which also checks that the installed app's protocol version supports each requested feature.
	 */
	public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
		try {
			context.getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean getNativeDialogDidComplete(Bundle result) {
		return result != null && result.getBoolean(EXTRA_DID_COMPLETE, false);
	}

	public static String getNativeDialogCompletionGesture(Bundle result) {
		return result == null ? null : result.getString(EXTRA_COMPLETION_GESTURE);
	}

	public PendingCall present() {
		PendingCall call = new PendingCall(DIALOG_REQUEST_CODE);
		Intent intent = new Intent("com.facebook.platform.PLATFORM_ACTIVITY").setPackage(FACEBOOK_APP);
		intent.putExtra("com.facebook.platform.protocol.CALL_ID", call.callId);
		intent.putExtras(parameters);
		activity.startActivityForResult(intent, call.requestCode);
		return call;
	}

	public static class ShareDialogBuilder {
		private final Activity activity;
		private final Bundle parameters = new Bundle();

		public ShareDialogBuilder(Activity activity) {
			this.activity = activity;
		}

		public ShareDialogBuilder setLink(String link) {
			parameters.putString("link", link);
			return this;
		}

		public ShareDialogBuilder setCaption(String caption) {
			parameters.putString("caption", caption);
			return this;
		}

		public ShareDialogBuilder setDescription(String description) {
			parameters.putString("description", description);
			return this;
		}

		public ShareDialogBuilder setName(String name) {
			parameters.putString("name", name);
			return this;
		}

		public ShareDialogBuilder setPicture(String picture) {
			parameters.putString("picture", picture);
			return this;
		}

		public FacebookDialog build() {
			return new FacebookDialog(activity, parameters);
		}
	}
}
