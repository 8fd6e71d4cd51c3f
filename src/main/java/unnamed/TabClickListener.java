/*
 * Switches the indicator's pager to a clicked tab and tells the reselect listener when that tab
 * was already current.
 */
package unnamed;

import android.view.View;

import com.valraren.gamesdk.widgets.TabPageIndicator;
import com.valraren.gamesdk.widgets.TabPageIndicator.OnTabReselectedListener;

public final class TabClickListener implements View.OnClickListener {
	public TabClickListener(TabPageIndicator viewPagerIndicator) {
		this.indicator = viewPagerIndicator;
	}

	@Override
	public final void onClick(View v) {
		// The clicked view must be a TabView; its index is set through TabView.setIndex.
		TabView tabView = (TabView) v;
		// Read before setCurrentItem, since afterwards it would always equal the new index.
		int oldSelected = this.indicator.mViewPager.getCurrentItem();
		int newSelected = tabView.index;
		this.indicator.mViewPager.setCurrentItem(newSelected);
		if (oldSelected == newSelected && this.indicator.mTabReselectedListener != null) {
			OnTabReselectedListener listener = this.indicator.mTabReselectedListener;
			listener.onTabReselected(newSelected);
		}
	}

	private TabPageIndicator indicator;
}
