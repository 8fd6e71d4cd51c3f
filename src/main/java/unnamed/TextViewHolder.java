package unnamed;

import com.valraren.gamesdk.widgets.ScoinTextView;

final class TextViewHolder {
    ScoinTextView titleView;
    ScoinTextView contentView;
    ScoinTextView actionView;

    private TextViewHolder() {
    }

    /**
     * The byte argument is unused. It only gives package code a way to reach the private
     * constructor.
     */
    TextViewHolder(byte b) {
        this();
    }
}
