/*
 * Handles a tap on a notification row by marking an unread item read, locally and on the server,
 * then opening it in another app. The target is chosen in order: the package and activities from
 * the server's check reply if that package is installed, else a fixed companion package with fixed
 * activities, else an install prompt handled by the install listeners. News items travel as a
 * parcelable notification extra; other types become a quest model holding only id and service
 * name.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

import com.valraren.gamesdk.models.NotificationModel;
import com.valraren.gamesdk.models.QuestModel;

final class NotificationItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Package-visible so the install dialog listeners can reach the fragment's link and context.
	 */
	NotificationListFragment fragment;

	NotificationItemClickListener(NotificationListFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Indexes the model list, not the adapter rows; the response listener builds one row per
		// item in the same order, so positions match.
		final NotificationModel item = (NotificationModel) fragment.items.get(position);

		// Only the first click on an unread item sends an update, so repeated taps send no further
		// updates.
		if (!item.isRead) {
			item.isRead = true;
			// The flag flips before the request, so the row redraws as read even if the server
			// call later fails.
			fragment.adapter.notifyDataSetChanged();

			fragment.apiClient.updateNotification(fragment.tag, fragment.sessionConfig.getAccessToken(), item.id, new NotificationUpdateResponseListener(
					fragment), new NotificationUpdateErrorListener(fragment));
		}

		Analytics.logEvent("VIEW_NOTIFICATION", "CLICK", "");

		// Prefer the app reported by the server, then the default Scoin app, otherwise offer to install it
		if (ConfigReader.isAppInstalled(fragment.packageName, fragment.context)) {
			Intent intent = new Intent();
			// Any type other than NEWS is treated as a quest.
			if (TextUtils.equals("NEWS", item.type)) {
				Analytics.logEvent("VIEW_NEWS", "CLICK", "HAD SCOIN APP");

				intent.setComponent(new ComponentName(fragment.packageName, fragment.newsActivity));
				// These extras pass the calling activity's class name and this app's package name
				// to the target activity.
				intent.putExtra("from_inapp", false);
				intent.putExtra("from_sdk_activity", fragment.context.getClass().getName());
				intent.putExtra("from_inapp_package", fragment.context.getPackageName());

				Bundle bundle = new Bundle();
				bundle.putParcelable("notification_item", item);
				intent.putExtras(bundle);

			} else {
				Analytics.logEvent("DO_QUEST", "CLICK", "HAD SCOIN APP");

				intent.setComponent(new ComponentName(fragment.packageName, fragment.questActivity));
				intent.putExtra("from_inapp", false);
				intent.putExtra("from_sdk_activity", fragment.context.getClass().getName());
				intent.putExtra("from_inapp_package", fragment.context.getPackageName());

				// The quest model gets only the id and service name; other fields keep
				// QuestModel's defaults.
				QuestModel quest = new QuestModel();
				quest.id = item.id;
				quest.gameName = item.serviceName;

				Bundle bundle = new Bundle();
				bundle.putParcelable("quest_item", quest);
				intent.putExtras(bundle);
			}

			fragment.context.startActivity(intent);
		} else if (ConfigReader.isAppInstalled("com.valraren.scoin", fragment.context)) {
			Intent intent = new Intent();
			if (TextUtils.equals("NEWS", item.type)) {
				Analytics.logEvent("VIEW_NEWS", "CLICK", "HAD SCOIN APP");

				intent.setComponent(new ComponentName("com.valraren.scoin", "com.valraren.scoin.NotificationDetailActivity"));
				intent.putExtra("from_inapp", false);
				intent.putExtra("from_sdk_activity", fragment.context.getClass().getName());
				intent.putExtra("from_inapp_package", fragment.context.getPackageName());

				Bundle bundle = new Bundle();
				bundle.putParcelable("notification_item", item);
				intent.putExtras(bundle);

			} else {
				Analytics.logEvent("DO_QUEST", "CLICK", "HAD SCOIN APP");

				intent.setComponent(new ComponentName("com.valraren.scoin", "com.valraren.scoin.QuestDetailActivity"));
				intent.putExtra("from_inapp", false);
				intent.putExtra("from_sdk_activity", fragment.context.getClass().getName());
				intent.putExtra("from_inapp_package", fragment.context.getPackageName());

				QuestModel quest = new QuestModel();
				quest.id = item.id;
				quest.gameName = item.serviceName;

				Bundle bundle = new Bundle();
				bundle.putParcelable("quest_item", quest);
				intent.putExtras(bundle);
			}

			fragment.context.startActivity(intent);
		} else {
			String title = "Thông báo";
			String message = "Bạn chưa cài app Scoin.";
			
			// The dialog uses a fixed Holo Light theme wrapper rather than the host's theme.
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(fragment.context,
					android.R.style.Theme_Holo_Light));
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setPositiveButton("Tải ứng dụng Scoin", new InstallScoinDialogClickListener(NotificationItemClickListener.this));
			builder.setOnCancelListener(new InstallScoinCancelListener(NotificationItemClickListener.this));

			try {
				// The context is cast to Activity so the dialog is not shown over a finishing
				// activity; a failed cast or show is swallowed.
				Activity activity = (Activity) fragment.context;
				if (!activity.isFinishing()) {
					builder.show();
				}
			} catch (Exception e) {
			}

		}
	}
}
