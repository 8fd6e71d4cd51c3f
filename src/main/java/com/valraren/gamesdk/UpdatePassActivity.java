/*
 * Shows UpdatePasswordFragment in the container on first creation without passing it any
 * arguments, unlike the sibling activities that forward their intent extras.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.UpdatePasswordFragment;

public class UpdatePassActivity extends SDKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the existing fragment is restored instead.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            UpdatePasswordFragment fgment = new UpdatePasswordFragment();
            transaction.add(R.id.container, fgment).commit();
        }
        
    }

}
