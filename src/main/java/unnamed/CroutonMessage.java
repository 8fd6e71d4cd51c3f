package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * A view queued in CroutonManager: it slides in at the top of the activity's content, stays for
 * the configured time and slides out again.
 */
public final class CroutonMessage {
    Activity activity;
    ViewGroup container;
    Object callback;
    private final View view;
    private Animation inAnimation;
    private Animation outAnimation;

    public CroutonMessage(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Shown means the view is still attached, i.e. added and not yet removed by the hide message.
     */
    boolean isShowing() {
        // A null activity counts as not showing, whatever the view's parent is.
        return activity != null && view.getParent() != null;
    }

    View getView() {
        return view;
    }

    CroutonConfiguration getConfiguration() {
        // Every message uses the shared default duration, because no per-message configuration is
        // kept.
        return CroutonConfiguration.DEFAULT;
    }

    Animation getInAnimation() {
        // Built once and reused, so later calls return the same Animation instance.
        if (inAnimation == null) {
            // Slides down from one view height above its place
            inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
            inAnimation.setDuration(400);
        }
        return inAnimation;
    }

    Animation getOutAnimation() {
        if (outAnimation == null) {
            // Mirror of the in-animation: it rises by its own height over 400 ms and ends fully
            // above its place.
            outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
            outAnimation.setDuration(400);
        }
        return outAnimation;
    }
}
