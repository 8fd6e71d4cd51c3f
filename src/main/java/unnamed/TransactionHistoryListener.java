package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.AuthenActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Success callback for the transaction-history request. It fills the owner's list and controls the
 * empty-state text.
 */
final class TransactionHistoryListener implements Listener {
    private TransactionHistoryFragment owner;

    TransactionHistoryListener(TransactionHistoryFragment paramTransactionHistoryFragment) {
        this.owner = paramTransactionHistoryFragment;
    }

    @Override
    public final void onResponse(Object paramObject) {
        JSONObject localJSONObject = (JSONObject) paramObject;
        this.owner.logger.debug(this.owner.tag, localJSONObject.toString());
        // The null check comes first here. A finishing activity skips the dismiss, so the dialog's
        // window is not touched.
        if ((this.owner.progressDialog != null) && (!((Activity) this.owner.context).isFinishing()) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
        try {
            boolean bool = localJSONObject.getBoolean("status");
            int i = localJSONObject.getInt("error_code");
            if ((bool) && (i == 0)) {
                Analytics.logEvent("GET_TRANS_HISTORY", "SUCCESS", "");
                // The empty text is hidden on any success, even when no entries are parsed. An
                // empty result therefore shows a blank list with no message.
                this.owner.emptyText.setVisibility(View.GONE);
                this.owner.transactions = HistoryEntry.parseHistoryEntries(localJSONObject);
                if ((this.owner.transactions != null) && (this.owner.transactions.size() > 0)) {
                    this.owner.adapter = new TransactionAdapter(this.owner.context, this.owner.transactions);
                    this.owner.transactionList.setAdapter(this.owner.adapter);
                    this.owner.adapter.notifyDataSetChanged();
                }
                return;
            }
            // Code -2 redirects to AuthenActivity with the configured login methods. Errors
            // reading the config are only printed.
            if (i == -2) {
                try {
                    String str2 = ConfigReader.readConfig(this.owner.context.getPackageName(), "config.sdk");
                    LoginConfig localLoginConfig = LoginConfig.fromJson(new JSONObject(str2));
                    Intent localIntent = new Intent(this.owner.context, AuthenActivity.class);
                    Bundle localBundle = new Bundle();
                    localBundle.putStringArrayList("com.valraren.gamesdk.login.methods", (ArrayList) localLoginConfig.loginMethods);
                    localIntent.putExtras(localBundle);
                    this.owner.context.startActivity(localIntent);
                    return;
                } catch (Exception localException) {
                    localException.printStackTrace();
                    return;
                }
            }
            // Only status false with code 1 shows the empty-state text. Any other error code ends
            // silently, with no toast and no event.
            if ((!bool) && (i == 1)) {
                String str1 = String.valueOf(i);
                this.owner.emptyText.setVisibility(View.VISIBLE);
                Analytics.logEvent("GET_TRANS_HISTORY", "ERROR", str1);
                return;
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
