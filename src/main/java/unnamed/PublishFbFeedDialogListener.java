/*
 * Completion handler for the Facebook feed web dialog. A post_id in the returned values means the
 * post was published, and that id is passed to the listener. A missing post_id and an explicit
 * cancel are handled the same way: the listener gets the cancel message and the same text is shown
 * as a toast. Any other error gives a generic retry message. Toasts are made from the application
 * context.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;
import com.valraren.gamesdk.callback.OnPublishFBFeedListener;
import com.valraren.gamesdk.core.ScoinGameSDK;

public final class PublishFbFeedDialogListener implements
WebDialog.OnCompleteListener {
    private final OnPublishFBFeedListener listener;
    private final Context context;

    public PublishFbFeedDialogListener(ScoinGameSDK sdk, OnPublishFBFeedListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onComplete(Bundle values,
            FacebookException error) {
        if (error == null) {
            final String postId = values
                    .getString("post_id");
            // The dialog can close without an error and still return no post_id. That case is
            // treated as a cancel.
            if (postId != null) {
                listener.onSuccess(postId);
            } else {
                listener.onError("Bạn đã hủy bỏ");
                Toast.makeText(context.getApplicationContext(),
                        "Bạn đã hủy bỏ", Toast.LENGTH_SHORT).show();
            }
        } else if (error instanceof FacebookOperationCanceledException) {
            listener.onError("Bạn đã hủy bỏ");
            Toast.makeText(context.getApplicationContext(),
                    "Bạn đã hủy bỏ", Toast.LENGTH_SHORT).show();
        } else {
            listener.onError("Có lỗi xảy ra. Vui lòng thử lại sau");
            Toast.makeText(context.getApplicationContext(),
                    "Có lỗi xảy ra. Vui lòng thử lại sau",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
