package unnamed;

/**
 * Anything a FormValidator can check: a field with its rules, or a rule over two fields.
 */
public interface Validatable {
	/**
	 * Marks the offending field with its message and returns false when the input is not valid.
	 */
	boolean validate();
}
