/*
 * Handles the topup policy reply for SmsPaymentFragment. On success it parses news items into the
 * fragment's smsItems and adds one expandable text view per usable item to the policy container,
 * then shows the container. An error_code of -2 opens the login activity with the login methods
 * read from the config.sdk file. Any other failure logs the server message and shows it as a
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.widgets.TExpandableTextView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class SmsTopupPolicyResponseListener implements Response.Listener {
	private SmsPaymentFragment owner;

	SmsTopupPolicyResponseListener(SmsPaymentFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject json = (JSONObject) response;
		this.owner.logger.debug(this.owner.tag, json.toString());
		if(!((Activity) this.owner.context).isFinishing() && this.owner.progressDialog != null && this.owner.progressDialog.isShowing()) {
			this.owner.progressDialog.dismiss();
		}

		try {
			boolean status = json.getBoolean("status");
			int errorCode = json.getInt("error_code");
			if(status && errorCode == 0) {
				Analytics.logEvent("TOPUP_POLICY", "SUCCESS", "");
				// The parsed list replaces smsItems, but the container is not cleared, so each
				// successful reply appends its own views.
				this.owner.smsItems = NewsItem.parseNews(json);
				if(this.owner.smsItems != null && this.owner.smsItems.size() > 0) {
					Iterator iterator = this.owner.smsItems.iterator();

					while(iterator.hasNext()) {
						NewsItem newsItem = (NewsItem) iterator.next();
						TExpandableTextView textView = new TExpandableTextView(this.owner.context);
						// An item that lacks a title or content gets no view in the container.
						if(!TextUtils.isEmpty(newsItem.title) && !TextUtils.isEmpty(newsItem.content)) {
							textView.setContentText(newsItem.title, newsItem.content);
							this.owner.policyContainer.addView(textView);
						}
					}

					// The container is shown whenever the list is non-empty, even if every item
					// was skipped.
					this.owner.policyContainer.setVisibility(View.VISIBLE);
				}
			} else {
				// Both exits of this branch return, so the message toast below never runs for -2.
				if(errorCode == -2) {
					try {
						String config = ConfigReader.readConfig(this.owner.context.getPackageName(), "config.sdk");
						JSONObject configJson = new JSONObject(config);
						LoginConfig loginConfig = LoginConfig.fromJson(configJson);
						Intent intent = new Intent(this.owner.context, AuthenActivity.class);
						Bundle extras = new Bundle();
						extras.putStringArrayList("com.valraren.gamesdk.login.methods", loginConfig.loginMethods);
						intent.putExtras(extras);
						this.owner.context.startActivity(intent);
						return;
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}

				String message = json.getString("message");
				Analytics.logEvent("TOPUP_POLICY", "ERROR", message);
				DialogUtils.showToast(this.owner.context, message);
			}
		} catch (JSONException e) {
			// Missing fields end handling with only a printed stack trace.
			e.printStackTrace();
		}

	}
}
