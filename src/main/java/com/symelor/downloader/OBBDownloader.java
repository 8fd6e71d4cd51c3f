/*
 * Downloads the app's main OBB expansion file with a multi-threaded FileDownLoader and reports
 * each stage to a Unity scene object by message. startDownloader builds the file name from the
 * package's version code and runs init and download on a background thread into the external
 * download folder. A complete download is then renamed into the package's OBB folder. Messages go
 * out on the UI thread, and progress arrives as the fraction downloaded.
 */
package com.symelor.downloader;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class OBBDownloader extends FileDownLoader {
	private Thread downloader;

	/**
	 * Total size from init, set on the background thread before download runs, so the listener
	 * divides by the current size.
	 */
	private int fileSize;
	private String handlerName = "UI Root (2D)";
	
	private DownloadProgressListner listener = new DownloadProgressListner(){

		@Override
		public void onDownloadSize(int size) {
			Log.i("OBB", "download size " + size);
			// Sent as a float string, e.g. 50,000,000 of 200,000,000 bytes gives "0.25".
			sendMessage("onDownloadProgress", String.valueOf((float)size / fileSize));
		}
		
	};
	
	private void sendMessage(final String method, final String arg) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage(handlerName, method, arg);
			}
		});
	}
	
	public void startDownloader(String urlParent) throws Exception{
		PackageInfo info = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
		File parent = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + info.packageName);
		final String savePath;
		final String url;
		final File obbFile;
		final File downloadFile;
		
		String fileName = "main." + info.versionCode + "." + info.packageName + ".obb";
		
		obbFile = new File(parent.getAbsolutePath() + "/" + fileName);
		downloadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/download/" + fileName);
		
		savePath = downloadFile.getAbsolutePath();
		url = urlParent + "/" + fileName;
				 
		downloader = new Thread(){
			@Override
			public void run()
			{
				fileSize = init(UnityPlayer.currentActivity, url, savePath, 5);
				Log.i("OBB", "size get");
				// A negative size from init is reported as a space reservation failure and 0 as a
				// network failure; any positive value is taken as the file size.
				if (fileSize < 0){
					sendMessage("onSpaceReserveFailed", "");
				}else if(fileSize == 0){
					sendMessage("onNetworkFailed", "");
				}else{
					
					sendMessage("onStartDownload", "");
					sendMessage("onDownloadProgress", "0");
					
					int retSize = download(listener);
					// Only a download whose returned byte count matches the full size is moved
					// into place and announced as success.
					if (retSize == fileSize){
						downloadFile.renameTo(obbFile);
						triggerEmptyActivity();
						try{
							// Waits one second after starting EmptyActivity before the success
							// message is sent.
							Thread.sleep(1000);
						}catch(Exception e){
						}
						
						sendMessage("onDownloadSuccess", "");
					}else{
						sendMessage("onDownloadFailed", "");
					}
				}
			}
		};
		
		downloader.start();
	}
	
	private void triggerEmptyActivity(){
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
           @Override
           public void run() {
               Intent myIntent = new Intent(UnityPlayer.currentActivity, EmptyActivity.class);
               UnityPlayer.currentActivity.startActivity(myIntent);
           }});
	}
	
	/**
	 * Returns false when the package's OBB folder had to be created, since the file cannot be
	 * there then; missing folders are made along the way.
	 */
	public boolean containsObbFile() throws Exception{
		boolean exists = false; 
		File parent = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb");
		PackageInfo info = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
		File obbPath = new File(parent.getAbsolutePath() + "/" + info.packageName);
		File obbFile; 
		
		if (!parent.exists()){
			parent.mkdirs();
		}
		
		if (!obbPath.exists()){
			obbPath.mkdir();
		}else{
			obbFile = new File(obbPath.getAbsolutePath() + "/main." + info.versionCode + "." + 
					info.packageName + ".obb");
			exists = obbFile.exists();
		}
		
		return exists;
	}
	
}
