package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.AddPhoneFragment;

/**
 * Hosts the add-phone form opened from the account screen; the extras (update_type PROFILE) become
 * its arguments.
 */
public class AddPhoneActivity extends SDKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is added once; recreation restores it.
		if (savedInstanceState == null) {
			AddPhoneFragment fragment = new AddPhoneFragment();
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// The extras, which are null when there are none, become the fragment arguments
			// unchanged.
			fragment.setArguments(getIntent().getExtras());
			// The fragment goes into R.id.container, which the activity's content view must
			// contain.
			transaction.add(R.id.container, fragment).commit();
		}
	}

}
