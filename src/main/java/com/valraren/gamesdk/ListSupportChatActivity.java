/*
 * Opens the conversation whose numeric ID arrives as the string extra "chat_id" and forwards
 * activity results to the fragment in the container.
 */
package com.valraren.gamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import unnamed.ConversationFragment;

public class ListSupportChatActivity extends SDKBaseActivity {
	private static int galleryRequestCode = 101;
	private static int documentRequestCode = 102;
	private String chatId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// Read on every creation, recreation included, before the first-creation check.
		chatId = extras.getString("chat_id");
		if (savedInstanceState == null) {
			try{
				// "42" opens conversation 42 and "-1" opens nothing; a missing or non-numeric ID
				// throws, is caught, and also leaves the container empty.
				int id = Integer.parseInt(chatId);
				if(id != -1){
					ConversationFragment fragment = ConversationFragment.newInstance(id);
					getSupportFragmentManager().beginTransaction()
							.add(R.id.container, fragment).commit();
				}
			}catch (Exception e){}
		}


	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment fgm = getSupportFragmentManager().findFragmentById(R.id.container);
		if(fgm != null && requestCode == galleryRequestCode || requestCode == documentRequestCode){
			((ConversationFragment)fgm).onActivityResult(requestCode,resultCode,data);
		}
	}
	
}
