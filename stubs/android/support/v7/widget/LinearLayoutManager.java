// Stand-in for the support-v7 LinearLayoutManager: holds the orientation the stand-in RecyclerView lays
// its items out in.
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
	public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
	private int orientation = LinearLayout.VERTICAL;

	/**
	 * The context is ignored and nothing is laid out here, unlike the library class.
	 */
	public LinearLayoutManager(Context context) {
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getOrientation() {
		return orientation;
	}
}
