/*
 * Shows the missed-call screen for a foreign number taken from the arguments, and asks for the
 * call as soon as the view is built. On Update the OTP field must pass its RequiredValidator
 * before the phone, OTP and code go to updateForeignPhone with the add-phone listeners. Recall
 * asks for the call again and Back pops this screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;

/**
 * Confirms a foreign phone number for the account: a missed call brings the OTP, which goes with
 * the call's keymatch. The reply is handled as for a Vietnamese number.
 */
public final class ForeignerAddPhoneFragment extends MissedCallFragment implements View.OnClickListener {
	private ScoinEditText otpInput;
	private ScoinButton updateButton;
	private ImageButton backButton;
	private ImageButton closeButton;
	private FormValidator validator;
	private String phone;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_missed_call, container, false);
		otpInput = (ScoinEditText) rootView.findViewById(R.id.edt_otp);
		updateButton = (ScoinButton) rootView.findViewById(R.id.btn_update);
		recallButton = (ScoinButton) rootView.findViewById(R.id.btn_recall);
		backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
		closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
		closeButton.setVisibility(View.INVISIBLE);
		// The phone argument must be present, because a missing key makes trim throw. The trimmed
		// number is the one used by requestOtp and by the update.
		phone = getArguments().getString("com.valraren.gamesdk.user_phone").trim();
		// 120000 ms counted down in 1000 ms ticks is two minutes, with one tick each second.
		timer = new OtpCountDownTimer(this, 120000, 1000);
		requestOtp(phone);
		updateButton.setOnClickListener(this);
		recallButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	protected final void trackScreen() {
		Analytics.logScreen("ADD_PHONE_NUMBER_FOREIGNER");
	}

	@Override
	protected final void setupContent() {
		// Builds on otpInput, so it relies on onCreateView having already inflated that field.
		validator = new FormValidator();
		FieldValidator otpValidator = new FieldValidator(otpInput);
		otpValidator.addValidator(new RequiredValidator(context));
		validator.addValidator(otpValidator);
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_update) {
			if (validator.validate()) {
				showProgress("", true);
				apiClient.updateForeignPhone(tag, sessionConfig.getAccessToken(), phone, otpInput.getText().toString(), code,
						new AddPhoneNativeResponseListener(this), new AddPhoneNativeErrorListener(this));
			}
		} else if (id == R.id.btn_recall) {
			// Disabled before the new request, so repeated taps send no further calls until the
			// button is enabled again.
			recallButton.setEnabled(false);
			requestOtp(phone);
		} else if (id == R.id.btn_back) {
			getFragmentManager().popBackStack();
		}
	}
}
