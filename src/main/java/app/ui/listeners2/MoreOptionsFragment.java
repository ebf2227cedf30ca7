/*
 * Shows the "more" screen: a list of navigation items under a toolbar whose back, settings and
 * logout icons depend on the arguments and the login state. onActivityCreated copies the
 * navigation manager's items, trims and filters the copy, refreshes the Rewards badge and binds
 * the result through a navigation adapter. A tap reads the item stored in the row view's tag and
 * asks the navigation manager to open it.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.navigation.BaseNavigationItem;
import app.navigation.NavigationAdapter;
import app.navigation.NavigationManager;
import app.p2p.ui.SessionFragment;
import app.sso.BankingUtils;
import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.RewardsUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreOptionsFragment extends SessionFragment {
    public ListView optionsList;
    public NavigationAdapter optionsAdapter;
    /**
     * Starts empty; onActivityCreated replaces it with a copy of the navigation manager's items,
     * and that list is handed to the adapter.
     */
    public List<BaseNavigationItem> visibleItems = new ArrayList<>();

    public static final int defaultPosition = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.more_options_fragment_layout, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        optionsList = (ListView) findViewSafe(R.id.more_options);
        // The listener field is set when the fragment is constructed, so it is already non-null
        // here.
        optionsList.setOnItemClickListener(itemClickListener);

        // Copying into a new ArrayList keeps the subList trim and the removeIf below from changing
        // the navigation manager's own list.
        this.visibleItems = new ArrayList<>(NavigationManager.getInstance().getItems());

        // With ten items, a logged-in user sees items 4 through 9, six in all. The subList is a
        // view backed by the copy, so the later removeIf acts on it. This step needs at least four
        // items, since subList throws IndexOutOfBoundsException otherwise.
        if (AppSession.getInstance().loggedIn) {
            // when logged in, skip the first four items
            this.visibleItems = this.visibleItems.subList(4, this.visibleItems.size());
        }

        // setup the toolbar
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.more_options_toolbar);
        toolbar.setBackgroundColor(BankingUtils.getActionBarColor());

        TextView toolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setTextColor(BankingUtils.getActionBarTextColor());
        toolbarTitle.setText(AppUtils.getString(R.string.more_screen_title));

        // read the arguments from the bundle
        Bundle args = getArguments();
        // A missing flag defaults to false, which shows the back button.
        boolean isBottomMenuItem = args.getBoolean("IS_BOTTOM_NAVIGATION_MENU_ITEM", false);
        if(isBottomMenuItem) {
            // remove our navigation icon, this is a bottom menu item not a sub screen
            toolbar.setNavigationIcon(null);
        } else {
            // show our back button
            toolbar.setNavigationIcon(CommonUtils.tintUpIndicator(BankingUtils.getActionBarTextColor()));
            toolbar.setNavigationOnClickListener(new MoreOptionsBackClickListener(this));
        }

        // handle the settings icon and click listener
        boolean hasSettingsItem = this.visibleItems.stream().anyMatch(SettingsMenuPredicate.INSTANCE);

        ImageView settingsIcon = rootView.findViewById(R.id.settings_icon);
        // This check runs before the removeIf below, so it sees the list before that filtering.
        if(hasSettingsItem) {
            settingsIcon.setVisibility(View.VISIBLE);
            settingsIcon.setColorFilter(BankingUtils.getActionBarTextColor());

            NavigationManager.NavigationDestination settingsDestination = NavigationManager.NavigationDestination.SETTINGS;
            // The content description uses the Settings item's default label when findLocationById
            // finds one, and otherwise the SETTINGS destination's title string.
            BaseNavigationItem item = AppUtils.findLocationById("Settings");
            // prefer the item's label, fall back to the destination title
            settingsIcon.setContentDescription(item != null ? item.getDefaultLabel() : AppUtils.getString(settingsDestination.titleRes));

            settingsIcon.setOnClickListener(new SettingsClickListener(this));
        } else {
            // hide the settings icon
            settingsIcon.setVisibility(View.GONE);
        }

        // handle the logout icon and click listener
        ImageView logoutIcon = rootView.findViewById(R.id.logout_icon);
        if(AppSession.getInstance().loggedIn) {
            // logged in so show the logout icon
            logoutIcon.setVisibility(View.VISIBLE);
            logoutIcon.setColorFilter(BankingUtils.getActionBarTextColor());

            logoutIcon.setOnClickListener(new MoreOptionsLogoutClickListener(this));
        } else {
            // not logged in, hide the logout icon
            logoutIcon.setVisibility(View.GONE);
        }

        // remove the filtered items from the list
        this.visibleItems.removeIf(SettingsNavigationItemPredicate.INSTANCE);

        // Badge counts are written on the navigation manager's items rather than on the copy. Both
        // lists hold the same item objects, so the visible rows still show the new counts.
        if (optionsList != null) {
            // Update the badge count for Rewards
            ArrayList<BaseNavigationItem> items = NavigationManager.getInstance().getItems();
            for(int index = 0; index < items.size(); index++) {
                BaseNavigationItem item = items.get(index);
                // Ids are matched case-insensitively, and disabled rewards force the count to
                // zero.
                if("Rewards".equalsIgnoreCase(item.getId())) {
                    if(!RewardsUtils.enabledFlag) {
                        // rewards disabled
                        item.badgeCount = 0;
                    } else {
                        // set badge count
                        item.badgeCount = RewardsUtils.getOfferCount();
                    }
                }
            }

            // create the navigation adapter
            optionsAdapter = new NavigationAdapter(AppUtils.appContext,
                    R.layout.navigation_drawer_item,
                    R.id.navigation_item_name,
                    this.visibleItems);

            // assign our adapter
            this.optionsList.setAdapter(optionsAdapter);
        }
    }

    /**
     * Uses the tapped row view's tag rather than visibleItems by position, and casts the host
     * activity to IFSActivityController for the navigation manager.
     */
    public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            BaseNavigationItem location = (BaseNavigationItem) view.getTag();

            NavigationManager.getInstance().openItem((IFSActivityController) getActivity(), location);
        }
    };


}
