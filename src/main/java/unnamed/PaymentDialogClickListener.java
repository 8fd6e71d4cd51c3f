/*
 * Button handler for the payment success dialog: dismisses it, broadcasts the transaction result
 * locally as com.scoin.payment.success, then finishes the AuthFlow's activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.valraren.gamesdk.models.ScoinTransResult;

final class PaymentDialogClickListener implements android.content.DialogInterface.OnClickListener {
  private GooglePlayPaymentResponseListener responseListener;
  private final ScoinTransResult result;

  PaymentDialogClickListener(GooglePlayPaymentResponseListener responseListener, ScoinTransResult result) {
    this.responseListener = responseListener;
    this.result = result;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    Intent intent = new Intent("com.scoin.payment.success");
    Bundle bundle = new Bundle();
    bundle.putParcelable("com.valraren.gamesdk.trans.result", result);
    intent.putExtras(bundle);
    // Both the context and the activity are reached through the response listener's authFlow, and
    // the broadcast is sent before the activity is finished.
    LocalBroadcastManager.getInstance(responseListener.authFlow.context).sendBroadcast(intent);
    responseListener.authFlow.getActivity().finish();
  }
}
