/*
 * Shows the Scoin payment screen: the user's balance, a list of amounts built from the payment
 * groups passed in the arguments, and topup policy text. onCreateView binds the views and reads
 * the partner info, icon and groups from the arguments. setupContent then turns the groups into
 * records, installs the adapter, and starts the balance and payment-rate requests. Picking an
 * amount sends a transfer request. Its listeners use this fragment's package-private fields, such
 * as balanceView, amountList and resources, and its progress dialog.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.util.ArrayList;
import java.util.List;

public final class ScoinPaymentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ScoinAmountAdapter amountAdapter;
    private ImageButton backButton;
    private ImageButton closeButton;
    private CurrencyIcon partnerIcon;
    private Bundle arguments;

    /**
     * Holds one TransactionRecord per amount option, in group order. onItemClick indexes it with
     * the clicked list position.
     */
    private List amountItems = new ArrayList();
    /**
     * Sent with every transfer; it stays empty when the arguments carry no partner info.
     */
    private String partnerInfo = "";

    ScoinTextView balanceView;
    ListView amountList;
    Resources resources;
    LinearLayout policyContainer;
    List policyItems = new ArrayList();
    /**
     * Set only from the scoin key of the arguments. setupContent iterates over it, so it must be
     * present by then.
     */
    private ArrayList paymentGroups;
    private ImageButton topupButton;

    public ScoinPaymentFragment() {
	}

    public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_scoin_payment, container,
				false);
		balanceView = (ScoinTextView) rootView.findViewById(R.id.txt_balance);
		policyContainer = (LinearLayout) rootView
				.findViewById(R.id.policy_info_container);
		amountList = (ListView) rootView.findViewById(R.id.list_scoin_amount);
		backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
		closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
		topupButton = (ImageButton) rootView.findViewById(R.id.btn_topup_scoin);

		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		topupButton.setOnClickListener(this);
		// Without arguments, partnerInfo stays empty, and partnerIcon and paymentGroups stay null.
		if (getArguments() != null) {
			arguments = getArguments();
			if (arguments.containsKey("com.valraren.gamesdk.partner.info"))
				partnerInfo = arguments
						.getString("com.valraren.gamesdk.partner.info");

			if (arguments.containsKey("icon"))
				partnerIcon = (CurrencyIcon) arguments.getParcelable("icon");
			if (arguments.containsKey("com.valraren.gamesdk.payment.scoin"))
				paymentGroups = arguments
						.getParcelableArrayList("com.valraren.gamesdk.payment.scoin");
		}
		return rootView;
	}

    protected final void trackScreen()
    {
        // The balance response listener reads resources, so this must run before a balance reply
        // is handled.
        resources = context.getResources();
        Analytics.logScreen("PAYMENT_SCOIN");
    }

    protected final void setupContent()
    {
        for(ScoinGroup group : (ArrayList<ScoinGroup>) paymentGroups)
            for(AmountOption option : (List<AmountOption>) group.options)
            {
                TransactionRecord record = new TransactionRecord();
                record.currency = "scoin";
                // The option amount is narrowed to int and kept in status, which onItemClick later
                // sends as the transfer amount. An amount of 50000.0 becomes 50000, and any
                // fraction is dropped.
                record.status = (int) option.amount;
                record.reference = group.reference;
                // The label is kept as description and passed to the transfer response listener.
                record.description = String.valueOf(option.label);
                amountItems.add(record);
            }

        amountAdapter = new ScoinAmountAdapter(partnerIcon, context, amountItems);
        amountList.setAdapter(amountAdapter);
        amountList.setOnItemClickListener(this);
        apiClient.getBalance(tag, ScoinAmountAdapter.getSessionKey(), new BalanceResponseListener(this), new BalanceErrorListener(this));
        if(apiClient != null)
            apiClient.getPaymentRate(tag, "scoin", new ScoinTopupPolicyResponseListener(this), new ScoinTopupPolicyErrorListener(this));
    }

    public final void onClick(View view)
    {
        int id = view.getId();
        // Back returns to the previous fragment, close ends the whole activity, and topup opens a
        // fixed web address in an outside viewer.
        if(id == R.id.btn_back)
        {
            getFragmentManager().popBackStack();
            return;
        }
        if(id == R.id.btn_close)
        {
            getActivity().finish();
            return;
        }
        if(id == R.id.btn_topup_scoin)
            try
            {
                // If the viewer cannot be started, for example because no app handles the intent,
                // the exception is ignored and the screen stays as it is.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://topup.example/nap-tien")));
                return;
            }
            catch(Exception e) { }
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        showProgress("", false);
        TransactionRecord record = (TransactionRecord)amountItems.get(position);
        // Disabled so that a second amount cannot be sent while this transfer is pending; the
        // error listener enables it again.
        amountList.setEnabled(false);
        // The amount is sent as the decimal text of record.status. partnerIcon must be non-null
        // here because its value is read.
        apiClient.transferFromScoin(tag, ScoinAmountAdapter.getSessionKey(), partnerInfo, String.valueOf(record.status), new ScoinPaymentResponseListener(this, record.description, partnerIcon.value), new ScoinPaymentErrorListener(this));
     }
}
