package unnamed;

/**
 * Thrown by Base64Decoder for input that is not Base64.
 */
public class Base64DecodingException extends Exception {
	/**
	 * Carries the message of the underlying decoding error.
	 */
	public Base64DecodingException(String message) {
		super(message);
	}
}
