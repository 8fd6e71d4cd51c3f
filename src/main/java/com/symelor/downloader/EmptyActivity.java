package com.symelor.downloader;

import android.app.Activity;
import android.os.Bundle;

/** Started after an OBB download so that the game pauses and resumes, and finds the new OBB. */
public class EmptyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishes at once, so only the pause and resume around it happen.
		finish();
	}
}
