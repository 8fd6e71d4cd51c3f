/*
 * Collapses an expanded text view when its action icon is clicked: restores the full text from the
 * view's tag, hands it back to TExpandableTextView with a limit of 3 and the toggle view, hides
 * the toggle view and removes the right-hand icon. ExpandClickListener installs it after
 * expanding.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valraren.gamesdk.widgets.ScoinTextView;
import com.valraren.gamesdk.widgets.TExpandableTextView;

final class CollapseActionListener implements ActionIconListener {
	private final ScoinTextView textView;
	private final ScoinTextView toggleView;

	CollapseActionListener(ExpandClickListener expandClickListener, ScoinTextView textView,
			ScoinTextView toggleView) {
		this.textView = textView;
		this.toggleView = toggleView;
	}

	@Override
	public final void onActionIconClick(View v) {
		// Setting the same layout params again makes the view request a new layout.
		ViewGroup.LayoutParams params = this.textView.getLayoutParams();
		this.textView.setLayoutParams(params);
		// The tag must hold the full text; a null tag throws here.
		this.textView.setText(this.textView.getTag().toString(), TextView.BufferType.SPANNABLE);
		this.textView.invalidate();
		TExpandableTextView.applyExpandable(this.textView, this.toggleView, 3, "Xem th\u00eam", true);
		this.toggleView.setVisibility(View.GONE);
		Drawable[] drawables = this.textView.getCompoundDrawables();
		// Compound drawables come as left, top, right, bottom; only the right one is cleared.
		this.textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
	}
}
