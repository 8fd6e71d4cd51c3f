/*
 * Handles a network failure of the transaction history request. It hides the progress dialog
 * opened by TransactionHistoryFragment.setupContent and logs the failure with the error message
 * when there is one. Unlike the other error listeners it shows no toast and leaves the empty-list
 * text as it was.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class TransactionHistoryErrorListener implements ErrorListener {
    private TransactionHistoryFragment owner;

    TransactionHistoryErrorListener(TransactionHistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if ((this.owner.progressDialog != null) && (!((Activity) this.owner.context).isFinishing()) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
        if ((error != null) && (!TextUtils.isEmpty(error.getMessage()))) {
            Analytics.logEvent("GET_TRANS_HISTORY", "CONNECTION_ERROR", error.getMessage());
            return;
        }
        Analytics.logEvent("GET_TRANS_HISTORY", "CONNECTION_ERROR", "");
    }
}
