/*
 * Button handler for the payment-success dialog. It dismisses the dialog, sends the local
 * broadcast "com.scoin.payment.success" with the ScoinTransResult as a parcelable extra, and then
 * finishes the hosting activity. The fragment is reached through the response listener and must
 * still be attached, because getActivity() is called after the broadcast.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.valraren.gamesdk.models.ScoinTransResult;

final class PaymentSuccessDialogListener implements DialogInterface.OnClickListener {
    private PaymentResponseListener parent;
    private final ScoinTransResult transResult;

    PaymentSuccessDialogListener(PaymentResponseListener parent, ScoinTransResult transResult) {
        this.parent = parent;
        this.transResult = transResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("com.scoin.payment.success");
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.valraren.gamesdk.trans.result", this.transResult);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this.parent.fragment.context).sendBroadcast(intent);
        parent.fragment.getActivity().finish();
    }
}
