/*
 * Handles both buttons of the unlock warning dialog. OK opens the advanced security screen for the
 * fragment's current user, and Cancel only closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.valraren.gamesdk.AdvanceSecurityActivity;

final class AdvanceSecurityConfirmListener implements DialogInterface.OnClickListener {

	private UserInfoFragment fragment;
	
	AdvanceSecurityConfirmListener(UserInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which){
	    case DialogInterface.BUTTON_POSITIVE:
	    {
		    // The foreigner flag is sent as its own extra beside the whole user object, the same
		    // pair the fragment sends when it opens this screen directly.
		    Intent intentAdvance = new Intent(fragment.context, AdvanceSecurityActivity.class);
		    intentAdvance.putExtra("is_foreigner", fragment.user.isForeigner);
		    intentAdvance.putExtra("com.valraren.gamesdk.user", fragment.user);
		    fragment.context.startActivity(intentAdvance);
		    break;
	    }
	    case DialogInterface.BUTTON_NEGATIVE:
	    	dialog.dismiss();
	        break;
	    }
	}

}
