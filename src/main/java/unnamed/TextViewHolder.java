/*
 * Holds a title, a content and an action text view for one list row.
 */
package unnamed;

import com.valraren.gamesdk.widgets.ScoinTextView;

final class TextViewHolder {
    ScoinTextView titleView;
    ScoinTextView contentView;
    ScoinTextView actionView;

    TextViewHolder() {
    }
}
