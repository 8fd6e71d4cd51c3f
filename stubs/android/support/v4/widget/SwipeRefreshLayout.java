// Stand-in for the support-v4 SwipeRefreshLayout (not in support-v4 r7): a FrameLayout around the content
// that starts a refresh when the content, scrolled to its top, is pulled down far enough; while refreshing it
// draws a bar in the colour scheme's colours along its top edge.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
	private final int touchSlop;
	private final float refreshDistance;
	private final Paint paint = new Paint();
	private int[] colors = new int[0];
	private OnRefreshListener listener;
	private boolean refreshing;
	private boolean dragging;
	private float downY;

	public interface OnRefreshListener {
		void onRefresh();
	}

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = 64 * context.getResources().getDisplayMetrics().density;
		setWillNotDraw(false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setColorSchemeResources(int... colorResIds) {
		colors = new int[colorResIds.length];
		for (int i = 0; i < colorResIds.length; i++) {
			colors[i] = getResources().getColor(colorResIds[i]);
		}
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		invalidate();
	}

	/** Whether the content can still scroll up, so a pull scrolls it instead of refreshing. */
	public boolean canChildScrollUp() {
		View target = getChildCount() > 0 ? getChildAt(0) : null;
		return target != null && ViewCompat.canScrollVertically(target, -1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isEnabled() || refreshing || canChildScrollUp()) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return dragging;
	}

	/**
	 * Unlike the support library's SwipeRefreshLayout, this stub takes every touch even when
	 * disabled, refreshing or when the content can scroll up, and shows nothing while the finger
	 * pulls.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && !refreshing && ev.getY() - downY > refreshDistance) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (refreshing && colors.length > 0) {
			float part = (float) getWidth() / colors.length;
			for (int i = 0; i < colors.length; i++) {
				paint.setColor(colors[i]);
				canvas.drawRect(i * part, 0, (i + 1) * part, 4 * getResources().getDisplayMetrics().density, paint);
			}
		}
	}
}
