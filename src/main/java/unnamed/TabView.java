/*
 * A tab label built with the indicator's tab style, whose measured width is capped at the
 * indicator's maximum tab width.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valraren.gamesdk.R;
import com.valraren.gamesdk.widgets.TabPageIndicator;

public final class TabView extends TextView {
	public static void setIndex(TabView tabView, int index) {
		tabView.index = index;
	}
	
	public TabView(TabPageIndicator indicator, Context context) {
		super(context, null, R.attr.vpiTabPageIndicatorStyle);
		this.indicator = indicator;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A width over the cap is measured again at exactly the cap: a cap of 300 and a measured
		// width of 420 give 300. A cap of 0 or less means no limit.
		if (this.indicator.mMaxTabWidth > 0 && this.getMeasuredWidth() > this.indicator.mMaxTabWidth) {
			super.onMeasure(
					View.MeasureSpec.makeMeasureSpec(this.indicator.mMaxTabWidth, MeasureSpec.EXACTLY),
					heightMeasureSpec);
		}
	}

	private TabPageIndicator indicator;
	/**
	 * Page index set by setIndex and read by TabClickListener.
	 */
	int index;
}
