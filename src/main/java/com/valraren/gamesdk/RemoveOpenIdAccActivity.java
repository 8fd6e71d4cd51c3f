/*
 * Shows RemoveOpenidFragment on first creation, with the intent extras as its arguments.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.RemoveOpenidFragment;

public class RemoveOpenIdAccActivity extends SDKBaseActivity {
	private Bundle extras;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Taken on every creation, so the field is set after recreation too, though only the first
		// creation adds the fragment.
		extras = getIntent().getExtras();

		if (savedInstanceState == null) {
			RemoveOpenidFragment removeOpenidFragment = new RemoveOpenidFragment();
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			removeOpenidFragment.setArguments(extras);
			transaction.add(R.id.container,removeOpenidFragment).commit();
		}
	}

}
