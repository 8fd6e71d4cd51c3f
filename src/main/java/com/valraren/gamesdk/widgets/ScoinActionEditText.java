/*
 * An EditText whose right compound drawable acts as a tappable icon. Touches in the strip that
 * icon occupies are consumed, and lifting a finger there calls the ActionIconListener.
 * Constructors given XML attributes also hand them to ScoinAttributeHelper outside the layout
 * editor.
 */
package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.valraren.gamesdk.R;

import unnamed.ActionIconListener;
import unnamed.ScoinAttributeHelper;

public class ScoinActionEditText extends EditText {
	private Drawable actionIcon;
	private ActionIconListener listener;
	/**
	 * Only records the last id passed to setActionIconId; the constructors never apply this
	 * default ic_next drawable.
	 */
	public int actionIconId = R.drawable.ic_next;

	public ScoinActionEditText(Context context) {
		super(context);
		// Index 2 is the right drawable; if there is none, actionIcon is null and tap handling
		// stays off until setActionIconId supplies one.
		actionIcon = getCompoundDrawables()[2];
	}

	public ScoinActionEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		actionIcon = getCompoundDrawables()[2];
		if (!isInEditMode()) {
			ScoinAttributeHelper.applyAttributes(attrs, this);
		}
	}

	public ScoinActionEditText(Context context, AttributeSet attrs, int defStyle) {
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
		actionIconId = id;
		Drawable dImages[] = getCompoundDrawables();
		Drawable icon = getResources().getDrawable(id);
		setCompoundDrawablesWithIntrinsicBounds(dImages[0], dImages[1], icon,dImages[3]);
		// actionIcon is read after the new drawable is set, so taps on the new right icon are caught.
		actionIcon = getCompoundDrawables()[2];
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only x is checked, so the strip spans the full height. For example, with width 600,
		// right padding 20 and a 48px icon, any x above 532 counts. DOWN and MOVE there also
		// return true, so the text field never sees them.
		if (getCompoundDrawables()[2] != null && actionIcon != null) {
			boolean tappedX = event.getX() > (getWidth()
					- getPaddingRight() - actionIcon
					.getIntrinsicWidth());
			if (tappedX) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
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
