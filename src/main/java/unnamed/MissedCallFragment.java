package unnamed;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.valraren.gamesdk.widgets.ScoinButton;

/**
 * Base of the screens that confirm a foreign phone by a missed call: requestOtp places the call,
 * its keymatch (code) goes along with the OTP the user enters, and the recall button waits for the
 * timer (see MissedCallSuccessListener, OtpCountDownTimer).
 */
public abstract class MissedCallFragment extends BaseFragment {
    ScoinButton     recallButton;
    String          code;
    CountDownTimer  timer;

    void requestOtp(String phone) {
        // A null or empty phone sends no request, so no call is placed and neither listener runs.
        if (!TextUtils.isEmpty(phone)) {
            apiClient.requestOtp(tag, phone, new MissedCallSuccessListener(this), new MissedCallErrorListener(this));
        }
    }
}
