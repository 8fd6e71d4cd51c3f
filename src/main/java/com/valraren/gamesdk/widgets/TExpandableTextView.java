/*
 * Lays out a title and a content text view vertically from an inflated layout and collapses
 * content that runs past a line limit. setText reads from a SparseBooleanArray whether the row at
 * a position is expandable (true when absent). setContentText then stores both texts, keeps the
 * full title as the title view's tag, hides the whole view for empty content and flags a
 * re-measure. On the next onMeasure with that flag set, the content is measured without a cap. If
 * it has more lines than maxCollapsedLines, the title may be capped, the content hidden when
 * expandable, and a global layout listener is attached to the title with the "Xem thêm" toggle
 * string.
 */
package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.valraren.gamesdk.R;

import unnamed.ExpandClickListener;
import unnamed.ExpandStateListener;
import unnamed.ExpandableTextLayoutListener;

public class TExpandableTextView extends LinearLayout {

    /**
     * Set by setContentText and cleared by the first onMeasure that acts on it, so the collapse
     * check runs once per new text, not on every layout pass.
     */
    private boolean needsMeasure;
    private ScoinTextView titleView;
    private ScoinTextView contentView;
    /**
     * Line threshold, 2 by default; the attribute constructor can override it with the
     * maxCollapsedLines XML attribute.
     */
    private int maxCollapsedLines;
    /**
     * Copied from collapsedStatus in setText; when false, long content stays visible and only the
     * layout listener is attached.
     */
    private boolean expandable = true;
    /**
     * Static and overwritten by each constructor, so it holds the context of the most recently
     * created instance.
     */
    private static Context sContext;

    public TExpandableTextView(Context context) {
        super(context);
        sContext = context;
        // This constructor reads no XML attributes, so the threshold stays at 2.
        maxCollapsedLines = 2;
        // Inflation must come before initViews, because findViewById looks up the children this
        // call adds.
        LayoutInflater.from(context).inflate(R.layout.expandable_text_view, this);
        initViews();
    }

    public TExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sContext = context;
        maxCollapsedLines = 2;
        LayoutInflater.from(context).inflate(R.layout.expandable_text_view, this);

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 2);
        // The TypedArray goes back to its pool here and must not be read afterwards.
        typedArray.recycle();
        setOrientation(VERTICAL);

        initViews();
    }

    public static Context getAppContext() {
        return sContext;
    }

    @Override
    public void setOrientation(final int orientation) {
        // Rejecting horizontal keeps the title stacked above the content; the VERTICAL call in the
        // attribute constructor passes this check.
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returns false for every event, so this layout never takes touches away from its
        // children.
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // If no re-measure is pending or the view is gone, measure normally
        if (!this.needsMeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Cleared before anything else, so any layout requested by the changes below takes the
        // normal path instead of repeating the collapse logic.
        this.needsMeasure = false;
        // Lift any earlier cap and show the content again, so getLineCount reflects the full
        // content, not a previously collapsed state.
        contentView.setMaxLines(Integer.MAX_VALUE);
        contentView.setVisibility(View.VISIBLE);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With maxCollapsedLines 2, content of 5 lines takes this branch, while 2 lines leaves the
        // first measure as the final one.
        if (contentView.getLineCount() > maxCollapsedLines) {
            if (expandable) {
                // The title is capped only when it also overflows, and then at one line more than
                // the threshold, e.g. 3 lines for a threshold of 2.
                if (titleView.getLineCount() > maxCollapsedLines) {
                    titleView.setMaxLines(maxCollapsedLines + 1);
                }
                contentView.setVisibility(View.GONE);
            }

            // The title view is passed as the view whose text the listener works on, and the
            // content view as the action view.
            applyExpandable(titleView, contentView, maxCollapsedLines, "Xem thêm", true);

            // A second measure picks up the visibility and max-lines changes made above.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setOnExpandStateChangeListener(@Nullable final ExpandStateListener expandStateListener) {
        // The listener is not stored.
    }

    public void setContentText(@Nullable final CharSequence titleText, @Nullable final CharSequence contentText) {
        // The flag is set even when the child views are null, so the next measure still re-checks
        // the text.
        this.needsMeasure = true;

        if (contentView != null) contentView.setText(contentText);
        if (titleView != null) titleView.setText(titleText);
        // The new title is the full text that the expand link restores.
        if (titleView != null) titleView.setTag(titleText);
        // Null or empty content hides the entire widget, title included.
        setVisibility(TextUtils.isEmpty(contentText) ? GONE : VISIBLE);
    }

    public void setText(@Nullable final CharSequence textTitle,
                        @Nullable final CharSequence textContent,
                        @NonNull final SparseBooleanArray collapsedStatus,
                        final int position) {

        // A position missing from collapsedStatus counts as expandable.
        final boolean isExpanded = collapsedStatus.get(position, true);
        clearAnimation();
        expandable = isExpanded;
        setContentText(textTitle, textContent);
        // Forces onMeasure to run again while needsMeasure is set.
        requestLayout();
    }

    private void initViews() {
        titleView = (ScoinTextView) findViewById(R.id.tv_title);
        contentView = (ScoinTextView) findViewById(R.id.tv_content);
    }

    public static void applyExpandable(final ScoinTextView contentView,
                                       final ScoinTextView actionView,
                                       final int maxCollapsedLines,
                                       final String toggleStr,
                                       final boolean showMore)
    {
        // The tag keeps the full text and is set only when empty, so a later shortened text is
        // never saved over it.
        if (contentView.getTag() == null) contentView.setTag(contentView.getText());
        final ViewTreeObserver vto = contentView.getViewTreeObserver();
        // A new listener is added on each call, carrying the threshold, the toggle string and the
        // action view.
        vto.addOnGlobalLayoutListener(new ExpandableTextLayoutListener(contentView, maxCollapsedLines, toggleStr, actionView, true));

    }

    /**
     * Copies fullText with its spans and makes the first occurrence of toggleStr clickable through
     * ExpandClickListener. For example, "abc Xem thêm" with toggle "Xem thêm" gets the span over
     * indices 4 to 12. When the toggle is absent, the copy is returned unchanged.
     */
    public static SpannableStringBuilder buildExpandSpannable(final Spanned fullText,
                                                        final ScoinTextView contentView,
                                                        final ScoinTextView actionView,
                                                        final int maxCollapsedLines,
                                                        final String toggleStr,
                                                        final boolean showMore)
    {
        final String fullStr = fullText.toString();
        SpannableStringBuilder strNew = new SpannableStringBuilder(fullText);


        if (fullStr.contains(toggleStr)) {
            strNew.setSpan(new ExpandClickListener(showMore, contentView, actionView), fullStr.indexOf(toggleStr), fullStr.indexOf(toggleStr) + toggleStr.length(), 0);
        }

        return strNew;
    }

}
