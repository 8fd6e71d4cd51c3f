package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.valraren.gamesdk.R;

import unnamed.ScoinAttributeHelper;
import unnamed.UpperCaseTransformation;

public class ScoinButton extends Button {
	public ScoinButton(Context context) {
		super(context);
	}

	public ScoinButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The styled boolean defaults to false, and the TypedArray is recycled as soon as the
		// value is read.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScoinButton, defStyle, 0);
		boolean upperall = ta.getBoolean(R.styleable.ScoinButton_textUpperAll, false);
		ta.recycle();
		if (upperall) {
			setTransformationMethod(new UpperCaseTransformation(context));
		}
		if (!isInEditMode()) {
			ScoinAttributeHelper.applyAttributes(attrs, this);
		}
	}

	public ScoinButton(Context context, AttributeSet attrs) {
		// Delegates with the platform button style, so the three-argument constructor has already
		// run the helper; the block below runs it a second time on the same attributes.
		this(context, attrs, android.R.attr.buttonStyle);
		if (!isInEditMode()) {
			ScoinAttributeHelper.applyAttributes(attrs, this);
		}
	}
}
