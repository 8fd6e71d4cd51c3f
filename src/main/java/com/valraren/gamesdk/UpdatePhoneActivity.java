/*
 * Shows UpdatePhoneFragment in the container on first creation, passing the intent extras as its
 * arguments.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import unnamed.UpdatePhoneFragment;

public class UpdatePhoneActivity extends SDKBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Skipped on recreation, when the fragment manager restores the existing fragment.
        if (savedInstanceState == null) {
            Fragment frgUpdate = null;
            // Any exception while building or committing the transaction is swallowed, and the
            // container then stays empty.
            try {
                frgUpdate = new UpdatePhoneFragment();
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                frgUpdate.setArguments(getIntent().getExtras());
                transaction.add(R.id.container, frgUpdate);
                transaction.commit();
            } catch (Exception e) {
            }
        }
    }

}
