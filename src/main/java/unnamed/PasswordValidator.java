package unnamed;

import android.content.Context;

import com.valraren.gamesdk.R;

/**
 * The password rule: no spaces anywhere in the password.
 */
public final class PasswordValidator extends RegexValidator {
	public PasswordValidator(Context context) {
		super(context, R.string.validator_password);
		// The star also matches empty text, so this rule alone accepts an empty password.
		setPattern("^\\S*$");
	}
}
