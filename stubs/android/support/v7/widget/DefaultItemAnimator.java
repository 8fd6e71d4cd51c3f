// Stand-in for the support-v7 DefaultItemAnimator: the stand-in RecyclerView does not animate.
package android.support.v7.widget;

/**
 * The library's DefaultItemAnimator animates item changes; this one does nothing.
 */
public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
