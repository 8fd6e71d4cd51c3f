package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.CreateAccountFragment;

/**
 * A quick-login account gets its own username and password here before it may pay or open its
 * user info: the account form gets the caller's extras ("com.valraren.gamesdk.acc.type").
 */
public class QuickLoginUserUpdateActivity extends SDKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the restored fragment is kept, so none is added.
		if (savedInstanceState != null) {
			return;
		}
		CreateAccountFragment fgm = new CreateAccountFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The caller's extras, null when there are none, become the arguments unchanged.
		fgm.setArguments(getIntent().getExtras());
		// R.id.container must exist in the content view, or the commit fails.
		transaction.add(R.id.container, fgm).commit();
	}

}
