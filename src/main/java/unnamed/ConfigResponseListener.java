/*
 * Handles a successful config reply from a Volley request: logs it, dismisses the SDK's progress
 * dialog, saves the raw JSON as "config.sdk" and parses it into the SDK's account settings. Those
 * settings then drive the follow-up work: the Facebook and Google login flags, an install report
 * when trackInstall is set, the update check run on the same reply, and sending a pending or
 * stored referrer. All state is read and written through the ScoinGameSDK instance given to the
 * constructor, and each accessor takes that instance as its argument.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.core.ScoinGameSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ConfigResponseListener implements Listener<JSONObject> {

    private ScoinGameSDK sdk;

    public ConfigResponseListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(
                sdk.getTag(sdk), response.toString());

        // Dismissal errors are swallowed so that a closing window or dialog cannot stop the config
        // below from being saved and applied.
        try {
            if (!sdk.getActivity(sdk).isFinishing()
                    && sdk.getProgressDialog(sdk) != null
                    && sdk.getProgressDialog(sdk).isShowing()) {
                sdk.getProgressDialog(sdk).dismiss();
            }
        } catch (Exception e) {
        }

        // Saving, parsing and every follow-up call below run only when the reply serializes to
        // non-empty text.
        if (!TextUtils.isEmpty(response.toString())) {
            ConfigReader.writeConfig(response.toString(), sdk.getActivity(sdk).getPackageName(),
                    "config.sdk");
            Analytics.logEvent("GET_CONFIG", "SUCCESS", "");

            // parse data
            sdk.setAccount(sdk, LoginConfig.fromJson(response));
            // The app id and secret the SDK currently holds are stored alongside the newly parsed
            // account.
            sdk.storeAppIdFor(sdk, sdk.getAppId(sdk));
            sdk.storeAppSecretFor(sdk, sdk.getAppSecret(sdk));
            // With the literal app id "YOUR_APP_ID", Facebook login is always hidden, whatever the
            // config says.
            if (!TextUtils.equals("YOUR_APP_ID", sdk.getAppId(sdk))) {
                sdk.setShowFacebookLogin(sdk, sdk.getAccount(sdk).showFacebookLogin);
            } else {
                sdk.setShowFacebookLogin(
                        sdk, false);
            }

            sdk.setShowGoogleLogin(sdk, sdk.getAccount(sdk).showGoogleLogin);
            // The install report's outcome goes to the SDK's install listeners, not back to this
            // class.
            if (sdk.getAccount(sdk).trackInstall) {
                sdk.getApi(sdk)
                        .sendInstall(sdk.getInstallListener(sdk),
                                sdk.getInstallErrorListener(sdk));
            }

            // An update offered in the config is checked on the same reply
            sdk.getUpdateSuccessListener(sdk).onResponse(response);

            // A referrer flagged as pending is sent now that config is loaded.
            if (sdk.isReferrerPending(sdk)) {
                sdk.sendPendingReferrer(sdk);
            }

            // The stored referrer is reported only when storage exists, the sent flag is false,
            // the string is non-empty and its utm_campaign is exactly "Scoin".
            if (sdk.getStorage(sdk) != null
                    && !sdk.getStorage(sdk).isReferrerSent()
                    && !TextUtils.isEmpty(sdk.getStorage(sdk).getReferrer())) {
                String REFERRER = "Referrer";
                sdk.getTracker(sdk).debug(REFERRER,
                        sdk.getStorage(sdk).getReferrer() + "");
                try {
                    // Parsed as a query string: "utm_source=x&utm_campaign=Scoin&flag" gives
                    // {utm_source=x, utm_campaign=Scoin, flag=""}. For "k=a=b" only "a" is kept.
                    // The full referrer string, not the map, is what gets sent.
                    String[] referrerUrl = sdk.getStorage(sdk).getReferrer().split("&");
                    final Map<String, String> referrerMap = new HashMap<String, String>();
                    for (String refererParam : referrerUrl) {
                        String[] keyValue = refererParam.split("=");
                        // A parameter without "=" or without a value maps to "".
                        referrerMap.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                    }

                    String campaignName = referrerMap.get("utm_campaign");
                    if (TextUtils.equals(campaignName, "Scoin")) {
                        sdk.getApi(sdk)
                                .sendCampaignReferrer(sdk.getStorage(sdk).getReferrer(),
                                        sdk.getReferrerListener(sdk),
                                        sdk.getReferrerErrorListener(sdk));
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
