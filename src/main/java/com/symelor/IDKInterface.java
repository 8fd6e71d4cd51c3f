/*
 * Static hooks called from the Unity side for startup, lifecycle and game events, most of which
 * only log. onCreate picks a data directory, passes it to a native function through DynamicMono,
 * broadcasts an app-started intent and caches the ActivityManager. checkHackersByProgressName
 * reads that cached manager, so onCreate must run before checkCheater. checkCheater fetches a list
 * of process names on a new thread, and when any running process matches it shows a toast and
 * finishes the activity three seconds later. onResume asks the system to kill the background
 * processes of every installed non-system app except this one.
 */
package com.symelor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class IDKInterface {
	private static ActivityManager activityManager;

	public static void onCreate() {
		Log.i("IDK", "oncreate");
		
		Context ctx = UnityPlayer.currentActivity.getApplicationContext();
		File datapath = ctx.getExternalFilesDir(null);
		String dataPathStr = "";
		// The external files dir can be null when storage is unavailable, in which case the
		// internal files dir is used; either way the path ends with a slash.
		if (datapath != null && datapath.exists()) {
			dataPathStr = datapath.getAbsolutePath() + "/";
		} else {
			File appData = ctx.getFilesDir();
			dataPathStr = appData.getAbsolutePath() + "/";
		}

		new DynamicMono().call("libmono.so", "mono_set_data_path", dataPathStr);

		Intent i = new Intent("com.secneo.plugin.action.APP_STARTED");
		UnityPlayer.currentActivity.sendBroadcast(i);

		activityManager = (ActivityManager) UnityPlayer.currentActivity
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public static boolean checkHackersByProgressName() {
		boolean result = false;
		Set<String> hackers = new HashSet<String>();
		BufferedReader respBuf = null;
		try {
			// The list URL comes from the system property idk.hackers.url, falling back to a
			// built-in default, and connecting may take at most one second.
			URL url = new URL(System.getProperty("idk.hackers.url", "http://cdn.example/android_hackers"));
			URLConnection conn = url.openConnection();
			conn.setConnectTimeout((int) TimeUnit.SECONDS.toMillis(1));
			conn.connect();
			respBuf = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "utf-8"));
			String str;
			// Each line is one process name, and repeated names collapse in the set.
			while ((str = respBuf.readLine()) != null) {
				hackers.add(str);
			}
		}catch (Exception e) {
			// Any failure to fetch or read the list counts as no match, so the method returns
			// false.
			return result;
		} finally {
			if (respBuf != null) {
				try {
					respBuf.close();
				} catch (Throwable ignore) {
				}
			}
		}

		// activityManager is set only in onCreate.
		List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager
				.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo process : runningProcesses) {
			if (hackers.contains(process.processName)) {
				result = true;
				break;
			}
		}
		return result;
	}

	public static void checkCheater() {
		// The network fetch and the later sleep run here, off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (checkHackersByProgressName()) {
					onHackDetected();
				}
			}
		}).start();
	}

	private static void onHackDetected() {
		// The toast is posted to the UI thread while this background thread sleeps 3 s, so the
		// message can show before the activity finishes.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UnityPlayer.currentActivity,
						"Nghi ngờ có hack sẽ thoát game ngay",
						Toast.LENGTH_LONG).show();
			}
		});
		try {
			Thread.sleep(3000);
		} catch (Exception ignore) {
		}
		UnityPlayer.currentActivity.finish();
	}

	public static void onStart() {
		Log.i("IDK", "onStart");
	}

	public static void onStop() {
		Log.i("IDK", "onStop");
	}

	public static void onDestroy() {
		Log.i("IDK", "onDestroy");
	}

	public static void onRegister(int acct, String acctname, int channel) {
		Log.i("IDK", "onRegster " + acct + "," + acctname+","+channel);
	}

	public static void onLogin(int acct, int channel,int level) {
		Log.i("IDK", "onLogin " + acct + "," +channel+","+level);
	}

	public static void onLevelup(int acct, int level) {
		Log.i("IDK", "onLevelup " + acct + "," + level);
	}

	public static void onCharge(int acct, int channel,int level) {
		Log.i("IDK", "onCharge " + acct + "," +channel+","+level);
	}

	public static void onResume() 
	{
		try 
		{
			List<ApplicationInfo> packages;
			PackageManager pm;
			pm = UnityPlayer.currentActivity.getPackageManager();
			packages = pm.getInstalledApplications(0);
			String myPackage = UnityPlayer.currentActivity.getPackageName();
			ActivityManager mActivityManager = (ActivityManager) UnityPlayer.currentActivity.getApplicationContext().getSystemService(android.content.Context.ACTIVITY_SERVICE);    
			for (ApplicationInfo packageInfo : packages) 
			{   
				// FLAG_SYSTEM is the lowest bit, with value 1, so the masked result equals 1 just
				// for system apps, which are skipped.
				if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
				{
					//系统程序     
					continue;   
				}
				if (packageInfo.packageName.equals(myPackage))
					continue;  
				// Any exception ends the whole loop early, and the empty catch below swallows it.
				mActivityManager.killBackgroundProcesses(packageInfo.packageName);
			} 
		} catch (Exception e) {   
		}
	}

	public static void onGetItem(int acct, int type,String item) {
		Log.i("IDK", "onGetItem " + acct + "," +type+","+item);
	}
}
