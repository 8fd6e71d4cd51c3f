/*
 * Chooses which security fragment fills the container from the intent extras and passes the whole
 * extras bundle to it as arguments. A null or disabled user gets AdvSecurityFragment. An enabled
 * user gets the native or the foreigner fragment, depending on "is_foreigner".
 */
package com.valraren.gamesdk;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import unnamed.AccountInfo;
import unnamed.AdvSecurityFragment;
import unnamed.AdvSecurityNativeFragment;
import unnamed.ForeignerSecurityFragment;

public class AdvanceSecurityActivity extends SDKBaseActivity{
		private boolean isForeigner;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				try{
						if (savedInstanceState == null) {
								Bundle accInfo = getIntent().getExtras();
								// Without extras, or without either required key, the activity
								// returns and the container stays empty.
								if(accInfo == null){
										return;
								}
								if(!accInfo.containsKey("is_foreigner") || !accInfo.containsKey("com.valraren.gamesdk.user")){
										return;
								}
								AccountInfo user = (AccountInfo) accInfo.get("com.valraren.gamesdk.user");
								// A key present with a null user value passes the check above and
								// lands here.
								if(user == null || !user.enabled){
										AdvSecurityFragment fgmAdvSecurity = new AdvSecurityFragment();
										FragmentTransaction transactionAdv = getSupportFragmentManager()
												.beginTransaction();
										fgmAdvSecurity.setArguments(accInfo);
										transactionAdv.add(R.id.container, fgmAdvSecurity);
										transactionAdv.commit();
										return;
								}
								// Set only on the enabled-user path, so after the early returns
								// above isForeigner keeps its default false.
								isForeigner = accInfo.getBoolean("is_foreigner");
								// For example, an enabled user with is_foreigner true gets
								// ForeignerSecurityFragment.
								if(!isForeigner){
										AdvSecurityNativeFragment fgmAdvSecurity = new AdvSecurityNativeFragment();
										FragmentTransaction transactionAdv = getSupportFragmentManager()
												.beginTransaction();
										fgmAdvSecurity.setArguments(accInfo);
										transactionAdv.add(R.id.container, fgmAdvSecurity);
										transactionAdv.commit();
								}else{
										ForeignerSecurityFragment fgmForeignerSecurity = new ForeignerSecurityFragment();
										FragmentTransaction transactionForeigner = getSupportFragmentManager()
												.beginTransaction();
										fgmForeignerSecurity.setArguments(accInfo);
										transactionForeigner.add(R.id.container, fgmForeignerSecurity);
										transactionForeigner.commit();
								}
						}
				}catch (Exception e){}

		}
}
