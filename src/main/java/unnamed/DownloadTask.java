/*
 * AsyncTask that downloads the file at the first URL into AppConfig.downloadDir while showing a
 * horizontal progress dialog. onPreExecute builds and shows the dialog on the UI thread, and
 * doInBackground copies the body in 1 KB chunks, publishing a percentage. onPostExecute reports
 * either the saved path or an error to callback, then dismisses the dialog. callback must be set
 * before the task finishes, and context must be an Activity because it is cast to one.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;

import com.valraren.gamesdk.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class DownloadTask extends AsyncTask<String, Integer, Integer> {

    /** The progress dialog. */
    private ProgressDialog progressDialog;

    /** The context. */
    private Context context;
    /**
     * Receives the outcome in onPostExecute. It is package-private, so the creator sets it
     * directly.
     */
    DownloadCallback callback;
    /**
     * Set before connecting, so after a failure it still holds the target path, though the
     * callback then gets only the error.
     */
    private String downloadedPath = "";

    /**
     * Instantiates a new download task.
     * 
     * @param context
     *            the context
     */
    public DownloadTask(Context context) {
        this.context = context;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Integer doInBackground(String... urls) {
        return downloadFile(urls);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // downloadFile returns -1 only from its catch block and 0 otherwise.
        if (result == -1) {
            callback.onDownloadError();
        } else {
            callback.onDownloadComplete(downloadedPath);
        }

        try {
            if (progressDialog != null && !((Activity) context).isFinishing()
                    && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onProgressUpdate(Progress[])
     */
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        // progress[0] is a percentage, matching setMax(100) in onPreExecute.
        progressDialog.setProgress(progress[0]);
    }

    /**
     * Download file.
     * 
     * @param params
     *            the params
     * @return 0 on success, -1 on failure
     */
    private Integer downloadFile(String... params) {
        int count;
        File directory = new File(AppConfig.downloadDir);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The file name comes from ConfigFileStore.getFileName on the URL. An existing file at
        // that path is overwritten by the FileOutputStream below.
        downloadedPath = directory + File.separator + ConfigFileStore.getFileName(params[0]);
        InputStream input = null;
        OutputStream output = null;
        try {
            final URL url = new URL(params[0]);
            final URLConnection conection = url.openConnection();
            conection.connect();

            // The length comes from the first connection, while the body is read through
            // url.openStream, which opens a separate connection.
            final int lenghtOfFile = conection.getContentLength();
            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(downloadedPath);

            final byte data[] = new byte[1024];

            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                // total is a long, so total * 100 does not overflow for large files. Example: a
                // length of 2048 and a first read of 1024 bytes gives 1024 * 100 / 2048 = 50.
                publishProgress((int) (total * 100 / lenghtOfFile));
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            input.close();
        } catch (Exception e) {
            // Any exception, including one thrown mid-copy, closes both streams quietly and
            // reports -1.
            e.printStackTrace();
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
            return -1;
        }

        return 0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The context is wrapped in Holo Light so the dialog gets that theme.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context,
                android.R.style.Theme_Holo_Light));
        progressDialog.setMessage(context.getResources().getString(R.string.downloading_update));

        // The dialog cannot be cancelled, so only onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // The dialog is not shown on a finishing activity, whose window is being torn down.
        if (!((Activity) context).isFinishing())
            progressDialog.show();
    }
}
