package unnamed;

import android.content.Context;

import com.valraren.gamesdk.R;

/**
 * The letters-and-digits rule: no spaces or special characters.
 */
public final class CharacterValidator extends RegexValidator {
	public CharacterValidator(Context context) {
		super(context, R.string.validator_character);
		// The * also accepts an empty field, so emptiness is left to RequiredValidator.
		setPattern("^[A-Za-z0-9]*$");
	}
}
