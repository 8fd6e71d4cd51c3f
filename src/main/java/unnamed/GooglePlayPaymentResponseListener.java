/*
 * Handles the in-app payment reply. It dismisses the progress dialog, then on success shows a
 * congratulations dialog built from the deserialized transaction; otherwise it toasts and logs the
 * server's message.
 */
package unnamed;

import android.app.Activity;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.models.ScoinTransResult;

import org.json.JSONException;
import org.json.JSONObject;

final class GooglePlayPaymentResponseListener implements com.android.volley.Response.Listener {
  private final String currency;
  AuthFlow authFlow;
  private final String itemName;

  GooglePlayPaymentResponseListener(AuthFlow authFlow, String currency, String itemName) {
    this.authFlow = authFlow;
    this.currency = currency;
    this.itemName = itemName;
  }

  @Override
  public final void onResponse(Object response) {
    JSONObject result = (JSONObject) response;
    authFlow.logger.debug(authFlow.tag, result.toString());
    // The dialog is dismissed only while the activity is not finishing and the dialog is still
    // showing.
    if (authFlow.progressDialog != null
        && !((Activity) authFlow.context).isFinishing()
        && authFlow.progressDialog.isShowing()) {
      authFlow.progressDialog.dismiss();
    }
    try {
      boolean status = result.getBoolean("status");
      int errorCode = result.getInt("error_code");
      String message;
      // Success needs both status true and error_code 0. If either key is missing, the read throws
      // and ends in the catch with nothing shown.
      if (status && errorCode == 0) {
        Analytics.logEvent("INAPP_LOG", "SUCCESS", "");
        ScoinTransResult transResult = ScoinTransResult.deserialize(result);
        if (transResult != null) {
          // card_payment_success is formatted with the amount, the currency and the item name, in
          // that order.
          DialogUtils.showTitledDialog(authFlow.context,
              authFlow.context.getResources().getString(R.string.congrats),
              String.format(authFlow.context.getResources().getString(R.string.card_payment_success),
                  String.valueOf(transResult.amount), currency, itemName),
              new PaymentDialogClickListener(this, transResult));
          return;
        }
        return;
      }
      // A failure reply without a message throws here, so no toast or event follows.
      message = result.getString("message");
      DialogUtils.showToast(authFlow.context, message);
      Analytics.logEvent("INAPP_LOG", "ERROR", message);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
