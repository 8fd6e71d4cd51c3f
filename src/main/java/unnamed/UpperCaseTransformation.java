/*
 * Displays a text view's text in upper case using the locale read from the context at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class UpperCaseTransformation implements TransformationMethod {
    private final Locale locale;
    
    public UpperCaseTransformation(Context context) {
        // Read once; a later locale change is not picked up by this instance.
        this.locale = context.getResources().getConfiguration().locale;
        return;
    }
    
    public CharSequence getTransformation(CharSequence source, View view) {
        CharSequence result;
        if (source == null) {
            result = null;
        } else {
            // toString drops any spans, so styled text shows as plain upper-case text; the locale
            // matters for letters such as the Turkish dotted i.
            result = source.toString().toUpperCase(this.locale);
        }
        return result;
    }
    
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        // The transformation does not depend on focus, so nothing is done here.
        return;
    }
}
