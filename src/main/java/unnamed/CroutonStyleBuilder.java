/*
 * Collects style values in package-private mutable fields with defaults, then build() copies them
 * into a new CroutonStyle. Defaults: 10 px padding, wrap-content height, match-parent width,
 * centered gravity, fit-to-bounds image scaling.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class CroutonStyleBuilder {
	CroutonConfiguration configuration = CroutonConfiguration.DEFAULT;
    int paddingInPixels = 10;
    int backgroundColorResourceId = android.R.color.holo_blue_light;
    int backgroundColorValue = Color.WHITE;
	private boolean spareFlag = false;
	private int spareInt = 0;
	int textColorResourceId = android.R.color.white;
    int textColorValue = Color.WHITE;
    int heightInPixels = ViewGroup.LayoutParams.WRAP_CONTENT;
    int widthInPixels = ViewGroup.LayoutParams.MATCH_PARENT;
    int gravity = Gravity.CENTER;

    private Drawable imageDrawable = null;
    private int imageResId = 0;
    ImageView.ScaleType imageScaleType = ImageView.ScaleType.FIT_XY;

	/**
	 * Each call makes a fresh style, so assigning builder fields afterwards does not alter styles
	 * already built.
	 */
	public final CroutonStyle build() {
		return new CroutonStyle(this);
	}

}
