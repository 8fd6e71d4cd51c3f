/*
 * Handles the reply to a Scoin payment made from ScoinPaymentFragment. It closes the progress
 * dialog and re-enables the amount list, then branches on status and error_code. Success shows a
 * congratulations dialog built from the parsed transaction, the amount and the partner name.
 * Error_code -2 opens AuthenActivity with the configured login methods, and other failures show
 * the server message as a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.models.ScoinTransResult;


import org.json.JSONException;
import org.json.JSONObject;

final class ScoinPaymentResponseListener implements Response.Listener {
	ScoinPaymentFragment fragment;
	private final String amount;
	private final String partnerName;

	ScoinPaymentResponseListener(ScoinPaymentFragment fragment, String amount, String partnerName) {
		this.fragment = fragment;
		this.amount = amount;
		this.partnerName = partnerName;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject json = (JSONObject) response;
		this.fragment.logger.debug(this.fragment.tag, json.toString());
		if(this.fragment.progressDialog != null && !((Activity) this.fragment.context).isFinishing() && this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}
		// The list is re-enabled before parsing, so even a malformed reply lets the user choose
		// again.
		this.fragment.amountList.setEnabled(true);

		try {
			boolean status = json.getBoolean("status");
			int errorCode = json.getInt("error_code");
			if(status && errorCode == 0) {
				Analytics.logEvent("PAYMENT_SCOIN", "SUCCESS", "");
				// When deserialize returns null, no dialog or message appears.
				ScoinTransResult result = ScoinTransResult.deserialize(json);
				if(result != null) {
					// The format string receives the transaction's amount, then this listener's
					// amount and partner name, in that order; ScoinPaymentSuccessListener gets the
					// dialog's button press.
					DialogUtils.showTitledDialog(this.fragment.context, this.fragment.context.getResources().getString(R.string.congrats), String.format(this.fragment.context.getResources().getString(R.string.scoin_payment_success), new Object[]{String.valueOf(result.amount), this.amount, this.partnerName}), new ScoinPaymentSuccessListener(this, result));
				}
			} else {
				// Error code -2 reopens the login activity with the login methods read from
				// config.sdk; any failure there is only printed.
				if(errorCode == -2) {
					try {
						String config = ConfigReader.readConfig(this.fragment.context.getPackageName(), "config.sdk");
						JSONObject configJson = new JSONObject(config);
						LoginConfig loginConfig = LoginConfig.fromJson(configJson);
						Intent intent = new Intent(this.fragment.context, AuthenActivity.class);
						Bundle extras = new Bundle();
						extras.putStringArrayList("com.valraren.gamesdk.login.methods", loginConfig.loginMethods);
						intent.putExtras(extras);
						this.fragment.context.startActivity(intent);
						return;
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}

				// Reached for every other failing code; a missing message key throws JSONException
				// into the outer catch.
				String message = json.getString("message");
				Analytics.logEvent("PAYMENT_SCOIN", "ERROR", message);
				DialogUtils.showToast(this.fragment.context, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
