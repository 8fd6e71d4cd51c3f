/*
 * Callback through which a download reports its running byte count.
 */
package com.symelor.downloader;

public interface DownloadProgressListner {
	public void onDownloadSize(int downloadedSize);
}
