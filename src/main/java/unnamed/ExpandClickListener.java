/*
 * Clickable span that expands truncated text in place. When built with the expanded flag set, a
 * click restores the full text kept in the view's tag, lifts the line limit, shows a close arrow
 * on the right and installs a CollapseActionListener so the action icon can collapse it again.
 * With the flag false a click does nothing.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.ScoinTextView;
import com.valraren.gamesdk.widgets.TExpandableTextView;

public final class ExpandClickListener extends ItalicClickableSpan {
	private final boolean expanded;
	private final ScoinTextView textView;
	private final ScoinTextView moreView;

	public ExpandClickListener(boolean alreadyExpanded, ScoinTextView textView, ScoinTextView moreView) {
		this.expanded = alreadyExpanded;
		this.textView = textView;
		this.moreView = moreView;
	}

	@Override
	public final void onClick(View widget) {
		if (this.expanded) {
			ViewGroup.LayoutParams params = this.textView.getLayoutParams();
			this.textView.setLayoutParams(params);
			// Integer.MAX_VALUE lifts the line limit set for the truncated form.
			this.textView.setMaxLines(Integer.MAX_VALUE);
			// The tag must hold the full text; a null tag throws here.
			this.textView.setText(this.textView.getTag().toString(), TextView.BufferType.SPANNABLE);
			this.textView.invalidate();
			Drawable[] drawables = this.textView.getCompoundDrawables();
			Drawable actionIcon = TExpandableTextView.getAppContext().getResources()
					.getDrawable(R.drawable.ic_arrow_close_blue);
			// Only the right-hand drawable is replaced; left, top and bottom stay as they were.
			this.textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], actionIcon,
					drawables[3]);
			this.textView.setActionIconId(R.drawable.ic_arrow_open_blue);
			ActionIconListener listener = new CollapseActionListener(this, this.textView, this.moreView);
			this.textView.setListener(listener);
			// The more view becomes visible again; CollapseActionListener hides it.
			this.moreView.setVisibility(View.VISIBLE);
		}
	}
}
