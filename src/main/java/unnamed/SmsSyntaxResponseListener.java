/*
 * Handles the SMS syntax reply for SmsPaymentFragment. On success it parses the game item and
 * fills the network spinner from its networks plus one extra fixed-label entry. It then attaches
 * the fragment's existing amount adapter to the amount list. An error_code of -2 opens the login
 * activity with the login methods read from the config.sdk file. Other failures are logged, and
 * the server message is shown as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.R;


import org.json.JSONException;
import org.json.JSONObject;

final class SmsSyntaxResponseListener implements Response.Listener {
	private SmsPaymentFragment owner;

	SmsSyntaxResponseListener(SmsPaymentFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject json = (JSONObject) response;
		this.owner.logger.debug(this.owner.tag, json.toString());
		if(this.owner.progressDialog != null && !((Activity) this.owner.context).isFinishing() && this.owner.progressDialog.isShowing()) {
			this.owner.progressDialog.dismiss();
		}

		try {
			boolean status = json.getBoolean("status");
			int errorCode = json.getInt("error_code");
			if(status && errorCode == 0) {
				Analytics.logEvent("GET_SMS_SYNTAX", "SUCCESS", "");
				GameItem item = GameItem.parse(json);
				// A null parse result leaves the spinner and the list untouched.
				if(item != null) {
					this.owner.amounts = item.networks;
					// amounts refers to item.networks itself, so the fixed-label entry is appended
					// to that list, after every parsed network.
					this.owner.amounts.add(new NetworkItem("Chọn nhà mạng"));
					this.owner.channelAdapter = new NetworkAdapter(this.owner.context, R.layout.card_item, this.owner.amounts);
					this.owner.cardSpinner.setAdapter(this.owner.channelAdapter);
					// The selection uses the size counted after the label was added; with three
					// networks that is 4.
					this.owner.cardSpinner.setSelection(this.owner.amounts.size());
					this.owner.amountList.setAdapter(this.owner.adapter);
					return;
				}
			} else {
				// Unlike the other failures, -2 shows no toast and logs no ERROR event.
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
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				} else {
					String message = json.getString("message");
					Analytics.logEvent("GET_SMS_SYNTAX", "ERROR", message);
					DialogUtils.showToast(this.owner.context, message);
				}
			}
		} catch (JSONException e) {
			// A missing status, error_code or message ends handling with only a printed stack
			// trace.
			e.printStackTrace();
		}

	}
}
