/*
 * Supplies pager pages from the PageInfo entries in tabs, a list that callers fill. The page count
 * and the titles are read from that list directly. getItem first asks the activity controller for
 * a fragment cached under the page's resId. Only when none exists does it create one from the
 * page's class and arguments, then registers it with the controller so later calls reuse it.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.p2p.ui.BaseHostFragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    public IFSActivityController controller;

    public List<PageInfo> tabs = new ArrayList<PageInfo>();

    public TabPagerAdapter(IFSActivityController controller, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.controller = controller;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        final PageInfo pageInfo = tabs.get(position);
        return pageInfo.title;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        final PageInfo pageInfo = tabs.get(position);
        Fragment fragment = controller.getFragment(pageInfo.resId);
        if (fragment == null) {
            // The controller is passed as the Context used for instantiation.
            fragment = Fragment.instantiate(controller, pageInfo.fragmentClass.getName(),
                    pageInfo.arguments);
            // The cast requires each page's fragmentClass to extend BaseHostFragment, otherwise a
            // ClassCastException is thrown here.
            controller.putFragment((BaseHostFragment) fragment, pageInfo.resId);
        }
        // The page view is tracked on every getItem call for these two ids, including calls that
        // return a cached fragment.
        if (pageInfo.resId == R.id.deposit_fragment_id) {
            SessionTracker.trackPageView(AnalyticsPage.RDC_MAIN);
        } else if (pageInfo.resId == R.id.checkhistory_fragment_id) {
            SessionTracker.trackPageView(AnalyticsPage.RDC_CHECK_HISTORY);
        }
        return fragment;
    }
}
