/*
 * Handles a failed card-list request for CardPaymentFragment. It closes the fragment's progress
 * dialog if the activity is not finishing, logs a GET_CARD_LIST connection error, and shows the
 * generic maintenance toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class CardListErrorListener implements Response.ErrorListener {
    private CardPaymentFragment fragment;

    CardListErrorListener(CardPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (!((Activity) fragment.context).isFinishing() && fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
        // A null error, or one with an empty message, is logged with an empty string instead.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            Analytics.logEvent("GET_CARD_LIST", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("GET_CARD_LIST", "CONNECTION_ERROR", "");
        }
        DialogUtils.showToast(fragment.context, fragment.context.getString(R.string.maintain_error_message));
    }
}
