/*
 * Base clickable span that ignores clicks and draws its text without underline, in the blue2_light
 * color and an italic Roboto face loaded through FontLoader; ExpandClickListener extends it to add
 * click behaviour.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.TExpandableTextView;

public class ItalicClickableSpan extends ClickableSpan {
	@Override
	public void onClick(View widget) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(false);
		int color = TExpandableTextView.getAppContext().getResources().getColor(R.color.blue2_light);
		ds.setColor(color);
		Typeface typeface = FontLoader.getTypeface(TExpandableTextView.getAppContext(), R.raw.roboto_italic);
		ds.setTypeface(typeface);
	}
}
