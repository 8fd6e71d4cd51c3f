/*
 * Counts down 120 seconds in one-second ticks for a MissedCallFragment. Each tick writes the
 * seconds left into the fragment's recall button; on finish it restores the button label and
 * enables the button again.
 */
package unnamed;

import android.os.CountDownTimer;

final class OtpCountDownTimer extends CountDownTimer {
    private MissedCallFragment fragment;

    OtpCountDownTimer(MissedCallFragment fragment, long millisInFuture, long countDownInterval) {
        super(120000, 1000);
        this.fragment = fragment;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Integer division truncates, so 119500 ms left shows as 119 s.
        fragment.recallButton.setText("Chưa có cuộc gọi nhỡ, thử lại sau " + (millisUntilFinished / 1000) + " s");
    }

    @Override
    public final void onFinish() {
        fragment.recallButton.setText("Nhận lại cuộc gọi nhỡ");
        fragment.recallButton.setEnabled(true);
    }
}
