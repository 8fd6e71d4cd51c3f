/*
 * Adds nothing to ViewPager.OnPageChangeListener; it only gives the type another name.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
