/*
 * Displays the time since a reference moment and keeps it refreshed. setReferenceTime cancels any
 * queued updater, creates a new one, refreshes the text immediately and posts the updater only if
 * the view is attached. Attaching posts the current updater and detaching removes it. The
 * reference time is saved in a TimeSavedState and restored from one, and restoring restarts
 * updates.
 */
package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import unnamed.RelativeTimeUpdater;
import unnamed.TimeSavedState;

/**
 * Shows how long ago its reference time (milliseconds) was, e.g. "5 minutes ago", and keeps the
 * text current through a RelativeTimeUpdater while it is attached.
 */
public class RelativeTimeTextView extends ScoinTextView {

	private long referenceTime;
	/**
	 * The Handler is bound to the Looper of the thread that constructs the view.
	 */
	private Handler updateHandler = new Handler();
	private RelativeTimeUpdater updater;

	public RelativeTimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setReferenceTime(long referenceTime) {
		this.referenceTime = referenceTime;
		// Removes the previous updater from the queue before replacing it, so it cannot run
		// alongside the new one.
		stopUpdates();
		updater = new RelativeTimeUpdater(this, referenceTime);
		refreshRelativeTime(this);
		// A null window token means the view is not attached; onAttachedToWindow posts the updater
		// later.
		if (getWindowToken() != null) {
			updateHandler.post(updater);
		}
	}

	/**
	 * Static, so code outside the view can force a refresh.
	 */
	public static void refreshRelativeTime(RelativeTimeTextView view) {
		// A zero or negative reference time leaves the current text unchanged.
		if (view.referenceTime > 0) {
			// Uses minutes as the smallest unit and the abbreviated format, so gaps under a minute
			// are not shown in seconds.
			view.setText(DateUtils.getRelativeTimeSpanString(view.referenceTime, System.currentTimeMillis(),
					DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE));
		}
	}

	public static Handler getUpdateHandler(RelativeTimeTextView view) {
		return view.updateHandler;
	}

	private void stopUpdates() {
		if (updater != null) {
			updateHandler.removeCallbacks(updater);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (updater != null) {
			updateHandler.post(updater);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removing the updater on detach keeps a detached view from being refreshed.
		stopUpdates();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		TimeSavedState state = new TimeSavedState(super.onSaveInstanceState());
		TimeSavedState.setTimestamp(state, referenceTime);
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// State that did not come from this view type goes straight to the superclass.
		if (!(state instanceof TimeSavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		super.onRestoreInstanceState(((TimeSavedState) state).getSuperState());
		// Only a positive saved time is restored, and setReferenceTime also restarts the updates.
		if (TimeSavedState.getTimestamp((TimeSavedState) state) > 0) {
			setReferenceTime(TimeSavedState.getTimestamp((TimeSavedState) state));
		}
	}
}
