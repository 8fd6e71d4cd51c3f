package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A count bubble drawn over a corner of a target view. The badge joins the target's parent when
 * that is a FrameLayout; otherwise the target is wrapped in a new FrameLayout in its place. It is
 * hidden while the count is zero.
 */
public class BadgeView extends TextView {

	/** Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right. */
	private static final int[] GRAVITIES = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };

	private GradientDrawable background;
	private FrameLayout.LayoutParams badgeParams;

	public BadgeView(Context context, View target) {
		super(context);

		float density = context.getResources().getDisplayMetrics().density;
		background = new GradientDrawable();
		// Sizes are in dp. For example, at density 2, the radius is 16 px and the padding is 10
		// px.
		background.setCornerRadius(8 * density);
		background.setColor(Color.RED);
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setPadding((int) (5 * density), 0, (int) (5 * density), 0);
		// Stays hidden until addCount brings the count above zero.
		setVisibility(View.GONE);

		// Starts at the top right, which is position 2.
		badgeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, GRAVITIES[1]);
		// The target must already have a parent, or this throws NullPointerException.
		ViewGroup parent = (ViewGroup) target.getParent();
		if (parent instanceof FrameLayout) {
			parent.addView(this, badgeParams);
		} else {
			// The index and layout params are taken first, so the wrapper takes the target's place
			// and size.
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams targetParams = target.getLayoutParams();
			// A view can have only one parent, so the target is removed before it is wrapped.
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			container.addView(target);
			container.addView(this, badgeParams);
			parent.addView(container, index, targetParams);
		}
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
	}

	public void setBadgePosition(int position) {
		// A position outside 1 to 4 throws ArrayIndexOutOfBoundsException.
		badgeParams.gravity = GRAVITIES[position - 1];
		setLayoutParams(badgeParams);
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		// The same margin applies on both horizontal sides and on both vertical sides.
		badgeParams.setMargins(horizontal, vertical, horizontal, vertical);
		setLayoutParams(badgeParams);
	}

	/**
	 * Adds n (which may be negative) to the shown count; e.g. a read notification passes -1.
	 */
	public void addCount(int n) {
		CharSequence text = getText();
		// The current text must be an integer. For example, "3" plus -1 shows "2", and "1" plus -1
		// gives "0" and hides the badge.
		int count = (TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.toString())) + n;
		setText(String.valueOf(count));
		// A negative count is kept in the text but hidden.
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
