/*
 * Handles the issue submit response: after dismissing the progress dialog it treats a Status above
 * zero as success, toasts, posts a ChatUpdateEvent and finishes the host activity, and otherwise
 * toasts an error and keeps the form.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class SubmitIssueListener implements Response.Listener {
    private ComposeSupportFragment fragment;

    @Override
    public final void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        fragment.logger.debug(fragment.tag, response.toString());
        // Same guard as the error listener: dismiss only while shown and while the activity is not
        // finishing.
        if (this.fragment.progressDialog != null && !((Activity) this.fragment.context).isFinishing()
                && this.fragment.progressDialog.isShowing()) {
            this.fragment.progressDialog.dismiss();
        }
        // A missing or non-integer "Status" is caught here. The screen then stays open with the
        // error message.
        try {
            final int statusCode = response.getInt("Status");
            if (statusCode > 0) {
                Analytics.logEvent("SUBMIT_ISSUE", "SUCCESS", "");
                Toast.makeText(this.fragment.context, "Gửi yêu cầu thành công !", Toast.LENGTH_LONG).show();
                // Posted before the host activity is finished, announcing the new request to
                // ChatUpdateEvent subscribers.
                EventBus.getDefault().post(new ChatUpdateEvent(""));
                ((Activity)this.fragment.context).finish();
            } else {
                // A status of zero or less keeps the form so the user can submit again.
                Analytics.logEvent("SUBMIT_ISSUE", "ERROR", "");
                Toast.makeText(this.fragment.context, "Có lỗi xảy ra. Vui lòng thử lại !", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.fragment.context, "Có lỗi xảy ra. Vui lòng thử lại !", Toast.LENGTH_LONG).show();
        }
    }


    SubmitIssueListener(final ComposeSupportFragment target) {
        this.fragment = target;
    }
}
