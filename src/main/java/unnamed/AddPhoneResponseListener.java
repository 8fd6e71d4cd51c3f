/*
 * Handles the server's answer to the phone number sent from AddPhoneFragment. It logs the raw JSON
 * and hides the progress dialog, then branches. Success opens AddPhoneNativeFragment with the
 * fragment's arguments plus the entered phone. error_code -2 opens AuthenActivity with the
 * configured login methods. In the LOGIN flow, one exact server message completes the login
 * instead of showing an error. Other failures are logged and toasted. It reads AddPhoneFragment's
 * package-private arguments, phoneInput, session and updateType directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.R;


import org.json.JSONException;
import org.json.JSONObject;

final class AddPhoneResponseListener implements Response.Listener<JSONObject> {
    private AddPhoneFragment fragment;

    AddPhoneResponseListener(AddPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        fragment.logger.debug(fragment.tag, response.toString());

        if (!((Activity) fragment.context).isFinishing()) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }

        try {
            // A missing error_code or status key throws before any branch runs, and the catch
            // below only prints it.
            int errorCode = response.getInt("error_code");
            boolean status = response.getBoolean("status");
            if (status && errorCode == 0) {
                Analytics.logEvent("GET_OTP", "SUCCESS", "");
                // The tag lookup prevents a second OTP screen when one is already in the manager.
                Fragment nativeFragment = fragment.getFragmentManager().findFragmentByTag("add_phone_native");
                if (nativeFragment == null) {
                    nativeFragment = new AddPhoneNativeFragment();
                    FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();

                    // This writes into the Bundle AddPhoneFragment holds, so the OTP screen gets
                    // the update type and user along with the phone.
                    fragment.arguments.putString("com.valraren.gamesdk.user_phone", fragment.phoneInput.getText().toString());
                    nativeFragment.setArguments(fragment.arguments);

                    transaction.replace(R.id.container, nativeFragment, "add_phone_native");
                    // The back-stack entry lets the OTP screen's back button pop back to number
                    // entry.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            } else if (errorCode == -2) {
                // session no longer valid: go back to the login screen
                try {
                    String config = ConfigReader.readConfig(fragment.context.getPackageName(), "config.sdk");
                    LoginConfig loginConfig = LoginConfig.fromJson(new JSONObject(config));
                    Intent intent = new Intent(fragment.context, AuthenActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("com.valraren.gamesdk.login.methods", loginConfig.loginMethods);
                    intent.putExtras(bundle);
                    fragment.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String message = response.getString("message");
                // The message must match this text exactly. In the LOGIN flow that case does not
                // block: the stored session is broadcast as a login success and the activity
                // closes.
                if (TextUtils.equals("Số điện thoại đã tồn tại", message) && fragment.updateType == ScreenType.LOGIN) {
                    Intent intent = new Intent("com.scoin.login.success");
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("com.valraren.gamesdk.user", fragment.session);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(fragment.context).sendBroadcast(intent);
                    fragment.getActivity().finish();
                } else {
                    Analytics.logEvent("GET_OTP", "ERROR", message);
                    DialogUtils.showToast(fragment.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
