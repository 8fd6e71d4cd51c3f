/*
 * Shows the OTP step of adding a phone. The user either types the OTP and submits it through
 * apiClient.updatePhone, whose listeners finish the flow, or taps the SMS button to open a
 * messaging app with a prefilled message built from the OTP code in sessionConfig. onCreateView
 * reads the arguments left by AddPhoneFragment, builds two instruction texts with coloured spans
 * around that code, and wires the buttons. setupContent builds the required-field validator that
 * the update click depends on. Back pops this screen and returns to number entry.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.models.ScoinSession;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;
import com.valraren.gamesdk.widgets.ScoinTextView;

public final class AddPhoneNativeFragment extends BaseFragment implements View.OnClickListener {
    private ImageButton         backButton;
    private ImageButton         closeButton;
    private ScoinTextView       noteText, smsLeftText;
    private ScoinEditText       otpInput;
    private ScoinButton         smsButton, updateButton;

    private FormValidator       validator;
    private FieldValidator      otpValidator;

    /**
     * The same Bundle AddPhoneFragment filled in, so it carries the update type, the user and the
     * entered phone.
     */
    private Bundle              arguments;
    private ScoinSession        session;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_phone_native, container, false);
        otpInput = (ScoinEditText) rootView.findViewById(R.id.edt_otp);

        noteText = (ScoinTextView) rootView.findViewById(R.id.tv_note);
        smsLeftText = (ScoinTextView) rootView.findViewById(R.id.btn_sms_left);

        if (getArguments() != null) {
            arguments = getArguments();
            // Only the LOGIN flow passes the session on; close then broadcasts it.
            if (arguments.get("com.valraren.gamesdk.update_type") == ScreenType.LOGIN
                    && arguments.containsKey("com.valraren.gamesdk.user")) {
                session = arguments.getParcelable("com.valraren.gamesdk.user");
            }
        }

        // highlight parts of the instruction texts
        String stringText = context.getResources().getString(R.string.lbl_receive_otp);
        // The spans below use fixed offsets into this formatted result, so any change to the
        // resource template moves the highlighted ranges.
        String note = String.format(stringText, "MOB OTP " + sessionConfig.getOtpCode());
        Spannable spannable = new SpannableString(note);
        // The first span starts at offset 89 and covers the 8 characters of "MOB OTP " plus the
        // code; with a 4-character code it runs from 89 to 101.
        spannable.setSpan(new ForegroundColorSpan(0xFF4FC1E9), 89, 89 + 8 + sessionConfig.getOtpCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span covers five characters, starting four past the end of the first; with a
        // 4-character code that is 105 to 110.
        spannable.setSpan(new ForegroundColorSpan(0xFF4FC1E9), 89 + 8 + sessionConfig.getOtpCode().length() + 4, 89 + 8 + sessionConfig.getOtpCode().length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noteText.setText(spannable);

        stringText = context.getResources().getString(R.string.lbl_sms_syntax);
        // Only the code is substituted here. The first span covers 0 to 8 plus the code length,
        // and the second runs from 13 plus the code length to the end; for a 4-character code that
        // is 0–12 and 17–end.
        String smsLeft = String.format(stringText, sessionConfig.getOtpCode());
        spannable = new SpannableString(smsLeft);
        spannable.setSpan(new ForegroundColorSpan(0xFF4FC1E9), 0, 8 + sessionConfig.getOtpCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(0xFF4FC1E9), 13 + sessionConfig.getOtpCode().length(), smsLeft.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        smsLeftText.setText(spannable);

        updateButton = (ScoinButton) rootView.findViewById(R.id.btn_update);
        smsButton = (ScoinButton) rootView.findViewById(R.id.btn_sms_right);
        backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
        closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
        closeButton.setVisibility(View.INVISIBLE);

        updateButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    protected final void trackScreen() {
        Analytics.logScreen("ADD_PHONE_NUMBER_NATIVE");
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
            // The OTP text is sent untrimmed with the current access token; whichever listener
            // receives the result dismisses the dialog shown above.
            apiClient.updatePhone(tag, sessionConfig.getAccessToken(), otpInput.getText().toString(), new AddPhoneNativeResponseListener(this), new AddPhoneNativeErrorListener(this));
        } else if (id == R.id.btn_sms_right) {
            try {
                // This builds the recipient and body; the user sends from the messaging app. The
                // catch keeps startActivity from crashing the screen when no app handles the
                // intent.
                Uri smsURI = Uri.parse("smsto:" + 8030);
                Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsURI);
                smsIntent.putExtra("sms_body", "MOB OTP " + sessionConfig.getOtpCode());
                startActivity(smsIntent);
            } catch (Exception e) {
            }
        } else if (id == R.id.btn_back) {
            // This undoes the replace that AddPhoneResponseListener added to the back stack,
            // bringing back the phone entry screen.
            getFragmentManager().popBackStack();
        } else if (id == R.id.btn_close) {
            // The session is non-null only in the LOGIN flow, so only that flow reports a login
            // success here.
            if (session != null) {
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
