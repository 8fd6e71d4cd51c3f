/*
 * An EditText that, when inflated with attributes, hands them to ScoinAttributeHelper; nothing
 * else differs from EditText.
 */
package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.ScoinAttributeHelper;

public class ScoinEditText extends EditText {
    public ScoinEditText(Context context) {
        super(context);
    }

    public ScoinEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // isInEditMode is true in the layout editor preview, and the helper is skipped there.
        if (!isInEditMode()) {
            ScoinAttributeHelper.applyAttributes(attrs, this);
        }
    }

    public ScoinEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            ScoinAttributeHelper.applyAttributes(attrs, this);
        }
    }

}
