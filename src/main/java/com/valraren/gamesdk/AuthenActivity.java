/*
 * Shows a login fragment chosen by the app status extra, passing the intent extras to it as
 * arguments.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import unnamed.InReviewLoginFragment;
import unnamed.LoginFragment;

public class AuthenActivity extends SDKBaseActivity {
	private Bundle extras;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Skipped on recreation, because the fragment manager restores the previous fragment.
		if (savedInstanceState == null) {
			extras = getIntent().getExtras();
			// With no extras or no status key, the plain LoginFragment is shown, and its arguments
			// may be null.
			if(extras != null  && extras.containsKey("com.valraren.gamesdk.app.status")){
				String value = extras.getString("com.valraren.gamesdk.app.status");
				// TextUtils.equals handles null: "InReview" picks the review login and "Release"
				// the normal one, while any other value, null included, adds no fragment at all.
				if (TextUtils.equals(value, "InReview")) {
					InReviewLoginFragment inReviewLoginFragment = new InReviewLoginFragment();
					FragmentTransaction transaction = getSupportFragmentManager()
							.beginTransaction();
					inReviewLoginFragment.setArguments(extras);
					transaction.add(R.id.container, inReviewLoginFragment).commit();
				} else if (TextUtils.equals(value, "Release")) {
					LoginFragment loginFragment = new LoginFragment();
					FragmentTransaction transaction = getSupportFragmentManager()
							.beginTransaction();
					loginFragment.setArguments(extras);
					transaction.add(R.id.container,loginFragment).commit();
				}
			} else {
				LoginFragment loginFragment = new LoginFragment();
				FragmentTransaction transaction = getSupportFragmentManager()
						.beginTransaction();
				loginFragment.setArguments(extras);
				transaction.add(R.id.container,loginFragment).commit();
			}
		}
	}

}
