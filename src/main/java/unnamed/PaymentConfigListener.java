/*
 * Turns the server's payment config into the payment screen's state and next step. The parsed
 * LoginConfig supplies the icon and the method list stored on PaymentMethodFragment. A single
 * method leads straight to its open call. Several methods become rows in methodItems, the list the
 * fragment's adapter already shows, and the adapter is then refreshed. While the app status is
 * "InReview", only Google Play is offered; a config without it closes the activity with a
 * maintenance toast.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.Response;
import com.valraren.gamesdk.R;

import org.json.JSONObject;

/**
 * Handles the payment config reply: caches it to "payment.sdk", then opens or lists the payment
 * methods.
 */
final class PaymentConfigListener implements Response.Listener {
    private PaymentMethodFragment fragment;
    PaymentConfigListener(PaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        final JSONObject jsonObject = (JSONObject) response;
        fragment.logger.debug(fragment.tag, jsonObject.toString());
        // The raw config is written before parsing, so it is stored even when LoginConfig.fromJson
        // returns null. It has its own file: "config.sdk" holds the app config that the re-login
        // handlers read.
        ConfigReader.writeConfig(jsonObject.toString(), fragment.context.getPackageName(), "payment.sdk");
        // Progress is closed before any branching, so none of the branches below needs to close
        // it.
        if ((fragment.progressDialog != null) && !((Activity) fragment.context).isFinishing() && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }

        // A null config or a null method list ends the handler here with an empty list and no
        // message.
        fragment.config = LoginConfig.fromJson(jsonObject);
        if (fragment.config != null) {
            fragment.icon = fragment.config.icon;
            fragment.paymentMethods = fragment.config.methods;
            if (fragment.paymentMethods != null) {
                // A single payment method is opened directly instead of being listed
                if (fragment.paymentMethods.size() == 1) {
                    // The lone entry's title picks the screen; a title other than the five known
                    // ones opens nothing and leaves the list empty.
                    String title = ((ShopData) fragment.paymentMethods.get(0)).title;
                    // In review, a lone method other than Google Play counts as maintenance: a
                    // toast is shown and the activity finishes.
                    if (TextUtils.equals(fragment.config.appStatus, "InReview")) {
                        if (TextUtils.equals(title, "PAYMENT_GOOGLE_PLAY")) {
                            fragment.openGooglePlayPayment();
                        } else {
                            Toast.makeText(fragment.context, fragment.context.getString(R.string.notify_payment_maintain), Toast.LENGTH_LONG).show();
                            ((Activity) fragment.context).finish();
                        }
                    } else if (TextUtils.equals(title, "PAYMENT_SMS")) {
                        fragment.openSmsPayment();
                    } else if (TextUtils.equals(title, "PAYMENT_CARD")) {
                        fragment.openCardPayment();
                    } else if (TextUtils.equals(title, "PAYMENT_INTERNET_BANKING")) {
                        fragment.openBankPayment();
                    } else if (TextUtils.equals(title, "PAYMENT_GOOGLE_PLAY")) {
                        fragment.openGooglePlayPayment();
                    } else if (TextUtils.equals(title, "PAYMENT_SCOIN")) {
                        fragment.openScoinPayment();
                    }
                } else {
                    // The view is rebuilt after Back, so the rows of the last load go first.
                    fragment.methodItems.clear();
                    // A failure while rows are built is printed, and the rows added so far are
                    // still shown by the refresh below.
                    try {
                        if (TextUtils.equals(fragment.config.appStatus, "InReview")) {
                            // Only Google Play entries become rows here; for example
                            // [PAYMENT_CARD, PAYMENT_GOOGLE_PLAY] yields one Google Play row.
                            for (int i = 0; i < fragment.paymentMethods.size(); i++) {
                                if (TextUtils.equals(((ShopData) fragment.paymentMethods.get(i)).title, "PAYMENT_GOOGLE_PLAY")) {
                                    // The label is the same string resource that onItemClick
                                    // compares against, which keeps each row tied to its open
                                    // method.
                                    PaymentMethodItem item = new PaymentMethodItem(R.drawable.ic_payment_ggplay, fragment.resources.getString(R.string.payment_method_gp));
                                    fragment.methodItems.add(item);
                                }
                            }
                            // Checked after the whole list was scanned, so a later Google Play
                            // entry still counts.
                            if (fragment.methodItems.size() == 0) {
                                Toast.makeText(fragment.context, fragment.context.getString(R.string.notify_payment_maintain),
                                        Toast.LENGTH_LONG).show();
                                ((Activity) fragment.context).finish();
                            }
                        } else {
                            // Each entry is tested against all five titles, so rows follow the
                            // server's order: [PAYMENT_SMS, PAYMENT_CARD] gives an SMS row, then a
                            // card row. Unknown titles add nothing, and duplicate titles add
                            // duplicate rows.
                            for (int i = 0; i < fragment.paymentMethods.size(); i++) {
                                if (TextUtils.equals("PAYMENT_CARD", ((ShopData) fragment.paymentMethods.get(i)).title)) {
                                    PaymentMethodItem item = new PaymentMethodItem(R.drawable.ic_payment_card, fragment.resources.getString(R.string.payment_method_card));
                                    fragment.methodItems.add(item);
                                }
                                if (TextUtils.equals("PAYMENT_SCOIN", ((ShopData) fragment.paymentMethods.get(i)).title)) {
                                    PaymentMethodItem item = new PaymentMethodItem(R.drawable.ic_payment_scoin, fragment.resources.getString(R.string.payment_method_scoin));
                                    fragment.methodItems.add(item);
                                }
                                if (TextUtils.equals("PAYMENT_SMS", ((ShopData) fragment.paymentMethods.get(i)).title)) {
                                    PaymentMethodItem item = new PaymentMethodItem(R.drawable.ic_payment_sms, fragment.resources.getString(R.string.payment_method_sms));
                                    fragment.methodItems.add(item);
                                }
                                if (TextUtils.equals("PAYMENT_INTERNET_BANKING", ((ShopData) fragment.paymentMethods.get(i)).title)) {
                                    PaymentMethodItem item = new PaymentMethodItem(R.drawable.ic_payment_bank, fragment.resources.getString(R.string.payment_method_bank));
                                    fragment.methodItems.add(item);
                                }
                                if (TextUtils.equals("PAYMENT_GOOGLE_PLAY", ((ShopData) fragment.paymentMethods.get(i)).title)) {
                                    PaymentMethodItem item = new PaymentMethodItem(R.drawable.ic_payment_ggplay, fragment.resources.getString(R.string.payment_method_gp));
                                    fragment.methodItems.add(item);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The adapter was built in onCreateView over this same methodItems list, so
                    // filling the list and notifying is enough to show the rows.
                    if (fragment.adapter != null) {
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
