package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.valraren.gamesdk.AdvanceSecurityActivity;

/**
 * Handles the unlock warning. OK opens advanced security with the current user and the foreigner
 * flag; Cancel only dismisses.
 */
final class AdvanceSecurityConfirmListener implements DialogInterface.OnClickListener {

	private UserInfoFragment f;
	
	AdvanceSecurityConfirmListener(UserInfoFragment uif) {
		f = uif;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which){
	    case DialogInterface.BUTTON_POSITIVE:
	    {
		    Intent intentAdvance = new Intent(f.context, AdvanceSecurityActivity.class);
		    intentAdvance.putExtra("is_foreigner", f.user.isForeigner);
		    intentAdvance.putExtra("com.valraren.gamesdk.user", f.user);
		    f.context.startActivity(intentAdvance);
		    break;
	    }
	    case DialogInterface.BUTTON_NEGATIVE:
	    	dialog.dismiss();
	        break;
	    }
	}

}
