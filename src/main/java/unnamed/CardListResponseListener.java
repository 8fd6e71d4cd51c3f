/*
 * Handles the card-list response for CardPaymentFragment and first dismisses the progress dialog.
 * When status is true and error_code is 0, it parses the card offers and appends a placeholder
 * entry with cardType -1. It then binds the offers to the spinner through a CardOfferAdapter and
 * makes the serial and code inputs focusable. An error_code of -2 opens AuthenActivity with the
 * login methods read from config.sdk. Any other failure logs the server's message and shows it as
 * a toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.valraren.gamesdk.AuthenActivity;
import com.valraren.gamesdk.R;


import org.json.JSONException;
import org.json.JSONObject;

final class CardListResponseListener implements Response.Listener {
    private CardPaymentFragment fragment;

    CardListResponseListener(CardPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast requires the request to deliver a JSONObject; any other type throws
        // ClassCastException here.
        JSONObject jsonObject = (JSONObject) response;
        fragment.logger.debug(fragment.tag, jsonObject.toString());
        if ((!((Activity) fragment.context).isFinishing()) && (fragment.progressDialog != null) && (fragment.progressDialog.isShowing())) {
            fragment.progressDialog.dismiss();
        }
        try {
            // A missing status or error_code key throws JSONException, which the outer catch only
            // prints. By then the dialog is already dismissed and the spinner stays unbound.
            boolean status = jsonObject.getBoolean("status");
            int errorCode = jsonObject.getInt("error_code");
            if (status && errorCode == 0) {
                Analytics.logEvent("GET_CARD_LIST", "SUCCESS", "");
                fragment.cards = CardOffer.parseCardOffers(jsonObject);
                // A null or empty offer list leaves the spinner without an adapter, so the pay
                // click later finds no selected item.
                if (fragment.cards != null && fragment.cards.size() > 0) {
                    // Create default select value
                    fragment.cards.add(new CardOffer(-1, "Chọn loại thẻ"));
                    fragment.cardAdapter = new CardOfferAdapter(fragment.context, R.layout.card_item, fragment.cards);
                    fragment.cardAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    fragment.cardSpinner.setAdapter(fragment.cardAdapter);
                    fragment.cardSpinner.setSelection(fragment.cards.size());
                    fragment.cardSerialInput.setFocusableInTouchMode(true);
                    fragment.cardSerialInput.setFocusable(true);
                    fragment.cardCodeInput.setFocusableInTouchMode(true);
                    fragment.cardCodeInput.setFocusable(true);
                }
            } else {
                if (errorCode == -2) {
                    try {
                        // Any failure while reading or parsing config.sdk is printed, and no
                        // screen is opened.
                        String config = ConfigReader.readConfig(fragment.context.getPackageName(), "config.sdk");
                        LoginConfig loginConfig = LoginConfig.fromJson(new JSONObject(config));
                        Intent intent = new Intent(fragment.context, AuthenActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("com.valraren.gamesdk.login.methods", loginConfig.loginMethods);
                        intent.putExtras(bundle);
                        fragment.context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // getString throws when message is absent, which lands in the outer catch with
                    // no toast shown.
                    String message = jsonObject.getString("message");
                    Analytics.logEvent("GET_CARD_LIST", "ERROR", message);
                    DialogUtils.showToast(fragment.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
