/*
 * Hosts either the add-ID or the update-ID fragment in the container. The boolean extra
 * "is_update_id", which defaults to false, chooses between them.
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.AddIdFragment;
import unnamed.UpdateIdFragment;

public class AddIDActivity extends SDKBaseActivity {
	private boolean isUpdateId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			// Only on first creation: after recreation the fragment manager restores the fragment
			// already added, so adding it again would stack a second one.
			if (savedInstanceState == null) {
				isUpdateId = getIntent().getBooleanExtra("is_update_id", false);
				if (!isUpdateId) {
					AddIdFragment addIdFragment = new AddIdFragment();
					FragmentTransaction transaction = getSupportFragmentManager()
							.beginTransaction();
					transaction.add(R.id.container, addIdFragment);
					transaction.commit();
				}else {
					UpdateIdFragment updateIdFragment = new UpdateIdFragment();
					FragmentTransaction transaction = getSupportFragmentManager()
							.beginTransaction();
					transaction.add(R.id.container, updateIdFragment);
					transaction.commit();
				}
			}
		}catch (Exception e){}
	}

}
