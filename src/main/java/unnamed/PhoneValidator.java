package unnamed;

import android.content.Context;

import com.valraren.gamesdk.R;

/**
 * The phone-number rule: 8 to 15 digits, optionally after a leading '+'.
 */
public final class PhoneValidator extends RegexValidator {
	public PhoneValidator(Context context) {
		super(context, R.string.validator_phone);
		// Digits only: "+84912345678" passes, while "0912 345 678" fails on its spaces.
		setPattern("^\\+?\\d{8,15}$");
	}
}
