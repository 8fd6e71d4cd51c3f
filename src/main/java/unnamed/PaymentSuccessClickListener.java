/*
 * Button listener for the payment success dialog. It dismisses the dialog, sends the transaction
 * result as a local broadcast under the success action, and finishes the host activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.valraren.gamesdk.models.ScoinTransResult;

final class PaymentSuccessClickListener implements DialogInterface.OnClickListener {
	private PaymentStatusCallback owner;
	private final ScoinTransResult transResult;

	PaymentSuccessClickListener(PaymentStatusCallback owner, ScoinTransResult transResult) {
		this.owner = owner;
		this.transResult = transResult;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent("com.scoin.payment.success");
		Bundle extras = new Bundle();
		// Receivers read the result back as a Parcelable under this key.
		extras.putParcelable("com.valraren.gamesdk.trans.result", this.transResult);
		intent.putExtras(extras);
		LocalBroadcastManager.getInstance(this.owner.owner.context).sendBroadcast(intent);
		// Finishing the activity ends the payment flow once the user has confirmed the success
		// dialog.
		this.owner.owner.getActivity().finish();
	}
}
