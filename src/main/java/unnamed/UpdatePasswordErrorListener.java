/*
 * Handles a network failure of the password update request. It hides UpdatePasswordFragment's
 * progress dialog when it is showing and the activity is not finishing. It then logs the failure
 * with the error message when there is one and shows the generic maintenance toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.valraren.gamesdk.R;

final class UpdatePasswordErrorListener implements ErrorListener {
    private UpdatePasswordFragment owner;

    UpdatePasswordErrorListener(UpdatePasswordFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if ((this.owner.progressDialog != null) && (!((Activity) this.owner.context).isFinishing()) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
        if ((error != null) && (!TextUtils.isEmpty(error.getMessage()))) {
            Analytics.logEvent("UPDATE_PW", "CONNECTION_ERROR", error.getMessage());
        } else {
            Analytics.logEvent("UPDATE_PW", "CONNECTION_ERROR", "");
        }
        DialogUtils.showToast(this.owner.context, this.owner.context.getString(R.string.maintain_error_message));
    }
}
