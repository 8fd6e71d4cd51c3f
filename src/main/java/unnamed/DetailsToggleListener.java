/*
 * Runs after the details collapse animation and sets the show-details arrow to match
 * cardInfoContainer: the open arrow when it is visible, the close arrow when it is gone. An
 * INVISIBLE state leaves the icon unchanged.
 */
package unnamed;

import android.view.View;

import com.valraren.gamesdk.R;

final class DetailsToggleListener implements AnimationCallback {
    private CardPaymentFragment fragment;

    DetailsToggleListener(CardPaymentFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public final void onAnimationFinished() {
        if (fragment.cardInfoContainer.getVisibility() == View.VISIBLE) {
            fragment.showDetailsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info, 0, R.drawable.ic_arrow_open_blue, 0);
        } else if (fragment.cardInfoContainer.getVisibility() == View.GONE) {
            fragment.showDetailsButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_info, 0, R.drawable.ic_arrow_close_blue, 0);
        }
    }
}
