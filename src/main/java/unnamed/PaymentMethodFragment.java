/*
 * Shows the payment-method screen and opens the screen for the method that the user or the config
 * picks. setupContent reads the optional partner info, shows progress and requests the payment
 * config. PaymentConfigListener then fills config, icon, paymentMethods and methodItems, and the
 * adapter made in onCreateView displays them. A tapped row is matched by its label to an open
 * method. Each open method packs the API keys, icon, partner info and, where needed, the matching
 * entry's items or sections for the next fragment, which replaces this one on the back stack.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.valraren.gamesdk.R;

import java.util.ArrayList;
import java.util.List;

public final class PaymentMethodFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView paymentList;
    /**
     * Built over methodItems, so PaymentConfigListener only has to fill that list and notify the
     * adapter.
     */
    PaymentMethodAdapter adapter;
    LoginConfig config;
    CurrencyIcon icon;
    /**
     * ShopData entries from the config; null until a config arrives, and the card, Google Play and
     * Scoin open methods scan it.
     */
    List paymentMethods;
    /**
     * The adapter holds this same list object, so it must be cleared and refilled; assigning a new
     * list would leave the adapter showing the old one.
     */
    List methodItems = new ArrayList();
    private ImageButton backButton;
    private ImageButton closeButton;
    private Bundle arguments;
    /**
     * Empty unless the arguments carry the partner key; passed to every payment screen except the
     * bank screen.
     */
    private String partnerInfo = "";
    /**
     * Set in setupContent; row labels and onItemClick both read their strings through it.
     */
    Resources resources;
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment, null);
        paymentList = (ListView) rootView.findViewById(R.id.list_payment_method);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);

        // Back stays hidden and onClick reacts only to the close button, so this screen can only
        // be closed.
        backButton.setVisibility(View.INVISIBLE);

        logger = new DebugLogger(context);
        adapter = new PaymentMethodAdapter(context, methodItems);

        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // The empty header takes position 0, so the first method row sits at position 1;
        // getItemAtPosition maps later positions back to methodItems.
        paymentList.addHeaderView(new View(context), null, true);
        paymentList.setAdapter(adapter);
        paymentList.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    protected final void setupContent() {
        // Without arguments or without the partner key, partnerInfo stays empty.
        if (getArguments() != null) {
            arguments = getArguments();
            if (arguments.containsKey("com.valraren.gamesdk.partner.info")) {
                partnerInfo = arguments.getString("com.valraren.gamesdk.partner.info");
            }
        }
        resources = context.getResources();
        // Progress is shown before the request, so that PaymentConfigListener or
        // PaymentConfigErrorListener can dismiss it when the reply arrives.
        showProgress("", false);
        apiClient.loadPaymentConfig(new PaymentConfigListener(this),
                new PaymentConfigErrorListener(this));
    }

    @Override
    protected final void trackScreen() {
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Rows are told apart by their displayed label, compared case-insensitively with the
        // strings used to build them; a label that matches none opens nothing.
        if (((PaymentMethodItem) parent
                .getItemAtPosition(position)).label.equalsIgnoreCase(resources
                .getString(R.string.payment_method_sms))) {
            openSmsPayment();
        } else if (((PaymentMethodItem) parent
                .getItemAtPosition(position)).label.equalsIgnoreCase(resources
                .getString(R.string.payment_method_card))) {
            openCardPayment();
        } else if (((PaymentMethodItem) parent
                .getItemAtPosition(position)).label.equalsIgnoreCase(resources
                .getString(R.string.payment_method_bank))) {
            openBankPayment();
        } else if (((PaymentMethodItem) parent
                .getItemAtPosition(position)).label.equalsIgnoreCase(resources
                .getString(R.string.payment_method_gp))) {
            openGooglePlayPayment();
        } else if (((PaymentMethodItem) parent
                .getItemAtPosition(position)).label.equalsIgnoreCase(resources
                .getString(R.string.payment_method_scoin))) {
            openScoinPayment();
        }
    }

    final void openSmsPayment() {
        Fragment fragment = new SmsPaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valraren.gamesdk.pref.apikey", sessionConfig.getApiKey());
        bundle.putString("com.valraren.gamesdk.pref.sb_apikey", sessionConfig.getSbApiKey());
        bundle.putParcelable("icon", icon);
        bundle.putString("com.valraren.gamesdk.partner.info", partnerInfo);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    final void openCardPayment() {
        Fragment fragment = new CardPaymentFragment();
        int i;
        ShopData shopData = null;
        // Needs paymentMethods from a loaded config; the scan keeps the last PAYMENT_CARD entry,
        // and its items and subtitle go to the card screen.
        for (i = 0; i < paymentMethods.size(); i++) {
            if (TextUtils.equals(((ShopData) paymentMethods.get(i)).title, "PAYMENT_CARD")) {
                shopData = (ShopData) paymentMethods.get(i);
            }
        }
        ArrayList items = shopData.items;
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("com.valraren.gamesdk.payment.card", items);
        bundle.putString("com.valraren.gamesdk.pref.apikey", sessionConfig.getApiKey());
        bundle.putString("com.valraren.gamesdk.pref.sb_apikey", sessionConfig.getSbApiKey());
        bundle.putParcelable("icon", icon);
        bundle.putString("com.valraren.gamesdk.partner.info", partnerInfo);
        bundle.putString("com.valraren.gamesdk.payment.notice", shopData.subtitle);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    final void openBankPayment() {
        // The bank screen gets no arguments: no keys, icon or partner info.
        showFragment(new BankPaymentFragment());
    }

    final void openGooglePlayPayment() {
        boolean isPlayServicesAvailable = true;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // A non-zero result stops the flow: recoverable cases show the Play services dialog with
        // request code 1001, and the others show a not-supported toast.
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, getActivity(), 1001).show();
            } else {
                DialogUtils.showToast(context, context.getString(R.string.notify_device_not_support));
            }
            isPlayServicesAvailable = false;
        }
        if (isPlayServicesAvailable) {
            int i;
            ShopData shopData = null;
            for (i = 0; i < paymentMethods.size(); i++) {
                if (TextUtils.equals(((ShopData) paymentMethods.get(i)).title, "PAYMENT_GOOGLE_PLAY")) {
                    shopData = (ShopData) paymentMethods.get(i);
                }
            }
            // The Google Play entry passes its sections, not items, to AuthFlow under the gp key.
            ArrayList sections = shopData.sections;
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("com.valraren.gamesdk.payment.gp", sections);
            bundle.putString("com.valraren.gamesdk.pref.apikey", sessionConfig.getApiKey());
            bundle.putString("com.valraren.gamesdk.pref.sb_apikey", sessionConfig.getSbApiKey());
            bundle.putParcelable("icon", icon);
            bundle.putString("com.valraren.gamesdk.partner.info", partnerInfo);

            Fragment fragment = new AuthFlow();
            fragment.setArguments(bundle);
            showFragment(fragment);
        }
    }

    final void openScoinPayment() {
        Bundle bundle = new Bundle();
        int i;
        ShopData shopData = null;
        for (i = 0; i < paymentMethods.size(); i++) {
            if (TextUtils.equals(((ShopData) paymentMethods.get(i)).title, "PAYMENT_SCOIN")) {
                shopData = (ShopData) paymentMethods.get(i);
            }
        }
        // Scoin passes the entry's items; unlike the card screen, it adds no notice text.
        bundle.putParcelableArrayList("com.valraren.gamesdk.payment.scoin", shopData.items);
        bundle.putString("com.valraren.gamesdk.pref.apikey", sessionConfig.getApiKey());
        bundle.putString("com.valraren.gamesdk.pref.sb_apikey", sessionConfig.getSbApiKey());
        bundle.putParcelable("icon", icon);
        Fragment fragment = new ScoinPaymentFragment();
        bundle.putString("com.valraren.gamesdk.partner.info", partnerInfo);
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.replace(R.id.container, fragment);
        // The back stack entry lets Back return from the method screen to this fragment.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public final void onClick(View v) {
        // Close finishes the whole host activity, not only this fragment.
        if (v.getId() == R.id.btn_close) {
            getActivity().finish();
        }
    }
}
