package unnamed;

import android.content.Context;

import com.valraren.gamesdk.R;

/**
 * The required-field rule used on every form: the text must hold something besides spaces.
 */
public final class RequiredValidator extends RegexValidator {
	public RequiredValidator(Context context) {
		super(context, R.string.validator_required);
		// (?s) lets . match line breaks, so one non-space character on any line passes.
		setPattern("(?s).*\\S.*");
	}
}
