/*
 * Handles a failed payment-config load: it dismisses progress, logs a config connection-error
 * event with the message when there is one, shows a fixed toast and finishes the host activity, so
 * the payment screen is closed rather than left empty.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PaymentConfigErrorListener implements Response.ErrorListener {
    private PaymentMethodFragment fragment;
    PaymentConfigErrorListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // isFinishing is tested first, so the dialog is left alone once the activity is closing.
        if (!((Activity) fragment.context).isFinishing() && (fragment.progressDialog != null) && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if ((volleyError == null) || TextUtils.isEmpty(volleyError.getMessage())) {
            Analytics.logEvent("GET_CONFIG", "CONNECTION_ERROR", "");
        } else {
            Analytics.logEvent("GET_CONFIG", "CONNECTION_ERROR", volleyError.getMessage());
        }
        Toast.makeText(fragment.context, "Có lỗi xảy ra. Vui lòng thử lại sau !", Toast.LENGTH_SHORT).show();
        ((Activity) fragment.context).finish();
    }
}
