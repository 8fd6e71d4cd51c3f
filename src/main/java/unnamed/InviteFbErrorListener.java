/*
 * Volley error listener for the invited-Facebook-friends request. It logs a GET_INVITED_FB_LIST
 * connection error, with the error message when there is one, and shows a short retry toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.core.ScoinGameSDK;

public final class InviteFbErrorListener implements ErrorListener {
    private final Context context;

    public InviteFbErrorListener(ScoinGameSDK sdk, Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error or an empty message logs an empty detail instead.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("GET_INVITED_FB_LIST", "CONNECTION_ERROR",
                    error.getMessage());
        } else {
            Analytics.logEvent("GET_INVITED_FB_LIST", "CONNECTION_ERROR", "");
        }
        // The toast is shown for every error, whatever the detail.
        Toast.makeText(context, "Có lỗi xảy ra. Vui lòng thử lại", Toast.LENGTH_SHORT)
        .show();
    }
}
