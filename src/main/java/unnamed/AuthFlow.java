/*
 * onCreateView flattens each section's RechargeInfo items into two parallel lists: products for
 * buying and records for display, so one list position indexes both. setupContent sets the
 * adapter, binds the billing service and requests the gp payment rate. onItemClick needs the bound
 * service: it asks for a buy intent and remembers the chosen product. onActivityResult checks both
 * result codes and the signature before it submits to the server. onDestroy unbinds only while a
 * service is held.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.vending.billing.IInAppBillingService;
import com.valraren.gamesdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play payment: lists the products of the config's Google Play sections and buys the chosen
 * one through the Play Store's in-app billing service. A purchase that comes back (PaymentActivity
 * hands on the activity result) must pass DialogUtils.verifyPurchase against the app's public key
 * before it is sent to the server, whose answer GooglePlayPaymentResponseListener shows.
 */
public final class AuthFlow extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		ServiceConnection {
	/**
	 * Ties the buy intent launched in onItemClick to the result that onActivityResult accepts.
	 */
	static final int PURCHASE_REQUEST_CODE = 10001;
	List policies = new ArrayList();
	LinearLayout policyContainer;
	private ListView productList;
	private ImageButton backButton;
	private ImageButton closeButton;
	/** The RechargeInfo products of all sections, in list order. */
	private List products = new ArrayList();
	private List records = new ArrayList();
	private CurrencyIcon partnerIcon;
	private String partnerInfo = "";
	/**
	 * The key that verifyPurchase checks against; empty when the arguments lack it.
	 */
	private String publicKey = "";
	private IInAppBillingService billingService;
	/**
	 * Set just before the buy flow launches; its name labels the server reply.
	 */
	private RechargeInfo pendingProduct;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_gp_payment, container, false);
		productList = (ListView) rootView.findViewById(R.id.list_gp_item);
		policyContainer = (LinearLayout) rootView.findViewById(R.id.policy_info_container);
		backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
		closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		productList.setOnItemClickListener(this);
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Missing argument keys fall back to empty strings.
			partnerInfo = arguments.getString("com.valraren.gamesdk.partner.info", "");
			publicKey = arguments.getString("com.valraren.gamesdk.pref.apikey", "");
			partnerIcon = (CurrencyIcon) arguments.getParcelable("icon");
			ArrayList sections = arguments.getParcelableArrayList("com.valraren.gamesdk.payment.gp");
			// A missing section list leaves both lists empty. Each product adds exactly one
			// record, which keeps positions aligned.
			for (int i = 0; sections != null && i < sections.size(); i++) {
				for (Object product : ((SectionItem) sections.get(i)).items) {
					RechargeInfo info = (RechargeInfo) product;
					TransactionRecord record = new TransactionRecord();
					record.currency = "gp";
					// The record carries the price in its status field. The int cast truncates, so
					// a price of 19.99 is stored as 19.
					record.status = (int) info.price;
					record.reference = info.productId;
					record.description = info.name;
					products.add(info);
					records.add(record);
				}
			}
		}
		return rootView;
	}

	@Override
	protected final void trackScreen() {
		Analytics.logScreen("PAYMENT_GOOGLE_PLAY");
	}

	@Override
	protected final void setupContent() {
		productList.setAdapter(new ScoinAmountAdapter(partnerIcon, context, records));
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// billingService is filled only later by onServiceConnected. Until then, any tap gets the
		// not-supported toast.
		context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		apiClient.getPaymentRate(tag, "gp", new GooglePlayTopupPolicyResponseListener(this), new GooglePlayTopupPolicyErrorListener(this));
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		billingService = IInAppBillingService.Stub.asInterface(service);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		billingService = null;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (billingService == null) {
			DialogUtils.showToast(context, context.getString(R.string.notify_device_not_support));
			return;
		}
		RechargeInfo product = (RechargeInfo) products.get(position);
		Analytics.logEvent("INAPP_LOG", "START", product.productId);
		try {
			// Uses API version 3 and item type inapp, and passes partnerInfo as the developer
			// payload that comes back with the purchase.
			Bundle buyIntent = billingService.getBuyIntent(3, context.getPackageName(), product.productId, "inapp",
					partnerInfo);
			int responseCode = buyIntent.getInt("RESPONSE_CODE");
			// Any nonzero code is logged and shown in a toast with the code, and no purchase
			// screen opens.
			if (responseCode != 0) {
				showUnpaid(responseCode);
				return;
			}
			// Remembered before the launch so that onActivityResult can name the product in the
			// reply.
			pendingProduct = product;
			PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
			getActivity().startIntentSenderForResult(pendingIntent.getIntentSender(), PURCHASE_REQUEST_CODE,
					new Intent(), 0, 0, 0);
		} catch (RemoteException e) {
			DialogUtils.showToast(context, context.getString(R.string.maintain_error_message));
		} catch (IntentSender.SendIntentException e) {
			DialogUtils.showToast(context, context.getString(R.string.maintain_error_message));
		}
	}

	/**
	 * The purchase result, handed on by PaymentActivity. Only a purchase whose signature verifies
	 * against the app's public key goes to the server.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with another request code, or without data, are ignored without a message.
		if (requestCode != PURCHASE_REQUEST_CODE || data == null) {
			return;
		}
		// A missing RESPONSE_CODE counts as 0, and then only resultCode decides.
		int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
		if (resultCode != Activity.RESULT_OK || responseCode != 0) {
			showUnpaid(responseCode);
			return;
		}
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		// An unverified purchase is logged and shown in a toast, and never reaches
		// submitGooglePlayPayment.
		if (!DialogUtils.verifyPurchase(publicKey, purchaseData, signature)) {
			Analytics.logEvent("INAPP_LOG", "ERROR", "VERIFY_FAILED");
			DialogUtils.showToast(context, context.getString(R.string.gp_purchase_not_verified));
			return;
		}
		showProgress("", false);
		// pendingProduct is the product of the last successful buy-intent launch in this fragment
		// instance.
		apiClient.submitGooglePlayPayment(tag, sessionConfig.getAccessToken(), partnerInfo, purchaseData, signature,
				new GooglePlayPaymentResponseListener(this, "đ", pendingProduct.name), new GooglePlayPaymentErrorListener(this));
	}

	private void showUnpaid(int responseCode) {
		Analytics.logEvent("INAPP_LOG", "ERROR", "RESPONSE_CODE: " + responseCode);
		DialogUtils.showToast(context, String.format(context.getString(R.string.gp_purchase_unpaid), responseCode));
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			getFragmentManager().popBackStack();
		} else if (v.getId() == R.id.btn_close) {
			getActivity().finish();
		}
	}

	@Override
	public final void onDestroy() {
		if (billingService != null) {
			// Guarded by billingService, which is null before the connection and after a
			// disconnect.
			context.unbindService(this);
		}
		super.onDestroy();
	}
}
