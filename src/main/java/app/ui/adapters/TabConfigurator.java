/*
 * Sets each tab's label from the page at the same position in the adapter's page list, so tab
 * order matches page order.
 */
package app.ui.adapters;

import com.google.android.material.tabs.TabLayout;

public final class TabConfigurator implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy {
    public TabConfigurator(TabFragmentAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
    }

    public final TabFragmentAdapter tabAdapter;

    @Override
    public final void onConfigureTab(TabLayout.Tab reusableTab, int position) {
        PageInfo info = tabAdapter.pages.get(position);
        // A null page entry gives an empty label instead of a null dereference.
        reusableTab.setText(info == null ? "" : info.title);
    }
}
