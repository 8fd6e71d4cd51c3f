/*
 * Drives an in-app update: it compares a server version with the installed one, asks the user, and
 * downloads either a full APK or a delta patch with FileDownLoader on a worker thread. When needed
 * it patches the installed APK, then launches the package installer. The worker reports through a
 * Handler bound to the UI thread, and its messages choose the next dialog or step. saveDestPath,
 * apkName and patchName are set by checkUpdate and the download thread before startMerge and
 * installApk read them, so those two run only after a download.
 */
package com.symelor.updater;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.symelor.R;
import com.symelor.Util;
import com.symelor.downloader.DownloadProgressListner;
import com.symelor.downloader.FileDownLoader;
import com.solvilor.delta.GDiffPatcher;
import com.solvilor.delta.ProgressListener;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UpdateManager {
	private Context appContext;
	private String dowloadUrl;
	private String apkName;
	private String patchName;
	private String saveDestPath;
	private FileDownLoader downloader;
	private ProgressBar progressBar;
	private TextView textProgress;
	private Dialog downloadDialog;
	/**
	 * Chosen by checkUpdate from the URL; true means the download is a patch to merge into the
	 * installed APK.
	 */
	private boolean isPatching;

	/**
	 * Message codes posted to mHandler by the worker threads.
	 */
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private static final int DOWNLOAD_FAILED = 3;
	private static final int SPACE_FAILED = 4;
	private static final int MERGE_FAILED = 5;
	
	
	/**
	 * Sizes divided by 1300 for display; handleMessage turns them into a percentage.
	 */
	private int totalSize;
	private int downloadedSize;

	static class UpdateMessageHandler extends Handler {
		private UpdateManager manager;
		public UpdateMessageHandler(UpdateManager manager){
			this.manager = manager;
		}
		
		/**
		 * Runs on the thread that created the handler, which is the UI thread when the manager is
		 * built in tryCheckUpdate, so views and dialogs may be touched here.
		 */
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD:
				// e.g. 6,500,000 of 13,000,000 bytes gives 5000 of 10000 units and 50 percent.
				this.manager.progressBar.setProgress(manager.downloadedSize * 100
						/ manager.totalSize);
				this.manager.textProgress.setText(manager.downloadedSize + "K/"
						+ manager.totalSize + "K");
				break;
			case DOWNLOAD_FINISH:
				// A finished patch download still needs merging before install; a full APK goes
				// straight to the installer.
				if (manager.isPatching)
					manager.startMerge();
				else
					manager.installApk();
				
				break;
			case DOWNLOAD_FAILED:
				manager.showRetryDialog("Tải thất bại. Thử lại nhé !");
				break;
			case SPACE_FAILED:
				manager.showFailDialog("Máy không đủ dung lượng");
				break;
			case MERGE_FAILED:
				manager.showRetryDialog("Tích hợp APK thất bại, do tải lỗi hoặc bạn đã sửa bộ cài rồi.");
				break;
			}
		}
	};
	
	private Handler mHandler = new UpdateMessageHandler(this);

	public UpdateManager(Context context) {
		this.appContext = context;
	}

	/**
	 * Returns whether version is newer than the installed versionCode. When it is, the manager is
	 * built and its dialog shown on the UI thread; otherwise a toast says no update is available.
	 * addtionInfo, when not null, is handed to Util first.
	 */
	public static boolean tryCheckUpdate(final int version, final String url, String addtionInfo) {
		int oldVersion = getVersionCode();
        
        if (addtionInfo != null){
        	Util.parseAddtionInfo(addtionInfo);
        }
        
		Log.i("updater", "check version, old version is " + oldVersion);
		
		boolean found = true;
		if (version > oldVersion) {
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UpdateManager manager = new UpdateManager(UnityPlayer.currentActivity);
					manager.checkUpdate(version, url);
				}
			});
		} else {
			found = false;
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(UnityPlayer.currentActivity,
							R.string.soft_update_no, Toast.LENGTH_SHORT).show();
				}
			});
		}
		
		return found;
	}
	
	public boolean checkUpdate(int newVersion, String url) {
		 dowloadUrl = url;
		 // A URL ending in "patch" marks a delta; e.g. ".../game.patch" gives patchName
		 // "game.patch" and apkName "game.apk", the file the merge writes.
		 if (url.endsWith("patch")){
			 patchName = getPathName(url);
			 apkName = patchName.replace(".patch", ".apk");
			 
			 isPatching = true;
		 }else{
			 apkName = getPathName(url);
			 isPatching = false;
		 }

		 showNoticeDialog();
         // Returns true in every case.
         return true;
	}

	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int getVersionCode() {
		int versionCode = 0;
		try {
			versionCode = UnityPlayer.currentActivity.getPackageManager()
					.getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
		
	}

	private void showFailDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Tells Unity's SdkHandler object to continue exiting instead of retrying.
				UnityPlayer.UnitySendMessage("SdkHandler", "continueExit", "");
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
		
	}
	
	private void showRetryDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
	
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Retrying reopens the progress dialog and starts a fresh DownloadApkThread,
				// reusing the same FileDownLoader.
				showDownloadDialog();
			}
		});
		builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UnityPlayer.currentActivity.finish();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
		
	}
	
	@SuppressLint("InflateParams")
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
		builder.setTitle(R.string.soft_updating);
		builder.setCancelable(false);

		final LayoutInflater inflater = LayoutInflater.from(appContext);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		textProgress = (TextView) v.findViewById(R.id.textProgress);
		builder.setView(v);

		downloadDialog = builder.create();
		downloadDialog.show();

		// The download starts as soon as the dialog is shown; the dialog is not cancelable, so it
		// stays until the worker dismisses it.
		downloadApk();
	}

	private void downloadApk() {
		new DownloadApkThread().start();
	}
	
	private void startMerge(){
		AlertDialog.Builder builder = new AlertDialog.Builder(appContext);

		builder.setTitle(R.string.soft_merge_title);
		builder.setCancelable(false);
		final LayoutInflater inflater = LayoutInflater.from(appContext);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		textProgress = (TextView) v.findViewById(R.id.textProgress);
		builder.setView(v);

		final Dialog progressDialog = builder.create();
		progressDialog.show();
		
		Thread mergeThread = new Thread(new Runnable(){
			@Override
			public void run() {
				// Merging needs at least 100 MB free on the SD card; otherwise it stops with
				// SPACE_FAILED.
				if (FileDownLoader.freeSDCardSpaceInMB() < 100){
					progressDialog.dismiss();
					mHandler.sendEmptyMessage(SPACE_FAILED);
					return;
				}
				
				final String newApk = saveDestPath + File.separator + apkName;
				String patch = saveDestPath + File.separator + patchName;
				
				File newApkFile = new File(newApk);
				// Any old output APK is removed before patching writes a new one.
				if (newApkFile.exists())
					newApkFile.delete();
				
				try{
					GDiffPatcher patcher = new GDiffPatcher();
					// The installed APK from getPackageResourcePath is the base the GDiff patch is
					// applied to, producing apkName next to the patch.
					patcher.patch(new File(UnityPlayer.currentActivity.getPackageResourcePath()), 
							new File(patch), new File(newApk), new ProgressListener(){
								@Override
								public void OnProgress(final int curVal, final int total) {
									UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Progress is clamped to the total and shown in
											// thousands, e.g. 25,000,000 of 50,000,000 gives
											// 25000K/50000K and 50.
											int val = curVal > total ? total : curVal;
											int vKb = val / 1000;
											int tKb = total / 1000;
											progressBar.setProgress(vKb * 100 / tKb);
											textProgress.setText(vKb + "K/"
													+ tKb + "K");
										}
									});
								}
						
					});
				}catch (Exception e){
					Log.e("PATCHER", "merge failed", e);
					progressDialog.dismiss();
					mHandler.sendEmptyMessage(MERGE_FAILED);
					return;
				}	
				
				try{
					// The patch file is deleted once the new APK is built.
					new File(patch).delete();
				}catch(Exception e){
				}
				
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						Toast.makeText(UnityPlayer.currentActivity, "Đang cài đặt...", Toast.LENGTH_SHORT).show();
						File patchFile = new File(patchName);
						patchFile.delete();
						
						installApk();
					}
				});
			}
		});
		
		mergeThread.setPriority(Thread.MAX_PRIORITY);
		mergeThread.start();
		
	}

	/**
	 * Returns the text after the last '/', or the whole string when there is none.
	 */
	private String getPathName(String path) {
		int lastIndex = path.lastIndexOf('/');

		return path.substring(lastIndex + 1);
	}

	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			// The FileDownLoader is created once and kept for retries.
			if (downloader == null)
				downloader = new FileDownLoader();

			saveDestPath = Environment.getExternalStorageDirectory()
					+ "/download";

			File saveFile = new File(saveDestPath);
			if (!saveFile.exists()) {
				saveFile.mkdir();
			}

			// Uses five threads and saves under the patch or APK name in the download folder. A
			// result of -1 is handled as a space failure and 0 as a download failure.
			final int downloadingSize = downloader.init(
					UnityPlayer.currentActivity, dowloadUrl, saveDestPath
							+ File.separator + (isPatching ? patchName : apkName), 5);

			if (downloadingSize == -1) {
				downloadDialog.dismiss();
				mHandler.sendEmptyMessage(SPACE_FAILED);
              	return;
            }
			
			if (downloadingSize == 0){
				downloadDialog.dismiss();
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
				return;
			}
			
			int retSize = downloader.download(new DownloadProgressListner() {
				@Override
				public void onDownloadSize(int size) {
					// Both sizes are scaled by 1300 before the UI shows them as K.
					totalSize = downloadingSize / 1300;
					downloadedSize = size / 1300;

					mHandler.sendEmptyMessage(DOWNLOAD);
				}
			});

			// Fewer bytes than expected counts as a failure and leads to the retry dialog.
			if (retSize < downloadingSize) {
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			} else {
				mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
			}
			
			downloadDialog.dismiss();

		}
	}

	private void installApk() {
		File apkfile = new File(saveDestPath, apkName);
		// Does nothing if the APK is not present.
		if (!apkfile.exists()) {
			return;
		}

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		appContext.startActivity(i);
		
		UnityPlayer.UnitySendMessage("SdkHandler", "Exit", "");
	}
}
