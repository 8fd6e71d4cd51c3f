/*
 * Downloads a URL into a file using several threads, each handling one stripe, and can resume.
 * init must succeed, returning a value above 0, before download, because download relies on the
 * fields that init sets. The threads report back through update, which stores and persists their
 * progress, and append, which adds to the running total. download polls until every thread
 * finishes and clears the saved progress once the whole file is present.
 */
package com.symelor.downloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownLoader {
	/**
	 * Per-thread bytes done, saved under the URL plus "#" plus the 1-based thread number.
	 */
	private SharedPreferences progress;
	private URL downUrl;
	private File saveFile;
	private int fileSize;
	/**
	 * Starts as the sum of the restored thread lengths and grows through append.
	 */
	private int downloadSize;
	private int[] threadLens;

	/** Returns the file size, -1 when there is no room for it, 0 when the network fails. */
	public int init(Context context, String url, String savePath, int threadNum) {
		try {
			downUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) downUrl.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(4 * 1000);
			// getContentLength returns -1 when the server sends no length, so that case also
			// returns 0.
			fileSize = conn.getContentLength();
			conn.disconnect();
			if (fileSize <= 0)
				return 0;
			// Free space in whole megabytes is compared in bytes; with 10 MB free and a 10.5 MB
			// file, this returns -1.
			if (freeSDCardSpaceInMB() * 1024 * 1024 < fileSize)
				return -1;

			saveFile = new File(savePath);
			saveFile.getParentFile().mkdirs();
			// resume the threads where they stopped if the same file is still there
			boolean resume = saveFile.length() == fileSize;
			RandomAccessFile file = new RandomAccessFile(saveFile, "rwd");
			// Preallocating the file lets each thread write at its own offset.
			file.setLength(fileSize);
			file.close();
			progress = context.getSharedPreferences("FileDownLoader", Context.MODE_PRIVATE);
			threadLens = new int[threadNum];
			downloadSize = 0;
			for (int i = 0; i < threadNum; i++) {
				// For example, thread 2's key is the URL followed by "#2". It only counts when the
				// saved file already has the expected length.
				threadLens[i] = resume ? progress.getInt(downUrl + "#" + (i + 1), 0) : 0;
				downloadSize += threadLens[i];
			}
			return fileSize;
		} catch (Exception e) {
			Log.e("Updater", "init error", e);
			return 0;
		}
	}

	/** Downloads with one DownloadThread per stripe; returns the bytes downloaded in all. */
	public int download(DownloadProgressListner listener) {
		DownloadThread[] threads = new DownloadThread[threadLens.length];
		for (int i = 0; i < threads.length; i++) {
			// Thread numbers are 1-based here, which matches update's threadId - 1 index.
			threads[i] = new DownloadThread(this, saveFile, i + 1, downUrl, threadLens[i], fileSize, threads.length);
			threads[i].start();
		}

		boolean notFinish = true;
		while (notFinish) {
			try {
				// Polls twice a second; an interrupt is ignored and polling simply continues.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
			notFinish = false;
			for (DownloadThread thread : threads) {
				if (!thread.isfinish())
					notFinish = true;
			}
			// The listener hears the total once per poll, including once after the last thread
			// finishes.
			listener.onDownloadSize(downloadSize);
		}

		// Saved offsets are removed only after a complete download; otherwise they stay, so a
		// later init with the same URL and file resumes.
		if (downloadSize == fileSize) {
			SharedPreferences.Editor editor = progress.edit();
			for (int i = 1; i <= threads.length; i++)
				editor.remove(downUrl + "#" + i);
			editor.apply();
		}
		return downloadSize;
	}

	/**
	 * Called with a 1-based thread id. apply writes the preferences asynchronously.
	 */
	synchronized void update(int threadId, int threadLen) {
		threadLens[threadId - 1] = threadLen;
		progress.edit().putInt(downUrl + "#" + threadId, threadLen).apply();
	}

	/**
	 * Synchronized so that concurrent additions from several threads are not lost.
	 */
	synchronized void append(int size) {
		downloadSize += size;
	}

	/**
	 * The integer division drops any partial megabyte.
	 */
	public static long freeSDCardSpaceInMB() {
		return Environment.getExternalStorageDirectory().getUsableSpace() / (1024 * 1024);
	}
}
