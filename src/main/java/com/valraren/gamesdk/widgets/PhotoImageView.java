/*
 * An ImageView whose constructors and onMeasure only forward to ImageView, so it measures and
 * draws exactly as a plain ImageView does.
 */
package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoImageView extends ImageView {

	public PhotoImageView(Context context) {
		super(context);
	}
	
	public PhotoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
