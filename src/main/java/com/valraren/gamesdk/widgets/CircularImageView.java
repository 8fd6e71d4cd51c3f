package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its bounds, as used for the avatar.
 */
public class CircularImageView extends ImageView {
	private final Path clipPath = new Path();

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rebuilt on each draw because the view size may have changed.
		clipPath.reset();
		// For example, a 100x60 view clips to a circle of radius 30 centred at (50, 30).
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// The clip must be set before super.onDraw so the image is drawn inside it.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
