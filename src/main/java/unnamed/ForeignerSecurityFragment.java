/*
 * Drives the OTP step for locking or unlocking an account. onCreateView reads an AccountInfo from
 * the arguments, sets lockAction to the opposite of its isLocked state, and requests an OTP for
 * the account's phone through the inherited requestOtp. It also stores an OtpCountDownTimer in the
 * inherited timer field, and setupContent builds the validator that the update click needs. The
 * update click sends the OTP, lockAction and the inherited code through apiClient.lockAccount, and
 * the two Foreigner listeners handle the result.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;

public final class ForeignerSecurityFragment extends MissedCallFragment implements View.OnClickListener {
    private ImageButton     backButton;
    private ImageButton     closeButton;

    private ScoinEditText   otpInput;

    private ScoinButton     updateButton;

    /**
     * Stays null unless the arguments hold an account; the empty check below and the recall click
     * both depend on it.
     */
    private String          phone;
            /**
             * lockAction is package-private so the response listener can read it; code is set by
             * MissedCallSuccessListener.
             */
            String          lockAction;
    private AccountInfo     account;

    private Bundle          arguments;
    private FormValidator   validator;
    private FieldValidator  otpValidator;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_adv_security_foreigner, container, false);
        otpInput = (ScoinEditText) rootView.findViewById(R.id.edt_otp);

        // A value of another type under the user key throws here. The catch then leaves phone
        // empty, so the check below closes the screen.
        try {
            if (getArguments() != null) {
                arguments = getArguments();
                if (arguments.containsKey("com.valraren.gamesdk.user")) {
                    account = (AccountInfo) arguments.get("com.valraren.gamesdk.user");
                    // A locked account gets an unlock request, and an unlocked one gets a lock
                    // request.
                    if (account.isLocked) {
                        lockAction = "unlock";
                    } else {
                        lockAction = "lock";
                    }
                }
            }

            if (account != null) {
                phone = account.phone;
            }
        } catch (Exception e) {

        }

        // Without a phone no OTP can be requested, so an error toast is shown and the activity
        // finishes. The view is still built and returned below.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(context, "Có lỗi xảy ra. Vui lòng thử lại", Toast.LENGTH_SHORT).show();
            ((Activity) context).finish();
        } else {
            requestOtp(phone);
        }

        // The timer runs 120 s in 1 s ticks; this class only creates it.
        timer = new OtpCountDownTimer(this, 120000, 1000);

        updateButton = (ScoinButton) rootView.findViewById(R.id.btn_update);
        recallButton = (ScoinButton) rootView.findViewById(R.id.btn_recall);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
        closeButton.setVisibility(View.INVISIBLE);

        updateButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        recallButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    protected final void trackScreen() {
        Analytics.logScreen("LOCK_ACCOUNT_FOREIGNER");
    }

    @Override
    protected final void setupContent() {
        validator = new FormValidator();
        otpValidator = new FieldValidator(otpInput);
        otpValidator = new FieldValidator(otpInput);
        otpValidator.addValidator(new RequiredValidator(getActivity()));
        validator.addValidator(otpValidator);
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_update) {
            if (!validator.validate()) {
                return;
            }

            showProgress("", true);

            // The OTP goes untrimmed together with lockAction and the inherited code; whichever
            // listener receives the result dismisses the progress dialog.
            apiClient.lockAccount(tag, sessionConfig.getAccessToken(), otpInput.getText().toString(), lockAction,
                    code, new ForeignerResponseListener(this), new ForeignerErrorListener(this));

        } else if (id == R.id.btn_back) {
            getActivity().finish();
        } else if (id == R.id.btn_close) {
            getActivity().finish();
        } else if (id == R.id.btn_recall) {
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            // Only OtpCountDownTimer.onFinish re-enables the button, which blocks repeated taps
            // from sending several OTP requests.
            recallButton.setEnabled(false);
            requestOtp(phone);
        }
    }
}
