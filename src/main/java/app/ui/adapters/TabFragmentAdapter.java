package app.ui.adapters;

import androidx.viewpager2.adapter.FragmentStateAdapter;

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

    @Override
    public int getItemCount() {
        return this.pages.size();
    }
}
