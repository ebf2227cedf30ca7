package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.p2p.ui.BaseHostFragment;

import com.banking.bankinglibrary.controller.IFSActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter whose page count comes from the pages list; callers fill that list.
 */
public class TabFragmentAdapter extends FragmentStateAdapter {

    public final IFSActivityController activity;
    public final List<PageInfo> pages = new ArrayList<>();

    public TabFragmentAdapter(IFSActivityController activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Creates the page's fragment with its arguments and registers it in the activity under the
     * page's resId, so the activity can find it later.
     */
    @Override
    public Fragment createFragment(int position) {
        PageInfo page = this.pages.get(position);
        Fragment fragment = Fragment.instantiate(activity, page.fragmentClass.getName(), page.arguments);
        activity.putFragment((BaseHostFragment) fragment, page.resId);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return this.pages.size();
    }
}
