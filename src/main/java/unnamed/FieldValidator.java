package unnamed;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks one EditText against its rules in the order added; the first rule that fails puts its
 * message on the field.
 */
public final class FieldValidator implements Validatable {
	EditText editText;
	private List<RegexValidator> rules = new ArrayList<RegexValidator>();

	public FieldValidator(EditText editText) {
		this.editText = editText;
	}

	public final void addValidator(RegexValidator rule) {
		rules.add(rule);
	}

	@Override
	public final boolean validate() {
		String text = editText.getText().toString();
		// Rules run in the order added, so a required check added first shows its message before
		// any format rule.
		for (RegexValidator rule : rules) {
			if (!rule.isValid(text)) {
				editText.setError(rule.message);
				editText.requestFocus();
				return false;
			}
		}
		// With no rules the field is always valid and its error is cleared.
		editText.setError(null);
		return true;
	}
}
