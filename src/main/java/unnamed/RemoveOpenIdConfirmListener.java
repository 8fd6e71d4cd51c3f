/*
 * On OK, opens one of two screens to unlink the chosen account. Both screens receive the same two
 * extras: the user under the user key and the AccountType under the open-id type key. The user is
 * read at click time, so it reflects any reload since the dialog was built.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.valraren.gamesdk.CreateAccB4RemoveOpenIdAccActivity;
import com.valraren.gamesdk.RemoveOpenIdAccActivity;

/**
 * Confirm handler for removing the Facebook or Google link. Open-id-only accounts must first create
 * a regular account; the others go straight to removal.
 */
final class RemoveOpenIdConfirmListener implements DialogInterface.OnClickListener {
	private UserInfoFragment fragment;
	/**
	 * The account type is set by the fragment to GOOGLE or FACEBOOK and forwarded unchanged as an
	 * extra.
	 */
	private AccountType accountType;

	RemoveOpenIdConfirmListener(UserInfoFragment fragment, AccountType type) {
		this.fragment = fragment;
		accountType = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE: {
			// Every path of the positive case ends in break, so it never reaches the negative
			// case's dismiss. A failure to start the removal screen is caught and ignored.
			if (!fragment.user.isOpenIdOnly) {
				try {
					Intent intent = new Intent(fragment.context,
							RemoveOpenIdAccActivity.class);
					intent.putExtra("com.valraren.gamesdk.user", fragment.user);
					intent.putExtra("com.valraren.openid.acc.type",
							accountType);
					fragment.startActivity(intent);
					break;
				} catch (Exception e) {
					break;
				}
			} else {
				Intent intent = new Intent(
						fragment.context,
						CreateAccB4RemoveOpenIdAccActivity.class);
				intent.putExtra("com.valraren.gamesdk.user", fragment.user);
				intent.putExtra("com.valraren.openid.acc.type",
						accountType);
				fragment.startActivity(intent);
				break;
			}
		}

		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;

		// Any other button value, such as the neutral one, does nothing.
		default:
			break;
		}
	}
}
