/*
 * Collects a phone number, validates it and routes it by prefix. Numbers starting with 0, +84 or
 * 84 go to the server through apiClient.sendPhoneNumber, and AddPhoneResponseListener opens the
 * OTP screen on success. Any other number opens ForeignerAddPhoneFragment directly, without a
 * request. onCreateView reads the update type and, for LOGIN, a session from the received
 * arguments; the listeners and the back button use both later. onClick relies on the validator
 * built in setupContent, so a next click before setupContent has run would hit a null validator.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;

public class AddPhoneFragment extends BaseFragment implements View.OnClickListener {
    private ImageButton         backButton;
    private ImageButton         closeButton;
           /**
            * Package-private so AddPhoneResponseListener can read the entered number when it
            * builds the OTP screen's arguments.
            */
           ScoinEditText        phoneInput;
    private ScoinButton         nextButton;
    private String              phoneNumber;

           /**
            * Set only when the update type is LOGIN and the arguments hold a user; otherwise it
            * stays null, and that null is what the back button and the duplicate-number case would
            * broadcast.
            */
           ScoinSession         session;
           ScreenType           updateType;

           /**
            * Starts as an empty Bundle so the next screens always receive arguments, even when
            * this fragment was created without any; onCreateView replaces it with the received
            * Bundle.
            */
           Bundle              arguments = new Bundle();

    private FormValidator       validator;
    private FieldValidator      phoneValidator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_phone, container, false);

        phoneInput = (ScoinEditText) rootView.findViewById(R.id.edt_phone);

        nextButton = (ScoinButton) rootView.findViewById(R.id.btn_next);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
        closeButton.setVisibility(View.INVISIBLE);

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        if (getArguments() != null) {
            arguments = getArguments();
            if (arguments.containsKey("com.valraren.gamesdk.update_type")) {
                updateType = (ScreenType) arguments.get("com.valraren.gamesdk.update_type");
            }
            // The session matters only in the LOGIN flow, where leaving this screen must still
            // report the login as successful.
            if (updateType == ScreenType.LOGIN) {
                if (arguments.containsKey("com.valraren.gamesdk.user")) {
                    session = arguments.getParcelable("com.valraren.gamesdk.user");
                }
            }
        }
        return rootView;
    }

    @Override
    protected final void trackScreen() {
        Analytics.logScreen("ADD_PHONE_NUMBER");
    }

    @Override
    protected final void setupContent() {
        validator = new FormValidator();
        phoneValidator = new FieldValidator(phoneInput);
        phoneValidator.addValidator(new PhoneValidator(getActivity()));
        validator.addValidator(phoneValidator);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Any failed check aborts before the number is read or sent.
            if (!validator.validate()) {
                return;
            }
            phoneNumber = phoneInput.getText().toString().trim();
            // Vietnamese numbers get an OTP, others go to the foreigner screen
            if (phoneNumber.startsWith("0") || phoneNumber.startsWith("+84") || phoneNumber.startsWith("84")) {
                // For example, 0123 or 84123 takes this branch while +1123 does not. The prefix
                // test uses the trimmed text, but the request sends the untrimmed field text.
                showProgress("", true);
                apiClient.sendPhoneNumber(tag, sessionConfig.getAccessToken(), phoneInput.getText().toString(), new AddPhoneResponseListener(this), new AddPhoneErrorListener(this));
            } else {
                // No request is made on this path, so a dialog still showing from an earlier
                // request is closed before the screen is replaced.
                if (!((Activity) context).isFinishing()) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                // The tag lookup keeps a repeated click from stacking a second foreigner screen
                // when one is already in the manager.
                Fragment foreignFragment = getFragmentManager().findFragmentByTag("add_phone_foreigner");
                if (foreignFragment == null) {
                    foreignFragment = new ForeignerAddPhoneFragment();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();

                    // This writes into the same Bundle this fragment received (a new one if it got
                    // none), so the phone number also appears in this fragment's own arguments.
                    arguments.putString("com.valraren.gamesdk.user_phone", phoneInput.getText().toString());
                    foreignFragment.setArguments(arguments);

                    transaction.replace(R.id.container, foreignFragment, "add_phone_foreigner");
                    // The back-stack entry lets back on the foreigner screen return to number
                    // entry.
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            }
        } else if (id == R.id.btn_back) {
            // In the LOGIN flow, leaving by back still broadcasts a login success carrying the
            // session, which may be null, before the activity closes; other flows just close.
            if (updateType == ScreenType.LOGIN) {
                Intent intent = new Intent("com.scoin.login.success");
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.valraren.gamesdk.user", session);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                ((Activity) context).finish();
            } else {
                ((Activity) context).finish();
            }
        } else if (id == R.id.btn_close) {
            if (updateType == ScreenType.LOGIN) {
                Intent intent = new Intent("com.scoin.login.success");
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.valraren.gamesdk.user", session);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            getActivity().finish();
        }
    }
}
