/*
 * Runs the screen where the user enters an OTP to lock or unlock their account. onCreateView reads
 * the user from the arguments and sets lockMode from whether the account is already locked. It
 * also fills two texts whose highlighted ranges come from the phone number and the session SMS
 * code. setupContent, called by BaseFragment after the views exist, registers a required check on
 * the OTP input. On update, a valid form calls apiClient.lockAccount with the OTP and lockMode,
 * and the two listener classes handle the reply.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;
import com.valraren.gamesdk.widgets.ScoinTextView;

public final class AdvSecurityNativeFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Update button
	 */
	private ScoinButton updateButton;

	/**
	 * Back button
	 */
	private ImageButton backButton;

	/**
	 * Close button
	 */
	private ImageButton closeButton;

	/**
	 * SMS button
	 */
	private ScoinButton smsButton;

	/**
	 * OTP input
	 */
	private ScoinEditText otpInput;
	/**
	 * Secondary note text view
	 */
	private ScoinTextView secondaryNoteText;

	/**
	 * SMS Hint
	 */
	private ScoinTextView smsHintText;

	/**
	 * Phone number
	 */
	private String phoneNumber;

	/**
	 * Form validator for the OTP input
	 */
	private FormValidator validator;

	/**
	 * User
	 */
	private AccountInfo user;

	/**
	 * Fragment arguments
	 */
	private Bundle bundle;
	/**
	 * Lock or Unlock account mode
	 */
	String lockMode;
	/**
	 * Field validator
	 */
	private FieldValidator otpValidator;
	/**
	 * Note text
	 */
	private ScoinTextView noteText;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.fragment_adv_security_native, container, false);
		otpInput = (ScoinEditText) rootView.findViewById(R.id.edt_otp);
		noteText = (ScoinTextView) rootView.findViewById(R.id.tv_note);
		secondaryNoteText = (ScoinTextView) rootView.findViewById(R.id.tv_note1);

		smsHintText = (ScoinTextView) rootView.findViewById(R.id.btn_sms_left);
		// Any exception while reading the arguments is swallowed, leaving user, phoneNumber and
		// lockMode as set so far.
		try {
			if (getArguments() != null) {
				bundle = getArguments();
				// Without this key, user and lockMode both stay null.
				if (bundle.containsKey("com.valraren.gamesdk.user")) {
					user = (AccountInfo) bundle.get("com.valraren.gamesdk.user");
					if (user.isLocked) {
						// account is already locked, so the action is unlock
						lockMode = "unlock";
					} else {
						lockMode = "lock";
					}
				}
			}
			if (user != null) {
				phoneNumber = user.phone;
				if (user.isLocked) {
					secondaryNoteText.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {

		}
		String noteTemp = String
				.format(context.getResources().getString(R.string.sms_syntax_adv_security), ConfigReader.formatPhoneNumber(phoneNumber),
						sessionConfig.getSmsCode());
		Spannable modifiedText = new SpannableString(noteTemp);
		// Each offset is the phone number length plus the SMS code length plus a fixed amount.
		// They hold only while the formatted sms_syntax_adv_security text keeps its layout.
		// Example: a 10-digit phone and a 3-character code color characters 58 to 69 and 73 to 78.
		modifiedText
				.setSpan(new ForegroundColorSpan(-11550231), phoneNumber.length() + 48,
						phoneNumber.length() + 56 + sessionConfig.getSmsCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		modifiedText
				.setSpan(new ForegroundColorSpan(-11550231),
						phoneNumber.length() + 60 + sessionConfig.getSmsCode().length(),
						phoneNumber.length() + 65 + sessionConfig.getSmsCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		noteText.setText(modifiedText);

		String hintTemp = String.format(context.getResources().getString(R.string.lbl_sms_syntax_fw), sessionConfig.getSmsCode());
		Spannable span2 = new SpannableString(hintTemp);
		// The hint uses the same scheme. With a 3-character code, the first span covers 0 to 11
		// and the second runs from 16 to the end of the text.
		span2
				.setSpan(new ForegroundColorSpan(-11550231), 0,
						8 + sessionConfig.getSmsCode().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span2
				.setSpan(new ForegroundColorSpan(-11550231),
						13 + sessionConfig.getSmsCode().length(), hintTemp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		smsHintText.setText(span2);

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
		Analytics.logScreen("LOCK_ACCOUNT_NATIVE");
	}

	@Override
	protected final void setupContent() {
		validator = new FormValidator();
		otpValidator = new FieldValidator(otpInput);
		// The second assignment replaces the first, so only one validator is registered.
		otpValidator = new FieldValidator(otpInput);
		otpValidator.addValidator(new RequiredValidator(getActivity()));
		validator.addValidator(otpValidator);
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_update) {
			// validate() runs the checks registered in setupContent, and the request is sent only
			// when they pass.
			if (validator.validate()) {
				// The progress dialog shown here is dismissed by whichever listener handles the
				// reply.
				showProgress("", true);
				// tag is passed so that BaseFragment.onDetach can cancel the request by that same
				// value.
				apiClient.lockAccount(tag, sessionConfig.getAccessToken(), otpInput.getText().toString(), lockMode, "",
						new AdvSecurityNativeSuccessListener(this),
						new AdvSecurityNativeErrorListener(this));
			}
		} else if (id == R.id.btn_back) {
			getActivity().finish();
		} else if (id == R.id.btn_sms_right) {
			try {
				Uri uri = Uri.parse("smsto:8030");
				// ACTION_SENDTO with an smsto URI opens a messaging app with the recipient and
				// sms_body filled in. If starting it throws, for example when no app handles it,
				// the click is ignored.
				Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
				intent.putExtra("sms_body", "MID OTP " + sessionConfig.getSmsCode());
				startActivity(intent);
			} catch (Exception ex) {

			}
		} else if (id == R.id.btn_close) {
			getActivity().finish();
		}
	}
}
