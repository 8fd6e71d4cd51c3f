/*
 * Handles the balance reply for the Scoin payment screen. After closing the progress dialog it
 * reads status and error_code. On success it writes the formatted TotalScoin into the fragment's
 * balance view, with the amount tinted. An error_code of -2 opens the login activity with the
 * login methods read from the config.sdk file. Other failures are only logged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.R;


import org.json.JSONException;
import org.json.JSONObject;

final class BalanceResponseListener implements Response.Listener {
	private ScoinPaymentFragment fragment;

	BalanceResponseListener(ScoinPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject json = (JSONObject) response;
		this.fragment.logger.debug(this.fragment.tag, json.toString());
		if(this.fragment.progressDialog != null && !((Activity) this.fragment.context).isFinishing() && this.fragment.progressDialog.isShowing()) {
			this.fragment.progressDialog.dismiss();
		}

		try {
			boolean status = json.getBoolean("status");
			int errorCode = json.getInt("error_code");
			// Success needs both status true and error_code 0. Any other pair, such as status true
			// with code 5, takes the error branch.
			if(status && errorCode == 0) {
				Analytics.logEvent("GET_USER_BALANCE", "SUCCESS", "");
				JSONObject data = json.getJSONObject("data");
				// Without TotalScoin the balance view keeps the text it already had.
				if(data.has("TotalScoin")) {
					// The value arrives as a string and is parsed to a double before formatting.
					String amount = ConfigReader.formatAmount(Double.valueOf(data.getString("TotalScoin")).doubleValue());
					// resources is assigned in the fragment's trackScreen, so that method must
					// have run before this reply is handled.
					String balanceText = String.format(this.fragment.resources.getString(R.string.tv_acc_balance), amount);
					Spannable spannable = new SpannableString(balanceText);
					// The span starts at offset 17, so the amount must sit at that offset in the
					// formatted text. With an amount of "1,000" it covers 17 to 22.
					spannable.setSpan(new ForegroundColorSpan(-11550231), 17, amount.length() + 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					this.fragment.balanceView.setText(spannable);
				}
			} else {
				// Both exits of the -2 branch return, so no ERROR event is logged for it. A
				// failure to read or parse the config is only printed.
				if(errorCode == -2) {
					try {
						String config = ConfigReader.readConfig(this.fragment.context.getPackageName(), "config.sdk");
						LoginConfig loginConfig = LoginConfig.fromJson(new JSONObject(config));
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

				Analytics.logEvent("GET_USER_BALANCE", "ERROR", json.getString("message"));
			}
		} catch (JSONException e) {
			// A missing or mistyped field ends handling with only a printed stack trace.
			e.printStackTrace();
		}

	}
}
