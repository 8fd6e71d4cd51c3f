package unnamed;

import android.os.AsyncTask;

import com.android.volley.toolbox.RequestFuture;
import com.valraren.gamesdk.callback.TransactionStatusCallback;
import com.valraren.gamesdk.models.ScoinTransResult;

import org.json.JSONObject;

/**
 * Follows an SMS payment after the SMS app opened: asks the server for the status of the payment
 * with this timestamp every few seconds until it is no longer pending (-12) or the tries run out,
 * then hands the last result (or the error) to the callback. Parameters: token, partner info.
 */
final class SmsTask extends AsyncTask<String, Void, ScoinTransResult> {
	/**
	 * 10 tries at 3000 ms each means the checks stop after about 30 seconds.
	 */
	private static final int TRIES = 10;
	private static final long INTERVAL = 3000L;
	private final ScoinApi api;
	private final long timestamp;
	private final TransactionStatusCallback callback;
	private String errorMessage = "";

	SmsTask(ScoinApi api, long timestamp, TransactionStatusCallback callback) {
		this.api = api;
		this.timestamp = timestamp;
		this.callback = callback;
	}

	@Override
	protected final ScoinTransResult doInBackground(String... params) {
		ScoinTransResult result = null;
		for (int i = 0; i < TRIES; i++) {
			try {
				// The sleep comes before each check, so the first status request goes out 3
				// seconds after start.
				Thread.sleep(INTERVAL);
				RequestFuture future = RequestFuture.newFuture();
				// The future is both the listener and the error listener. get() blocks this
				// background thread until the reply arrives.
				api.checkSmsStatus("SmsTask", params[0], params[1], timestamp, future, future);
				result = ScoinTransResult.deserialize((JSONObject) future.get());
			} catch (Exception e) {
				// Any exception ends the polling, an interrupted sleep included. String.valueOf
				// turns a null message into "null".
				errorMessage = String.valueOf(e.getMessage());
				return null;
			}
			// Polling continues only while the status is still pending. Any other code, or an
			// unreadable reply, ends it.
			if (result == null || result.errorCode != -12) {
				break;
			}
		}
		// If the tries run out while still pending, that pending result is what reaches
		// onTransactionSuccess.
		return result;
	}

	@Override
	protected final void onPostExecute(ScoinTransResult result) {
		if (result != null) {
			// The result goes to onTransactionSuccess whatever its code. The callback must check
			// the code.
			callback.onTransactionSuccess(result);
		} else {
			callback.onTransactionError(errorMessage);
		}
	}
}
