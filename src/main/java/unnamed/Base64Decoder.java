package unnamed;

import android.util.Base64;

/**
 * Base64 decoding for the purchase check (public key and signatures).
 */
public final class Base64Decoder {
	/**
	 * Bad padding or characters surface as the checked Base64DecodingException, which keeps the
	 * platform's message.
	 */
	public static byte[] decode(String s) throws Base64DecodingException {
		try {
			return Base64.decode(s, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new Base64DecodingException(e.getMessage());
		}
	}
}
