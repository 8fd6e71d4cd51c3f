/*
 * Shows queued messages one at a time as views added to an activity's content, through a single
 * Handler that posts messages to itself. processNext looks at the queue head and posts either a
 * show step or a delayed recheck. The show step attaches the view and registers a
 * CroutonLayoutListener, which animates it in and posts the hide step. The hide step removes the
 * view, drops the queue head and posts processNext after the exit animation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class CroutonManager extends Handler {

    private static CroutonManager instance;
    /**
     * Raw queue of CroutonMessage; its head is the message being shown or waiting to be shown.
     */
    public final Queue croutonQueue;

    private CroutonManager() {
        croutonQueue = new LinkedBlockingQueue();
    }

    /**
     * The first call creates the Handler, and Handler's no-argument constructor binds to the
     * calling thread's Looper, so that first call must come from a thread that has one.
     */
    public static synchronized CroutonManager getInstance() {
        if (instance == null)
            instance = new CroutonManager();
        return instance;
    }

    /**
     * An empty queue ends the chain: nothing is posted until processNext is called again.
     */
    public void processNext() {
        if (!croutonQueue.isEmpty()) {
            CroutonMessage crouton = (CroutonMessage) croutonQueue.peek();
            if (crouton.activity == null) {
                croutonQueue.poll();
            }
            // A head already on screen is checked again after its display time plus both
            // animations, e.g. 3000 + 400 + 400 = 3800 ms.
            if (!crouton.isShowing())
                scheduleMessage(crouton, -1040157475, 0);
            else
                scheduleMessage(crouton, 794631, (long)crouton.getConfiguration().durationMillis + crouton.getInAnimation().getDuration() + crouton.getOutAnimation().getDuration());
        }
    }

    final void scheduleMessage(CroutonMessage crouton, int msg, long delay) {
        // obtainMessage reuses pooled Message objects; the crouton rides in obj and handleMessage
        // reads it back.
        Message message = obtainMessage(msg);
        message.obj = crouton;
        sendMessageDelayed(message, delay);
    }

    public final void handleMessage(Message message) {
        CroutonMessage crouton = (CroutonMessage) message.obj;
        // Messages without a crouton are ignored entirely, including the processNext code.
        if (crouton != null) {
            switch (message.what) {
                default:
                    super.handleMessage(message);
                    break;

                case -1040157475: {
                    if (!crouton.isShowing()) {
                        View view = crouton.getView();
                        // A view that already has a parent is not added again, only laid out again
                        // below.
                        if (view.getParent() == null) {
                            ViewGroup.LayoutParams params = view.getLayoutParams();
                            if (params == null)
                                params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            Activity activity = crouton.activity;
                            // The show is dropped when there is no activity or the activity is
                            // finishing: the crouton leaves the queue and the next one is processed.
                            if (activity == null || activity.isFinishing()) {
                                croutonQueue.remove(crouton);
                                scheduleMessage(crouton, 794631, 0);
                                break;
                            }
                            // The view's own layout params must be MarginLayoutParams or null
                            // (replaced above), or this cast throws.
                            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                android.view.Window window = activity.getWindow();
                                // With a translucent status bar on KitKat and later, the top
                                // margin is set to the bottom of the system action bar container
                                // when that view is found.
                                if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) {
                                    View actionBar = activity.findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
                                    if (actionBar != null)
                                        marginParams.topMargin = actionBar.getBottom();
                                }
                            }
                            activity.addContentView(view, params);
                        }
                        view.requestLayout();
                        ViewTreeObserver viewtreeobserver = view.getViewTreeObserver();
                        // The layout listener finishes the show once the view has been measured
                        // and placed.
                        if (viewtreeobserver != null)
                            viewtreeobserver.addOnGlobalLayoutListener(new CroutonLayoutListener(this, view, crouton));
                    }
                    break;
                }
                case -1040155167: {
                    View view = crouton.getView();
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        view.startAnimation(crouton.getOutAnimation());
                        // The queue head is taken off, not necessarily this crouton, and its
                        // activity, container and callback references are cleared.
                        CroutonMessage head = (CroutonMessage) croutonQueue.poll();
                        parent.removeView(view);
                        if (head != null) {
                            head.activity = null;
                            head.container = null;
                            head.callback = null;
                        }
                        // The next message is processed only after the exit animation's duration.
                        scheduleMessage(crouton, 794631, crouton.getOutAnimation().getDuration());
                    }
                    break;
                }

                case 794631: {
                    processNext();
                    break;
                }
            }
        }
    }

    public static void announce(Context context, CharSequence charsequence) {
        // Nothing is sent before Donut.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            AccessibilityManager accessibilitymanager;
            if (context != null)
                accessibilitymanager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            else
                accessibilitymanager = null;
            // A null context or disabled accessibility sends nothing.
            if (accessibilitymanager != null && accessibilitymanager.isEnabled()) {
                // TYPE_ANNOUNCEMENT exists only from Jelly Bean on; older versions send a focus
                // event instead.
                AccessibilityEvent event = AccessibilityEvent.obtain(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? AccessibilityEvent.TYPE_VIEW_FOCUSED : AccessibilityEvent.TYPE_ANNOUNCEMENT);
                event.getText().add(charsequence);
                event.setClassName(CroutonManager.class.getName());
                event.setPackageName(context.getPackageName());
                accessibilitymanager.sendAccessibilityEvent(event);
            }
        }
    }

    public final String toString() {
        return (new StringBuilder("Manager{croutonQueue=")).append(croutonQueue).append('}').toString();
    }
}
