/*
 * Lets the user unlink an open-id account by proving they own a domestic phone through SMS. The
 * note tells the user which code to text and from which number. The SMS button opens the messaging
 * app with the text already filled in. Update sends the OTP the user received to removeOpenId with
 * an empty keymatch, and RemovePhoneListener handles the reply. Unlike the missed-call screen, it
 * requests no OTP by itself.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinButton;
import com.valraren.gamesdk.widgets.ScoinEditText;
import com.valraren.gamesdk.widgets.ScoinTextView;

/**
 * Confirms the removal of a Facebook or Google link by the account's Vietnamese phone: the user
 * texts "MID OTP" to 8030 and enters the OTP that comes back.
 */
public final class RemovePhoneNativeFragment extends BaseFragment implements View.OnClickListener {
	private ScoinEditText otpInput;
	private ScoinButton updateButton;
	private ScoinButton smsButton;
	private ImageButton backButton;
	private ImageButton closeButton;
	private FormValidator validator;
	private AccountInfo user;
	private AccountType accountType;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_remove_phone_native, container, false);
		otpInput = (ScoinEditText) rootView.findViewById(R.id.edt_otp);
		updateButton = (ScoinButton) rootView.findViewById(R.id.btn_update);
		smsButton = (ScoinButton) rootView.findViewById(R.id.btn_sms_right);
		backButton = (ImageButton) rootView.findViewById(R.id.btn_back);
		closeButton = (ImageButton) rootView.findViewById(R.id.btn_close);
		// The close button is hidden, so back is the only way out of this screen.
		closeButton.setVisibility(View.INVISIBLE);
		// The caller must pass an AccountInfo, whose phone is shown formatted in the note, and the
		// AccountType to unlink.
		user = (AccountInfo) getArguments().get("com.valraren.gamesdk.user");
		accountType = (AccountType) getArguments().get("com.valraren.openid.acc.type");
		((ScoinTextView) rootView.findViewById(R.id.tv_note)).setText(context.getString(R.string.note_remove_phone,
				sessionConfig.getSmsCode(), ConfigReader.formatPhoneNumber(user.phone)));
		updateButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	protected final void trackScreen() {
		Analytics.logScreen("REMOVE_OPENID_PHONE");
	}

	@Override
	protected final void setupContent() {
		// The validator reads otpInput, so it only works once onCreateView has built the view.
		validator = new FormValidator();
		FieldValidator otpValidator = new FieldValidator(otpInput);
		otpValidator.addValidator(new RequiredValidator(context));
		validator.addValidator(otpValidator);
	}

	@Override
	public final void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_update) {
			// Validation fails on an empty or blank OTP, and then nothing is sent.
			if (validator.validate()) {
				showProgress("", true);
				// The code is empty because the OTP came by SMS, not by a missed call with a
				// keymatch.
				apiClient.removeOpenId(tag, sessionConfig.getAccessToken(), accountType.name(), otpInput.getText().toString(), "",
						new RemovePhoneListener(this), new RemovePhoneErrorListener(this));
			}
		} else if (id == R.id.btn_sms_right) {
			try {
				// The smsto URI opens a messaging app with the recipient already filled in. The
				// user still has to press send.
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:8030"));
				// getSmsCode returns the stored user id, so user id 12345 gives the body "MID OTP
				// 12345".
				intent.putExtra("sms_body", "MID OTP " + sessionConfig.getSmsCode());
				// If no app handles the intent, startActivity throws ActivityNotFoundException.
				// The empty catch below then makes the tap do nothing.
				startActivity(intent);
			} catch (Exception ex) {
			}
		} else if (id == R.id.btn_back) {
			getFragmentManager().popBackStack();
		}
	}
}
