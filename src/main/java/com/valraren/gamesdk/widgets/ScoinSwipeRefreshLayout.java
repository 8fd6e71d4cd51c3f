package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

/**
 * Refresh layout that checks a separately set list view for upward scroll and does not take
 * horizontal drags.
 */
public class ScoinSwipeRefreshLayout extends SwipeRefreshLayout {
	
	/** The list view. */
	private AbsListView listView;
	
	/** The touch slop. */
	private int touchSlop;
	
	/** The initiate touch x. */
	private float downX;
	
	/**
	 * Simple constructor to use when creating a SwipeRefreshLayout from code.
	 * 
	 * @param context
	 */
	public ScoinSwipeRefreshLayout(Context context) {
		super(context);
		// Pixel distance a move must exceed before it counts as a drag, scaled for the device.
		this.touchSlop = ViewConfiguration.get(context)
				.getScaledTouchSlop();
	}

	/**
	 * Instantiates a new swipe refresh layout.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public ScoinSwipeRefreshLayout(Context context,
			AttributeSet attrs) {
		super(context, attrs);

		this.touchSlop = ViewConfiguration.get(context)
				.getScaledTouchSlop();
	}

	/**
	 * Set ListView in the SwipeRefreshLayout.
	 * 
	 * @param listView
	 *            the new list view
	 */
	public void setListView(AbsListView listView) {
		this.listView = listView;
	}

	/**
	 * Add ListView check for pull down to refresh.
	 */
	@Override
	public boolean canChildScrollUp() {

		boolean ret = false;

		// With no list set or a hidden one, the method returns false, so a pull down always starts
		// a refresh.
		if(this.listView != null && this.listView.getVisibility() == View.VISIBLE) {
			final AbsListView absListView = this.listView;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				ret = ViewCompat.canScrollVertically(absListView, -1);
			} else {
				// Before API 14 the list can scroll up if the first visible row is past position 0
				// or its top is above the top padding.
				ret = absListView.getChildCount() > 0
						&& (absListView.getFirstVisiblePosition() > 0 || absListView
						.getChildAt(0).getTop() < absListView.getPaddingTop());
			}
		}

		return ret;
	}


	/* (non-Javadoc)
	 * @see android.support.v4.widget.SwipeRefreshLayout#onInterceptTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Copies the event only to read x; the copy is never recycled.
			MotionEvent e = MotionEvent.obtain(ev);
			this.downX = e.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			final float xDiff = Math.abs(ev.getX() - this.downX);
			// A sideways move past the slop returns false so the child keeps the gesture, e.g.
			// slop 16 px and a 20 px drag.
			if (xDiff > this.touchSlop) {
				return false;
			}
		}

		return super.onInterceptTouchEvent(ev);
	}
}
