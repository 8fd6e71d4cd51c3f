/*
 * Compares the two fields' text exactly, so case and spaces count. On a mismatch the error goes on
 * the confirm field, which also takes focus.
 */
package unnamed;

import android.widget.EditText;

import com.valraren.gamesdk.R;

/**
 * The confirmation rule: the second field must repeat the first exactly.
 */
public final class FieldMatchValidator implements Validatable {
	private EditText field;
	private EditText confirmField;

	public FieldMatchValidator(EditText field, EditText confirmField) {
		this.field = field;
		this.confirmField = confirmField;
	}

	@Override
	public final boolean validate() {
		if (!field.getText().toString().equals(confirmField.getText().toString())) {
			confirmField.setError(confirmField.getContext().getString(R.string.validator_field_match));
			confirmField.requestFocus();
			return false;
		}
		// A match clears any earlier mismatch error left on the confirm field.
		confirmField.setError(null);
		return true;
	}
}
