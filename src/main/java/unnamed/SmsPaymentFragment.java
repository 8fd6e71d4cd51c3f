/*
 * Shows SMS top-up options. setupContent requests SMS syntaxes and the SMS payment rate from the
 * backend, and each cardSpinner selection rebuilds the amount list from the matching NetworkItem.
 * Tapping an amount opens the messaging app prefilled with that item's short code and syntax, then
 * starts an SmsTask with its timestamp, the access token and partner info, reporting to
 * PaymentStatusCallback. adapter is built over items, so items is only changed in place and each
 * change is followed by notifyDataSetChanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.valraren.gamesdk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SmsPaymentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, 
	AdapterView.OnItemSelectedListener
{
	Spinner cardSpinner;
	private ImageButton backButton;
	private ImageButton closeButton;
	/**
	 * Package-visible and only read here: onItemSelected takes the NetworkItem at the spinner
	 * position.
	 */
	List amounts;
	NetworkAdapter channelAdapter;
	ScoinAmountAdapter adapter;
	ListView amountList;
	LinearLayout policyContainer;
	Resources resources;
	private Bundle arguments;
	private String partnerInfo;
	private CurrencyIcon partnerIcon;
	List smsItems;
	/**
	 * Assigned once in the constructor, so the adapter keeps the same list.
	 */
	private List items;

	// ========== METHODS ========== //
	
	public SmsPaymentFragment()
	{
		super();
		smsItems = new ArrayList();
		items = new ArrayList();
		partnerInfo = "";
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_sms_payment, container, false);
		backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
		closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
		amountList = (ListView) rootView.findViewById(R.id.list_sms_amount);
		policyContainer = (LinearLayout) rootView.findViewById(R.id.policy_info_container);
		cardSpinner = (Spinner) rootView.findViewById(R.id.spn_card);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		cardSpinner.setOnItemSelectedListener(this);
		amountList.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	protected final void trackScreen()
	{
		// Arguments are read here. Without an icon argument, partnerIcon stays null when passed to
		// the adapter.
		if (getArguments() != null)
		{
			arguments = getArguments();
			if (arguments.containsKey("com.valraren.gamesdk.partner.info"))
			{
				partnerInfo = arguments.getString("com.valraren.gamesdk.partner.info");
			}
			if (arguments.containsKey("icon"))
			{
				partnerIcon = (CurrencyIcon) arguments.getParcelable("icon");
			}
		}
		resources = context.getResources();
		adapter = new ScoinAmountAdapter(partnerIcon, context, items);
		Analytics.logScreen("PAYMENT_SMS");
	}

	@Override
	protected final void setupContent()
	{
		// The list is emptied and redrawn before the new requests go out, so stale amounts do not
		// remain while they load.
		items.clear();
		showProgress("", true);
		adapter.notifyDataSetChanged();
		apiClient.getSmsSyntax(tag, sessionConfig.getAccessToken(), partnerInfo, 
				new SmsSyntaxResponseListener(this), new SmsSyntaxErrorListener(this));
		if (apiClient != null)
		{
			apiClient.getPaymentRate(tag, "sms", new SmsTopupPolicyResponseListener(this), new SmsTopupPolicyErrorListener(this));
		}
	}

	@Override
	public final void onResume()
	{
		super.onResume();
	}

	@Override
	public final void onClick(View view)
	{
		int viewId = view.getId();
		if (viewId == R.id.btn_back)
		{
			getFragmentManager().popBackStack();
		}
		else if (viewId == R.id.btn_close)
		{
			getActivity().finish();
		}
	}

	@Override
	public final void onItemSelected(AdapterView adapterView, View view, int position, long id)
	{
		// With no networks, or at position amounts.size() (one past the last network), items is
		// left unchanged.
		if (amounts != null && amounts.size() > 0 && position != amounts.size())
		{
			NetworkItem item = (NetworkItem) amounts.get(position);
			items.clear();
			Iterator iterator = item.amounts.iterator();
			while (iterator.hasNext())
			{
				SmsAmountItem amountItem = (SmsAmountItem) iterator.next();
				// Field mapping: status takes the amount, orderId the short code, note the SMS
				// syntax and description the label. onItemClick later uses orderId and note as the
				// SMS recipient and body.
				TransactionRecord record = new TransactionRecord();
				record.currency = "sms";
				record.status = amountItem.amount;
				record.reference = amountItem.reference;
				record.orderId = amountItem.shortCode;
				record.description = String.valueOf(amountItem.label);
				record.note = amountItem.syntax;
				record.timestamp = amountItem.timestamp;
				items.add(record);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id)
	{
		// position indexes items directly, so the list order must match items.
		TransactionRecord record = (TransactionRecord) items.get(position);
		if (ConfigReader.canSendSms(context))
		{
			// Progress is shown only while the activity is alive, but the SMS intent is launched
			// either way.
			if (!((Activity) context).isFinishing())
			{
				progressDialog.show();
				progressDialog.setContentView(progressView);
			}
			// ACTION_VIEW with the mms-sms type opens the messaging app with the recipient and
			// text filled in. Sending is left to the user.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.putExtra("address", record.orderId);
			smsIntent.putExtra("sms_body", record.note);
			smsIntent.setType("vnd.android-dir/mms-sms");
			context.startActivity(smsIntent);
			ScoinApi api = apiClient;
			long timestamp = record.timestamp;
			String token = sessionConfig.getAccessToken();
			String partner = partnerInfo;
			PaymentStatusCallback callback = new PaymentStatusCallback(this);
			// The task starts as soon as the messaging app opens, taking the token and partner
			// info as its two string parameters.
			new SmsTask(api, timestamp, callback).execute(new String[] { token, partner });
		}
		else
		{
			DialogUtils.showTitledDialog(context, resources.getString(R.string.error), 
					resources.getString(R.string.error_cant_send_sms), new DismissListener(this));
		}
	}

	@Override
	public final void onNothingSelected(AdapterView adapterView)
	{}
}
