package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import unnamed.PageChangeListener;
import unnamed.TabClickListener;
import unnamed.TabView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. Tapping a tab
 * shows its page; the page shown marks its tab selected.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageChangeListener {

	/**
	 * Told when the tab of the page already shown is tapped again.
	 */
	public interface OnTabReselectedListener {
		void onTabReselected(int position);
	}

	/**
	 * Holds one tab per adapter page in page order, so a child's index is its page position;
	 * onPageSelected relies on that.
	 */
	private final LinearLayout mTabLayout;
	public ViewPager mViewPager;
	public OnTabReselectedListener mTabReselectedListener;
	public int mMaxTabWidth;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mTabLayout = new LinearLayout(context);
		// A wrap-content width lets the row grow wider than the view, which is what makes it
		// scroll sideways.
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		view.setOnPageChangeListener(this);
		// Clears the tabs of any earlier pager before building new ones.
		mTabLayout.removeAllViews();
		PagerAdapter adapter = view.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			TabView tabView = new TabView(this, getContext());
			TabView.setIndex(tabView, i);
			tabView.setFocusable(true);
			tabView.setOnClickListener(new TabClickListener(this));
			tabView.setText(adapter.getPageTitle(i));
			// Zero width with weight 1 shares the row evenly among the tabs when the viewport is
			// filled.
			mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		}
		// Marks the current page's tab right away, since the listener only reports later page
		// changes.
		onPageSelected(view.getCurrentItem());
		requestLayout();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a bounded width, a tab takes at most half of it, or 40% once there are three or more.
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// Only an exact width stretches the row to fill the view; otherwise the tabs keep their
		// own width.
		setFillViewport(widthMode == MeasureSpec.EXACTLY);
		int childCount = mTabLayout.getChildCount();
		if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// A width of 1000 gives 400 per tab with three or more tabs, and 500 with two.
			mMaxTabWidth = childCount > 2 ? (int) (width * 0.4f) : width / 2;
		} else {
			// -1 means no limit: a single tab, no tabs, or an unbounded width.
			mMaxTabWidth = -1;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < mTabLayout.getChildCount(); i++) {
			// A position outside the tab range leaves every tab unselected.
			mTabLayout.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
