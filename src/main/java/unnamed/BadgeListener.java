/*
 * Handles the notification list reply. It counts the entries not yet read, logs that count, and
 * passes it to showBadge with the float button and activity. A failed status only logs the status
 * value.
 */
package unnamed;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.core.ScoinGameSDK;
import com.valraren.gamesdk.models.NotificationModel;

import java.util.List;

import org.json.JSONObject;

/**
 * Counts the unread notifications in the user's list and shows that count on the float button.
 */
public final class BadgeListener implements Listener<JSONObject> {

    private ScoinGameSDK sdk;

    public BadgeListener(ScoinGameSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void onResponse(JSONObject response) {
        sdk.getTracker(sdk).debug(sdk.getTag(sdk),
                response.toString());

        // The list is read before the status check and may be null, which sends the reply to the
        // error branch.
        List<NotificationModel> list = NotificationModel.getList(response);
        // Status must be positive and the list present. For example, five notifications with two
        // read give a badge count of 3. Zero unread still goes to showBadge.
        if (response.optInt("Status") > 0 && list != null) {
            int unread = 0;
            for (NotificationModel model : list) {
                if (!model.isRead) {
                    unread++;
                }
            }
            Analytics.logEvent("GET_NOTIFICATION_COUNT", "SUCCESS", String.valueOf(unread));
            ScoinGameSDK.showBadge(sdk, unread, sdk.getFloatButton(), sdk.getActivity(sdk));
        } else {
            Analytics.logEvent("GET_NOTIFICATION_COUNT", "ERROR", String.valueOf(response.optInt("Status")));
        }
    }
}
