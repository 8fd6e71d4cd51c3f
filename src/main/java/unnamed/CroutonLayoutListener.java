/*
 * Runs once after a message view's first layout: starts its entry animation, announces its content
 * description to accessibility services, and schedules the manager's hide step.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

final class CroutonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	CroutonLayoutListener(CroutonManager manager, View view, CroutonMessage crouton) {
		this.manager = manager;
		this.view = view;
		this.crouton = crouton;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public final void onGlobalLayout() {
		// Removing itself first keeps later layouts from starting the animation again; the older
		// method name is used before Jelly Bean.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		else {
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		view.startAnimation(crouton.getInAnimation());
		Activity activity = crouton.activity;
		CroutonManager.announce(activity, view.getContentDescription());
		// A duration of -1 schedules no hide from here; otherwise the delay covers display time
		// plus entry animation, e.g. 3000 + 400 = 3400 ms.
		if(-1 != crouton.getConfiguration().durationMillis) {
            manager.scheduleMessage(crouton, -1040155167, crouton.getConfiguration().durationMillis + crouton.getInAnimation().getDuration());
        }
	}

	private final View view;
	private final CroutonMessage crouton;
	private CroutonManager manager;
}
