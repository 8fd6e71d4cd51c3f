/*
 * Truncates a text view after its first layout, when line positions are known, and appends a
 * suffix that becomes a clickable expand span. The cut point is chosen from maxLines. The cut text
 * plus suffix is parsed as HTML and passed to TExpandableTextView.buildExpandSpannable, and a link
 * movement method makes the span respond to taps.
 */
package unnamed;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.valraren.gamesdk.widgets.ScoinTextView;
import com.valraren.gamesdk.widgets.TExpandableTextView;

public final class ExpandableTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final ScoinTextView textView;
	private final int maxLines;
	private final String suffix;
	private final ScoinTextView expandView;
	private final boolean showAction;

	public ExpandableTextLayoutListener(ScoinTextView textView, int maxLines, String suffix,
			ScoinTextView expandView, boolean showAction) {
		this.textView = textView;
		this.maxLines = maxLines;
		this.suffix = suffix;
		this.expandView = expandView;
		this.showAction = showAction;
	}

	@Override
	public final void onGlobalLayout() {
		// Removed first, because the setText calls below trigger new layouts that would otherwise
		// run this again.
		this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// maxLines 0 keeps only the first line; getLayout is available because this runs after
		// layout.
		if (this.maxLines == 0) {
			int i = this.textView.getLayout().getLineEnd(0);
			// Keeps characters up to the line end minus the suffix length plus one, then adds a
			// space and the suffix: line end 40 with a 4-character suffix keeps 37 characters, 42
			// in all. Math.max stops a short line from giving a negative end.
			String s = this.textView.getText().subSequence(0, Math.max(0, i - this.suffix.length() + 1)) + (" " + this.suffix);
			this.textView.setText(s);
			// LinkMovementMethod is what routes taps to clickable spans in the text.
			this.textView.setMovementMethod(LinkMovementMethod.getInstance());
			this.textView.setText(
					TExpandableTextView.buildExpandSpannable(Html.fromHtml(this.textView.getText().toString()),
							this.textView, this.expandView, this.maxLines, this.suffix, this.showAction),
					TextView.BufferType.SPANNABLE);
		} else if (this.maxLines > 0 && this.textView.getLineCount() >= maxLines) {
			// Reached when maxLines is positive and the text has at least that many lines; the cut
			// is at the end of line number maxLines.
			int i = this.textView.getLayout().getLineEnd(this.maxLines - 1);
			String string = this.textView.getText().subSequence(0, Math.max(0, i - this.suffix.length() + 1)) + (" " + this.suffix);
			this.textView.setText(string);
			this.textView.setMovementMethod(LinkMovementMethod.getInstance());
			this.textView.setText(
					TExpandableTextView.buildExpandSpannable(Html.fromHtml(this.textView.getText().toString()),
							this.textView, this.expandView, this.maxLines, this.suffix, this.showAction),
					TextView.BufferType.SPANNABLE);
		} else {
			// Fewer lines than maxLines, or a negative maxLines: the whole laid-out text is kept
			// and the suffix is appended without cutting.
			int i = this.textView.getLayout().getLineEnd(this.textView.getLayout().getLineCount() - 1);
			String string = this.textView.getText().subSequence(0, i) + (" " + this.suffix);
			this.textView.setText(string);
			this.textView.setMovementMethod(LinkMovementMethod.getInstance());
			this.textView.setText(
					TExpandableTextView.buildExpandSpannable(Html.fromHtml(this.textView.getText().toString()),
							this.textView, this.expandView, i, this.suffix, this.showAction),
					TextView.BufferType.SPANNABLE);
		}
	}
}
