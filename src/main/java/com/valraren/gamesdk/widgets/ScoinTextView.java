/*
 * A TextView whose right compound drawable works as a button: dispatchTouchEvent consumes every
 * touch in the strip the icon occupies and calls the ActionIconListener when the finger lifts.
 * actionIcon caches that drawable, read in each constructor and again after setActionIconId.
 * Constructors given attributes pass them to ScoinAttributeHelper outside the layout editor.
 */
package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import unnamed.ActionIconListener;
import unnamed.ScoinAttributeHelper;

public class ScoinTextView extends TextView {
	
	/** The action icon. */
	private Drawable actionIcon;
	
	/** The listener. */
	private ActionIconListener listener;

	public ScoinTextView(Context context) {
		super(context);
		// Index 2 of the compound drawables is the right one; null here disables tap handling
		// until an icon is set.
		actionIcon = getCompoundDrawables()[2];
	}

	public ScoinTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		actionIcon = getCompoundDrawables()[2];
		if (!isInEditMode()) {
			ScoinAttributeHelper.applyAttributes(attrs, this);
		}
	}

	public ScoinTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		actionIcon = getCompoundDrawables()[2];
		if (!isInEditMode()) {
			ScoinAttributeHelper.applyAttributes(attrs, this);
		}
	}

	public void setListener(ActionIconListener listener) {
		this.listener = listener;
	}

	public void setActionIconId(int id) {
		Drawable dImages[] = getCompoundDrawables();
		Drawable icon = getResources().getDrawable(id);
		setCompoundDrawablesWithIntrinsicBounds(dImages[0], dImages[1], icon,dImages[3]);
		// Reads the new right drawable after swapping, so taps on it are caught.
		actionIcon = getCompoundDrawables()[2];
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Both checks are needed because the right drawable can be cleared by other setters while
		// actionIcon stays cached. For example, with width 400, right padding 16 and a 32px icon,
		// any x above 352 is consumed.
		if (getCompoundDrawables()[2] != null && actionIcon != null) {
			boolean tappedX = event.getX() > (getWidth()
					- getPaddingRight() - actionIcon
					.getIntrinsicWidth());
			if (tappedX) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// With no listener the tap is still consumed, so the text view never receives
					// it.
					if (listener != null) {
						listener.onActionIconClick(this);
					}
				}
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
