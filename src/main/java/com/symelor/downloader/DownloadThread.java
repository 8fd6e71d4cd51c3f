/*
 * Downloads one thread's share of a file over HTTP range requests and writes each chunk at its
 * offset in the shared save file. The file is cut into fixed blocks that are dealt round-robin to
 * the threads by their 1-based id. run keeps fetching this thread's next block until it passes the
 * file end or download sets the length to -1. After each chunk is written, progress goes to the
 * owning FileDownLoader through update and append.
 */
package com.symelor.downloader;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {
	/**
	 * Block size in bytes, 2,048,000; each thread owns every threadNum-th block.
	 */
	private static final int BlockSize = 2000 * 1024;

	private FileDownLoader fileDownLoader;
	private File saveFile;
	private URL downUrl;
	/**
	 * Bytes this thread has written so far, which also fixes where it resumes; -1 ends the run
	 * loop.
	 */
	private int downLength;
	private int threadId;
	private int fileSize;
	private int threadNum;
	private boolean finish = false;

	public DownloadThread(FileDownLoader downloader, File saveFile, int id,
			URL downUrl, int downLen, int fileSize, int threadNum) {

		this.saveFile = saveFile;
		this.threadId = id;
		this.downUrl = downUrl;
		this.downLength = downLen;
		this.fileSize = fileSize;
		this.threadNum = threadNum;
		this.fileDownLoader = downloader;
	}

	public void run() {
		while (downLength != -1) {
			// downLength splits into full blocks done and an offset into the current block. With 5
			// threads, id 2 and 0 bytes done, the range is 2,048,000 to 4,095,999; after that
			// block the next starts at block 6, byte 12,288,000.
			int startBlock = (downLength / BlockSize);
			int startPos = downLength - startBlock * BlockSize;
			int threadStart = (startBlock * threadNum + (threadId - 1))
					* BlockSize + startPos;
			if (threadStart >= fileSize)
				break;

			int blockEnd = ((startBlock * threadNum + threadId)) * BlockSize - 1;
			// The last block is cut short at the file size.
			if (blockEnd > fileSize)
				blockEnd = fileSize;

			if (threadStart < blockEnd) {
				download(threadStart, blockEnd);
			}
		}
		finish = true;
	}

	private void download(int start, int end) {
		InputStream inStream = null;
		RandomAccessFile threadfile = null;
		HttpURLConnection conn = null;
		try {
			Log.i("Updater", "download " + start + ", to " + end);
			conn = (HttpURLConnection) this.downUrl
					.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(4 * 1000);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, "
							+ "application/x-shockwave-flash, "
							+ "application/xaml+xml, application/vnd.ms-xpsdocument, "
							+ "application/x-ms-xbap, application/x-ms-application, "
							+ "application/vnd.ms-excel, "
							+ "application/vnd.ms-powerpoint, application/msword, */*");
			conn.setRequestProperty("Accept-Language", "zh-CN");
			conn.setRequestProperty("Referer", this.downUrl.toString());
			conn.setRequestProperty("Charset", "UTF-8");

			conn.setRequestProperty("Range", "bytes=" + start + "-" + end);

			conn.setRequestProperty("User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; "
							+ "Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; "
							+ ".NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			conn.setRequestProperty("Connection", "Keep-Alive");

			inStream = conn.getInputStream();
			// Reads fill the buffer until at least 40,960 bytes are held, then that chunk is
			// written and reported. Each read asks only for the space left, so the buffer cannot
			// overflow.
			byte[] buffer = new byte[40960 * 10];
			int tempLength = 0;
			int totalLength = 0;
			// Mode "rwd" makes each content write reach storage synchronously, and seek puts this
			// thread's bytes at their absolute offset.
			threadfile = new RandomAccessFile(this.saveFile,
					"rwd");
			threadfile.seek(start);
			
			while (true){
				tempLength = inStream.read(buffer, totalLength, 40960 * 10 - totalLength);
				
				if (tempLength == -1) {
					if (totalLength > 0){
						threadfile.write(buffer, 0, totalLength);
						start += totalLength;
						downLength += totalLength;
						this.fileDownLoader.update(this.threadId, downLength);
						this.fileDownLoader.append(totalLength);
					}
					break;
				}
				
				totalLength += tempLength;
				if (totalLength >= 40960){
					threadfile.write(buffer, 0, totalLength);
					start += totalLength;
					downLength += totalLength;
					this.fileDownLoader.update(this.threadId, downLength);
					this.fileDownLoader.append(totalLength);
					totalLength = 0;
				}
			}

			threadfile.close();
			inStream.close();

			// A full block leaves start at end + 1; stopping short means the server sent less than
			// asked, so the thread gives up.
			if (start < end)
				downLength = -1;
		} catch (Exception e) {
			Log.e("Updater", "download error", e);
			// Failure sets -1 so run stops looping.
			downLength = -1;
			try {
				if (threadfile != null)
					threadfile.close();
				if (inStream != null)
					inStream.close();
			} catch (Exception ignored) {
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	public long getDownloadLength() {
		return downLength;
	}

	public boolean isfinish() {
		return finish;
	}
}
