/*
 * Card top-up screen: the user picks a card type in a spinner, enters a serial and a code, and
 * pays. setupContent registers required checks for both inputs, shows a progress dialog, and
 * requests both the card list and the payment-rate policies. The listener classes write their
 * results back into this fragment's package-visible fields and views, such as cards, cardAdapter,
 * policies and the containers. onClick validates the inputs, rejects a missing card type and sends
 * the payment. The back, close and show-details buttons pop the back stack, finish the activity or
 * collapse the details panel.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.util.ArrayList;
import java.util.List;

public final class CardPaymentFragment extends BaseFragment implements View.OnClickListener {
    ScoinEditText cardCodeInput;
    ScoinEditText cardSerialInput;
    Spinner cardSpinner;
    private ScoinButton payButton;
    private ImageButton backButton;
    private ImageButton closeButton;
    LinearLayout cardInfoContainer;
    ScoinTextView showDetailsButton;
    ScoinTextView noticeText;
    LinearLayout policyInfoContainer;
    RelativeLayout showDetailsLayout;

    /**
     * Filled by CardListResponseListener, including the trailing placeholder entry with cardType
     * -1.
     */
    List cards;
    /**
     * Set only after a non-empty card list arrives; CardSelectionListener reads offers through it
     * by position.
     */
    CardOfferAdapter cardAdapter;
    private FormValidator validator;
    LayoutInflater inflater;
    /**
     * Read from the "icon" argument in setupContent; while it is null, CardSelectionListener
     * renders no details panel.
     */
    CurrencyIcon iconInfo;
    private Bundle arguments;
    /**
     * Sent with every payment; it stays empty unless trackScreen finds the partner info argument.
     */
    private String partnerInfo = "";
    /**
     * Replaced wholesale by PolicyResponseListener when the policy request succeeds.
     */
    List policies = new ArrayList();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_card_payment, container, false);
        cardCodeInput = (ScoinEditText) rootView.findViewById(R.id.edt_card_code);
        cardSerialInput = (ScoinEditText) rootView.findViewById(R.id.edt_card_serial);
        cardSpinner = (Spinner) rootView.findViewById(R.id.spn_card);
        payButton = (ScoinButton) rootView.findViewById(R.id.btn_pay);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
        cardInfoContainer = (LinearLayout) rootView.findViewById(R.id.card_info_container);
        showDetailsButton = (ScoinTextView) rootView.findViewById(R.id.btn_show_details);
        noticeText = (ScoinTextView) rootView.findViewById(R.id.tv_notice);
        policyInfoContainer = (LinearLayout) rootView.findViewById(R.id.policy_info_container);
        showDetailsLayout =(RelativeLayout) rootView.findViewById(R.id.rl_show_details);

        cardSpinner.setOnItemSelectedListener(new CardSelectionListener(this));
        payButton.setOnClickListener(this);
        showDetailsButton.setOnClickListener(this);
        showDetailsButton.setActionIconId(R.drawable.ic_arrow_close_blue);
        showDetailsButton.setListener(new ShowDetailsClickHandler(this));
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Kept so that CardSelectionListener can inflate amount rows after this method has
        // returned.
        this.inflater = inflater;
        return rootView;
    }

    @Override
    protected void trackScreen() {
        // This is the only place partnerInfo is set, so a payment sent before trackScreen runs
        // carries an empty value.
        if (getArguments() != null) {
            arguments = getArguments();
            if (arguments.containsKey("com.valraren.gamesdk.partner.info")) {
                partnerInfo = arguments.getString("com.valraren.gamesdk.partner.info");
            }
        }

        Analytics.logScreen("PAYMENT_CARD");
    }

    @Override
    protected void setupContent() {
        // validator must exist before any pay click, because onClick calls validate on it without
        // a null check.
        validator = new FormValidator();

        FieldValidator cardCodeValidate = new FieldValidator(cardCodeInput);
        cardCodeValidate.addValidator(new RequiredValidator(context));
        FieldValidator cardSerialValidate = new FieldValidator(cardSerialInput);
        cardSerialValidate.addValidator(new RequiredValidator(context));

        validator.addValidator(cardCodeValidate);
        validator.addValidator(cardSerialValidate);

        showProgress("", false);
        // Both requests share one progress dialog, and whichever listener answers first dismisses
        // it.
        apiClient.fetchCards(tag, sessionConfig.getAccessToken(), new CardListResponseListener(this), new CardListErrorListener(this));
        if (apiClient != null) {
            apiClient.getPaymentRate(tag, "card", new PolicyResponseListener(this), new PolicyErrorListener(this));
        }

        try {
            // A null arguments bundle throws on the next line and is swallowed, which leaves
            // iconInfo null and the amount panel empty.
            Bundle bundle = getArguments();
            iconInfo = bundle.getParcelable("icon");
            if (bundle.containsKey("com.valraren.gamesdk.payment.notice")) {
                bundle.getString("com.valraren.gamesdk.payment.notice");
            }
            bundle.getParcelableArrayList("com.valraren.gamesdk.payment.card");
        } catch (Exception e) {
            // missing arguments are ignored
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pay) {
            // A false result from the required checks on code and serial sends nothing.
            if (validator.validate()) {
                // The placeholder with cardType -1, or no item when no card list loaded, is no card
                // choice: a toast asks for one and nothing is sent.
                CardOffer cardOffer = (CardOffer) cardSpinner.getSelectedItem();
                if (cardOffer == null || cardOffer.cardType == -1) {
                    DialogUtils.showToast(context, context.getString(R.string.validator_card_type));
                    return;
                }
                showProgress("", false);
                // The card type travels as its decimal string, for example cardType 3 becomes "3",
                // along with the serial, code and partnerInfo. PaymentResponseListener or
                // PaymentErrorListener handles the reply.
                apiClient.submitCardPayment(tag, sessionConfig.getAccessToken(), partnerInfo, String.valueOf(cardOffer.cardType), cardSerialInput.getText().toString(),
                        cardCodeInput.getText().toString(), new PaymentResponseListener( this), new PaymentErrorListener(this));
                Analytics.logEvent("PAYMENT_CARD", "START", "");
            }
        } else if (id == R.id.btn_back) {
            // Returns to the previous fragment in the back stack; the activity stays open.
            getFragmentManager().popBackStack();
        } else if (id == R.id.btn_close) {
            getActivity().finish();
        } else if (id == R.id.btn_show_details) {
            // After the animation, DetailsToggleListener swaps the arrow icon to match the
            // container's new visibility.
            CollapseAnimation animation = new CollapseAnimation(cardInfoContainer, 300, new DetailsToggleListener(this));
            cardInfoContainer.startAnimation(animation);
        }
    }
}
