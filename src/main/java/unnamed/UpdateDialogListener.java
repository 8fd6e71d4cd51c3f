package unnamed;

import android.content.DialogInterface;

import com.valraren.gamesdk.core.ScoinGameSDK;

/**
 * OK on the update dialog downloads the new package; the SDK, as the download callback, then
 * installs it.
 */
public final class UpdateDialogListener implements DialogInterface.OnClickListener {
    private final UpdateInfo update;

    private ScoinGameSDK sdk;

    public UpdateDialogListener(ScoinGameSDK sdk, UpdateInfo update) {
        this.sdk = sdk;
        this.update = update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every OK click starts a new download; which button was pressed is not checked.
        DownloadTask task = new DownloadTask(sdk.getActivity(sdk));
        // The SDK gets the result and does the install.
        task.callback = sdk;
        task.execute(update.installUrl);
    }
}
