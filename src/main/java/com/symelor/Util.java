/*
 * Writes the given string to the Android log at info level.
 */
package com.symelor;

import android.util.Log;

public class Util {
	public static void parseAddtionInfo(String addtionInfo) {
		Log.i("updater", "addtion info: " + addtionInfo);
	}
}
