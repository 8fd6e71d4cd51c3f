/*
 * Takes the reply listing earlier invitees and turns them into exclude_ids. It then opens the
 * apprequests dialog with a fixed message and the SDK's invite listener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.core.ScoinGameSDK;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the list of friends the user invited before (Data) and opens the Facebook requests
 * dialog without them.
 */
public final class InviteFbListener implements Listener<JSONObject> {
    private final Context context;

    private ScoinGameSDK sdk;

    public InviteFbListener(ScoinGameSDK sdk, Context context) {
        this.sdk = sdk;
        this.context = context;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        Bundle params = new Bundle();
        params.putString("message", "Cùng chơi game với mình nhé!");
        JSONArray invited = response.optJSONArray("Data");
        // The exclusion is added only when Status is positive and Data is a non-empty array; for
        // Data ["11","22"], exclude_ids becomes "11,22".
        if (response.optInt("Status") > 0 && invited != null && invited.length() > 0) {
            String[] ids = new String[invited.length()];
            for (int i = 0; i < ids.length; i++) {
                // Each entry is read with optString, so numeric ids become their text.
                ids[i] = invited.optString(i);
            }
            params.putString("exclude_ids", TextUtils.join(",", ids));
        }
        // The event is logged as success and the dialog opens whatever Status says.
        Analytics.logEvent("GET_INVITED_FB_LIST", "SUCCESS", "");
        sdk.showWebDialog(sdk, context, "apprequests", params, sdk.getInviteListener(sdk));
    }
}
