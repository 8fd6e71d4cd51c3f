/*
 * A CheckedTextView that, when built from XML attributes and not in the layout editor, passes
 * those attributes to ScoinAttributeHelper; the context-only constructor skips the helper.
 */
package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import unnamed.ScoinAttributeHelper;

public class ScoinCheckedTextView extends CheckedTextView{
	public ScoinCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!isInEditMode()) {
			ScoinAttributeHelper.applyAttributes(attrs, this);
		}
	}

	public ScoinCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			ScoinAttributeHelper.applyAttributes(attrs, this);
		}
	}

	public ScoinCheckedTextView(Context context) {
		super(context);
	}

}
