/*
 * A ProgressBar subclass with no behaviour of its own; each of its three constructors passes its
 * arguments straight to ProgressBar.
 */
package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CustomProgressBar extends ProgressBar{

	public CustomProgressBar(Context context) {
		super(context);
	}

	public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
