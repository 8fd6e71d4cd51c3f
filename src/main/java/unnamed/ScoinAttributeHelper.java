package unnamed;

import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valraren.gamesdk.R;

/**
 * Applies the SDK's own font to the Scoin widgets: text styled italic in the layout is drawn with
 * the bundled Roboto Italic.
 */
public final class ScoinAttributeHelper {
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	public static void applyAttributes(AttributeSet attrs, TextView view) {
		// Only a textStyle written on the view itself is seen. A value from a style or theme falls
		// back to NORMAL.
		int style = attrs.getAttributeIntValue(ANDROID_NS, "textStyle", Typeface.NORMAL);
		if ((style & Typeface.ITALIC) != 0) {
			// style is passed on so that bold italic keeps its bold part over the italic font.
			view.setTypeface(FontLoader.getTypeface(view.getContext(), R.raw.roboto_italic), style);
		}
	}
}
