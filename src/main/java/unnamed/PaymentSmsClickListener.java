/*
 * Button listener for the SMS notice dialog. It dismisses the dialog, sends the transaction result
 * as a local broadcast under the SMS payment action, and finishes the host activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.valraren.gamesdk.models.ScoinTransResult;

final class PaymentSmsClickListener implements DialogInterface.OnClickListener {
	private PaymentStatusCallback owner;
	private final ScoinTransResult transResult;

	PaymentSmsClickListener(PaymentStatusCallback owner, ScoinTransResult transResult) {
		this.owner = owner;
		this.transResult = transResult;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent("com.scoin.payment.sms");
		Bundle extras = new Bundle();
		// The result travels as a Parcelable under the trans.result key, the same key the success
		// broadcasts use.
		extras.putParcelable("com.valraren.gamesdk.trans.result", this.transResult);
		intent.putExtras(extras);
		LocalBroadcastManager.getInstance(this.owner.owner.context).sendBroadcast(intent);
		this.owner.owner.getActivity().finish();
	}
}
