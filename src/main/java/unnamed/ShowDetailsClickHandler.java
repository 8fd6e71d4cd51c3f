/*
 * Turns a tap on an action icon into a normal click on the given view through performClick.
 */
package unnamed;

import android.view.View;

final class ShowDetailsClickHandler implements ActionIconListener {

    ShowDetailsClickHandler(CardPaymentFragment fragment) {

    }

    @Override
    public final void onActionIconClick(View view) {
        view.performClick();
    }
}
