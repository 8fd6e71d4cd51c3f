/*
 * Button listener for the Scoin payment success dialog. It dismisses the dialog, sends the
 * transaction result as a local success broadcast and finishes the activity. It reaches the
 * fragment through the response listener that created it.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.valraren.gamesdk.models.ScoinTransResult;

final class ScoinPaymentSuccessListener implements DialogInterface.OnClickListener {
	private ScoinPaymentResponseListener owner;
	private final ScoinTransResult transResult;

	ScoinPaymentSuccessListener(ScoinPaymentResponseListener owner, ScoinTransResult transResult) {
		this.owner = owner;
		this.transResult = transResult;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent("com.scoin.payment.success");
		Bundle extras = new Bundle();
		// Uses the same action and key as the SMS success path, so one receiver can handle both.
		extras.putParcelable("com.valraren.gamesdk.trans.result", this.transResult);
		intent.putExtras(extras);
		LocalBroadcastManager.getInstance(this.owner.fragment.context).sendBroadcast(intent);
		this.owner.fragment.getActivity().finish();
	}
}
