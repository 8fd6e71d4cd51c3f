/*
 * Shows ComposeSupportFragment in the container on first creation and hands activity results to
 * the fragment in that container.
 */
package com.valraren.gamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.ComposeSupportFragment;

public class ComposeSupportActivity extends SDKBaseActivity {
	/**
	 * Codes 101 and 102 are the ones forwarded to the fragment; both fields are static and shared
	 * by every instance.
	 */
	private static int galleryRequestCode = 101;
	private static int documentRequestCode = 102;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			ComposeSupportFragment fragment = new ComposeSupportFragment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, fragment).commit();
		}


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The cast below assumes the container still holds a ComposeSupportFragment.
		Fragment fgm = getSupportFragmentManager().findFragmentById(R.id.container);
		if(fgm != null && requestCode == galleryRequestCode || requestCode == documentRequestCode){
			((ComposeSupportFragment)fgm).onActivityResult(requestCode,resultCode,data);
		}
	}
}
