/*
 * Handles the transaction history reply. After the progress dialog is hidden, a successful reply
 * hides the empty text; if HistoryEntry parsing yields entries, a new TransactionAdapter is set on
 * the fragment's list. Error code -2 opens AuthenActivity with the login methods from the
 * config.sdk file. Status false with error_code 1 shows the empty text instead.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response.Listener;
import com.valraren.gamesdk.AuthenActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class TransactionHistoryListener implements Listener {
    private TransactionHistoryFragment owner;

    TransactionHistoryListener(TransactionHistoryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        this.owner.logger.debug(this.owner.tag, json.toString());
        if ((this.owner.progressDialog != null) && (!((Activity) this.owner.context).isFinishing()) && (this.owner.progressDialog.isShowing())) {
            this.owner.progressDialog.dismiss();
        }
        try {
            boolean status = json.getBoolean("status");
            int errorCode = json.getInt("error_code");
            if ((status) && (errorCode == 0)) {
                Analytics.logEvent("GET_TRANS_HISTORY", "SUCCESS", "");
                // The empty text is hidden before parsing, so a successful reply with zero entries
                // shows neither the text nor any list rows.
                this.owner.emptyText.setVisibility(View.GONE);
                this.owner.transactions = HistoryEntry.parseHistoryEntries(json);
                if ((this.owner.transactions != null) && (this.owner.transactions.size() > 0)) {
                    // A fresh adapter is built each time and stored on the fragment so that
                    // onCreateView can reattach it.
                    this.owner.adapter = new TransactionAdapter(this.owner.context, this.owner.transactions);
                    this.owner.transactionList.setAdapter(this.owner.adapter);
                    this.owner.adapter.notifyDataSetChanged();
                }
                return;
            }
            // Failures reading the config or starting the activity are printed and end the call.
            if (errorCode == -2) {
                try {
                    String config = ConfigReader.readConfig(this.owner.context.getPackageName(), "config.sdk");
                    LoginConfig loginConfig = LoginConfig.fromJson(new JSONObject(config));
                    Intent intent = new Intent(this.owner.context, AuthenActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("com.valraren.gamesdk.login.methods", loginConfig.loginMethods);
                    intent.putExtras(bundle);
                    this.owner.context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Only this pair is logged as an error. Any other failed reply, for example status
            // false with error_code 5, falls through with no log and no message.
            if ((!status) && (errorCode == 1)) {
                String code = String.valueOf(errorCode);
                this.owner.emptyText.setVisibility(View.VISIBLE);
                Analytics.logEvent("GET_TRANS_HISTORY", "ERROR", code);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
