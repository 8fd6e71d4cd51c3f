package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinTextView;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Helper to show Dialogs
 */
public class DialogUtils {
	/**
	 * Gravity of dialog
	 */
	public static int dialogGravity;
	/**
	 * Style
	 */
	public static int dialogStyle;
	

	/**
	 * Fade in animation
	 */
	public static Animation fadeIn = null;
	/**
	 * Fade out animation
	 */
	public static Animation fadeOut = null;
	/**
	 * ConfirmDialog Message View
	 */
	ScoinTextView messageView;
	/**
	 * MessageDialog Title View
	 */


	ScoinTextView titleView;
	/**
	 * MessageDialog Title View::Button
	 */
	ScoinTextView buttonView;
	/**
	 * MessageDialog logo view
	 */
	NetworkImageView logoView;

	/**
	 * Private constructor
	 */
	private DialogUtils() {
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Verifies that the data was signed with the given signature
	 *
	 */
	public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
		// Empty key, data or signature fail fast with false instead of reaching the crypto calls.
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
			Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
			return false;
		}

		// An undecodable or malformed key throws IllegalArgumentException out of this method
		// rather than returning false.
		PublicKey key = decodePublicKey(base64PublicKey);
		return verifySignature(key, signedData, signature);
	}

	/**
	 * Generates a PublicKey instance from a string containing the Base64-encoded public key.
	 *
	 * @param encodedPublicKey Base64-encoded public key
	 * @throws IllegalArgumentException if encodedPublicKey is invalid
	 */
	public static PublicKey decodePublicKey(String encodedPublicKey) {
		try {
			byte[] decodedKey = Base64Decoder.decode(encodedPublicKey);
			// Key bytes must be an X.509 SubjectPublicKeyInfo encoding for this spec to accept
			// them.
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		} catch (NoSuchAlgorithmException e) {
			// "RSA" is guaranteed to be available.
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
			throw new IllegalArgumentException(e);
		} catch (Base64DecodingException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
			throw new IllegalArgumentException(e);
		}
	}

	/**
	 * Verifies that the signature from the server matches the computed signature on the data. Returns true if the data is correctly signed.
	 *
	 * @param publicKey  public key associated with the developer account
	 * @param signedData signed data from server
	 * @param signature  server signature
	 * @return true if the data and signature match
	 */
	public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
		try {
			// Verification uses SHA-1 over the data's bytes in the platform default charset, so
			// the signer must have hashed the same bytes.
			Signature sign = Signature.getInstance("SHA1withRSA");
			sign.initVerify(publicKey);
			sign.update(signedData.getBytes());
			if (!sign.verify(Base64Decoder.decode(signature))) {
				Log.e("IABUtil/Security", "Signature verification failed.");
				return false;
			}
			// Every exception path below falls through to false, so callers only see true for a
			// verified signature.
			return true;
		} catch (NoSuchAlgorithmException e) {
			Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
		} catch (InvalidKeyException e) {
			Log.e("IABUtil/Security", "Invalid key specification.");
		} catch (SignatureException e) {
			Log.e("IABUtil/Security", "Signature exception.");
		} catch (Base64DecodingException e) {
			Log.e("IABUtil/Security", "Base64 decoding failed.");
		}
		return false;
	}

	/**
	 * Check if view's measured height is equal to the given one
	 */
	@SuppressWarnings("unused")
	public static boolean hasMeasuredHeight(int measuredHeight, View view) {
		// Compares against the last measure pass; before layout the measured height is 0.
		return measuredHeight == view.getMeasuredHeight();
	}

    /**
     * Show Simple Message Dialog
     */
    public static void showMessageDialog(final android.content.Context context, int messageId,
                                         final android.content.DialogInterface.OnClickListener listener) {

        final String message = context.getResources().getString(messageId);
        // Both buttons share one listener, which must tell them apart by the "which" argument.
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, listener);
        builder.setNegativeButton(R.string.cancel, listener);
        // Not cancelable, so the dialog is closed only through a button.
        builder.setCancelable(false);
        try {
            // The cast requires an Activity context; any failure, including a non-Activity
            // context, is swallowed and no dialog appears.
            if (!((Activity) context).isFinishing())
                builder.show();
        } catch (Exception ex) {
        }
    }

    public static void showTitledDialog(final android.content.Context context, String title, CharSequence message,
                                        final android.content.DialogInterface.OnClickListener listener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_Holo_Light));
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, listener);
        builder.setCancelable(false);
        try {
            if (!((Activity) context).isFinishing())
                builder.show();
        } catch (Exception ex) {
        }
    }


}
