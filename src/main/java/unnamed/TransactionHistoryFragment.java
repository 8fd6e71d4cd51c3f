/*
 * Shows the signed-in user's transactions in a list. setupContent opens a progress dialog and
 * requests the history with the session's access token. TransactionHistoryListener and
 * TransactionHistoryErrorListener then dismiss that dialog, and the success listener fills the
 * adapter, list and empty text held here.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.util.List;

public final class TransactionHistoryFragment extends BaseFragment {
    /**
     * These package-private fields are read and assigned by TransactionHistoryListener.
     */
    ScoinTextView emptyText;
    TransactionAdapter adapter;
    ListView transactionList;
    List transactions;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        this.rootView = inflater.inflate(R.layout.fragment_transaction_history, group, false);
        this.transactionList = ((ListView) this.rootView.findViewById(R.id.lv_transaction));
        // An adapter already built by an earlier reply is reattached when the view is inflated
        // again, so the list is not left blank.
        if (this.adapter != null) {
            this.transactionList.setAdapter(this.adapter);
        }
        this.emptyText = ((ScoinTextView) this.rootView.findViewById(R.id.txt_empty));
        this.emptyText.setText("Bạn chưa thực hiện giao dịch");
        return this.rootView;
    }

    @Override
    protected final void trackScreen() {
        Analytics.logScreen("TRANS_HISTORY");
    }

    @Override
    protected final void setupContent() {
        showProgress("", true);
        this.apiClient.getTransactionHistory(this.tag, this.sessionConfig.getAccessToken(), new TransactionHistoryListener(this), new TransactionHistoryErrorListener(this));
    }
}
