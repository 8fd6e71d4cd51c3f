/*
 * Pages between two tabs: position 0 builds a notification list fragment and position 1 a support
 * list fragment. Titles and page count both come from FloatActivity.CONTENT.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valraren.gamesdk.FloatActivity;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {

    public TabPagerAdapter(FloatActivity floatActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override public final Fragment getItem(int position) {
        Fragment fragment = null;
        // Any position other than 0 or 1 returns null.
        if (position == 0) {
            fragment = new NotificationListFragment();
        }else if (position == 1) {
            fragment = new SupportListFragment();
        }
        return fragment;
    }

    @Override public final CharSequence getPageTitle(int position) {
        // The modulo keeps the index within CONTENT for any non-negative position.
        return FloatActivity.CONTENT[
                position % FloatActivity.CONTENT
                        .length];
    }

    @Override public final int getCount() {
        return FloatActivity.CONTENT.length;
    }
}
