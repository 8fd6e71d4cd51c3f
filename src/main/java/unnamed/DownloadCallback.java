/*
 * Reports the end of a download, either with a result string or as an error.
 */
package unnamed;

public interface DownloadCallback {
    void onDownloadComplete(String result);

    void onDownloadError();
}
