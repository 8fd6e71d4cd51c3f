package unnamed;

import android.content.Context;
import android.util.Patterns;

/**
 * The email-address rule, with the caller's message.
 */
public final class EmailValidator extends RegexValidator {
	public EmailValidator(Context context, int messageRes) {
		super(context, messageRes);
		// Uses Android's built-in email pattern, not a custom expression.
		setPattern(Patterns.EMAIL_ADDRESS.pattern());
	}
}
