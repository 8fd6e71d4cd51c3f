package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a form: every added validator in the order added, stopping at the first that fails.
 */
public final class FormValidator {
	List<Validatable> fields = new ArrayList<Validatable>();

	public final void addValidator(Validatable validatable) {
		fields.add(validatable);
	}

	public final boolean validate() {
		for (Validatable validatable : fields) {
			// Stops at the first failure, so later validators are skipped. An empty list validates
			// as true.
			if (!validatable.validate()) {
				return false;
			}
		}
		return true;
	}
}
