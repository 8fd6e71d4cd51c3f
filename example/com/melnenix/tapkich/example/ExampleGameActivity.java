package com.melnenix.tapkich.example;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/** The game's part, as the Unity player does it: the plug-in reaches the game through currentActivity. */
public class ExampleGameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
