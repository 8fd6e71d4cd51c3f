package com.melnenix.tapkich.example;

import android.app.Activity;
import android.os.Bundle;

import com.symelor.IDKInterface;
import com.unity3d.player.UnityPlayer;

/** The game's part, as the Unity player does it: the plug-in reaches the game through currentActivity. */
public class ExampleGameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
		// startup hook: the native Mono bridge gets the data path, the start is broadcast
		IDKInterface.onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		IDKInterface.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		IDKInterface.onResume();
	}
}
