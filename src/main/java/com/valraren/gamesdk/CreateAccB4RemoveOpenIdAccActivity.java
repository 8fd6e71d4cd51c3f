/*
 * Shows CreateAccountFragment with the intent extras as its arguments.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.CreateAccountFragment;

public class CreateAccB4RemoveOpenIdAccActivity extends SDKBaseActivity {

	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored activity returns at once, since its fragment manager brings back the earlier
		// fragment; extras then stays null.
		if (savedInstanceState != null) {
			return;
		}
		extras = getIntent().getExtras();
		CreateAccountFragment fgm = new CreateAccountFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		fgm.setArguments(extras);
		transaction.add(R.id.container, fgm).commit();
	}

}
