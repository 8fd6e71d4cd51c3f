/*
 * Checks that ScoinActionEditText and ScoinTextView report a tap on their action icon to their
 * listener, also when the icon is set after creation on a view that had none. Each view is tapped
 * at its right edge, and the listener records views in order.
 */
package com.valraren.gamesdk.widgets;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valraren.gamesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScoinWidgetsTest {
	private final List<View> taps = new ArrayList<View>();

	/**
	 * Lays the view out 300 by 60, so a lift at x 295 lands 5 pixels from the right edge, where
	 * the action icon is drawn.
	 */
	private static void tapRightEdge(TextView view) {
		view.layout(0, 0, 300, 60);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 295, 30, 0));
	}

	@Test
	public void anActionIconSetOnAFieldWithoutOneIsTapped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ScoinActionEditText field = new ScoinActionEditText(activity);
		field.setListener(taps::add);
		field.setActionIconId(R.drawable.ic_next);
		tapRightEdge(field);
		ScoinTextView text = new ScoinTextView(activity);
		text.setListener(taps::add);
		text.setActionIconId(R.drawable.ic_arrow_close_blue);
		tapRightEdge(text);
		// Both taps were reported, the field first, each with its own view.
		assertEquals(Arrays.asList(field, text), taps);
	}
}
