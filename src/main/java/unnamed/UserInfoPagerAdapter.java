/*
 * Supplies the two pages of the account screen and takes their titles from UserInfoActivity.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valraren.gamesdk.UserInfoActivity;

/**
 * Pager of the account screen: 0 is the account tab and 1 the transaction history.
 */
public final class UserInfoPagerAdapter extends FragmentPagerAdapter {

    /**
     * The activity argument is not kept; only the fragment manager is passed on.
     */
    public UserInfoPagerAdapter(UserInfoActivity userInfoActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override public final Fragment getItem(int position) {
        if (position == 0) {
            return new UserInfoFragment();
        }
        // Any position other than 0 gives the history page; getCount limits positions to 0 and 1.
        return new TransactionHistoryFragment();
    }

    @Override public final CharSequence getPageTitle(int position) {
        // The title array must have at least two entries, or page 1 throws
        // ArrayIndexOutOfBoundsException.
        return UserInfoActivity.getTabTitles()[position];
    }

    @Override public final int getCount() {
        return 2;
    }
}
