/*
 * Routes the payment flow by the stored login type and hands activity results to the container
 * fragment when it implements AuthFlow.
 */
package com.valraren.gamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.ScoinSessionConfig;
import unnamed.AuthFlow;
import unnamed.BuildInfo;
import unnamed.PaymentMethodFragment;

public class PaymentActivity extends SDKBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		int status = ScoinSessionConfig.getInstance().init(
				PaymentActivity.this).getLoginType();
		// Types 0 and 2 show PaymentMethodFragment with the intent extras; any value other than 0,
		// 1 or 2 leaves the container empty.
		switch (status) {
		case 0:
		case 2: {
			PaymentMethodFragment fragment = new PaymentMethodFragment();
			fragment.setArguments(extras);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, fragment).commit();
			break;
		}
		case 1: {
			// Type 1 forwards the extras plus the quick account type to
			// QuickLoginUserUpdateActivity, then finishes so this activity leaves the back stack.
			Intent intent = new Intent(PaymentActivity.this,
					QuickLoginUserUpdateActivity.class);
			intent.putExtras(extras);
			intent.putExtra("com.valraren.gamesdk.acc.type", BuildInfo.QUICK_ACCOUNT_TYPE);
			startActivity(intent);
			finish();
			break;
		}
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment fgm = getSupportFragmentManager().findFragmentById(R.id.container);
		if(fgm instanceof AuthFlow){
			((AuthFlow)fgm).onActivityResult(requestCode,resultCode,data);
		}
	}
}
