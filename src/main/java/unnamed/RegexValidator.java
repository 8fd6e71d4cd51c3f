package unnamed;

import android.content.Context;

import java.util.regex.Pattern;

/**
 * A field rule: the whole text must match the pattern, otherwise the message is shown. The other
 * rules are this one with a fixed pattern and message.
 */
public class RegexValidator {
	String message;
	private Pattern pattern;

	public RegexValidator(Context context, int messageRes) {
		// The message is resolved once, when the rule is built.
		this.message = context.getString(messageRes);
	}

	public void setPattern(String regex) {
		pattern = Pattern.compile(regex);
	}

	boolean isValid(String text) {
		// setPattern must run first. matches() needs the whole text to fit the pattern, not just a
		// part of it.
		return pattern.matcher(text).matches();
	}
}
