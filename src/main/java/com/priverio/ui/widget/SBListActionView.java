/*
 * Header bar above a receipt list, holding a weekly/monthly sort selector, a search icon, a
 * multi-select button and a count label. At init it reads client information from the session
 * store to decide whether the sort pulldown is shown, and it writes the starting sort preference
 * back to the store. Picking from the single-item popup swaps the header between weekly and
 * monthly and updates the stored preference. Clicks are forwarded to one SortMenuListener, which
 * may be null.
 */
package com.priverio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.model.clientInfo.ClientInformation;
import com.priverio.rest.model.clientInfo.FeatureOptions;
import com.priverio.rest.model.clientInfo.ListingScreen;
import com.priverio.rest.model.clientInfo.Policy;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;

import java.util.List;

import javax.inject.Inject;

public class SBListActionView extends LinearLayout implements View.OnClickListener {

    private TextView mSortTextView;
    private LinearLayout mSortMenuView;
    private ImageView mSearch;
    private Button mSelectView;

    /**
     * Text of the one popup item, which is always the option not currently shown in the header; it
     * starts as weekly and is swapped on each pick.
     */
    private String mSortMenuText;
    private String mSortMenuDescriptionText;
    private PopupMenu mSortPopUpMenu;
    private SortMenuListener mSortMenuListener;

    /**
     * Hidden until setReceiptCountLabel makes it visible.
     */
    private TextView receiptCountLabel;

    @Inject
    public SessionStore mSessionStore;

    /**
     * One listener receives the sort, select and search events; each call site checks for null.
     */
    public interface SortMenuListener {
        void onSortingChanged(); 
        void onSelectClicked();
        void onSearchClicked();
    }

    public SBListActionView(Context context) {
        super(context);
        init();
    }

    public SBListActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SBListActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Starts from the client-level weekly and monthly flags. If the first policy has a listing
     * screen, both flags are replaced by that screen's grouping values, where null counts as true.
     * For example, monthly false with weekly null gives weekly only: the pulldown is hidden and
     * "weekly" is stored. The stored preference is overwritten on every init.
     */
    private void configureHeaderUI() {

        ClientInformation clientInfo = mSessionStore.getClientInformation();
        boolean showWeeklySortingOption = ListingScreen.getEnableWeeklySorting(clientInfo);
        boolean showMonthlySortingOption = ListingScreen.getEnableMonthlySorting(clientInfo);

        List<Policy> policies = mSessionStore.getClientInformation().getPolicies();

        if (policies != null && policies.size() > 0) {
            // Use the first policy
            FeatureOptions featuresOptions = policies.get(0).getFeatureOptions();
            if (featuresOptions != null) {
                ListingScreen listing = featuresOptions.getListingScreen();
                if (listing != null) {
                    Boolean onlyShowMonthly = listing.getShowMonthlyGrouping();
                    Boolean onlyShowWeekly = listing.getShowWeeklyGrouping();

                    // Both flags are overwritten together here, so a listing screen with both
                    // values null turns both options on, whatever the client-level flags said.
                    showMonthlySortingOption = onlyShowMonthly == null || onlyShowMonthly;
                    showWeeklySortingOption = onlyShowWeekly == null || onlyShowWeekly;
                }
            }
        }

        if (showMonthlySortingOption && showWeeklySortingOption) {
            /*
               default case, show the pulldown with both options, default to monthly
             */
            mSortMenuView.setVisibility(View.VISIBLE);
            mSessionStore.setReceiptSortingPreference("monthly");
        } else if (showMonthlySortingOption) {
            /*
              hide the pulldown, default to monthly
             */
            mSortMenuView.setVisibility(View.GONE);
            mSessionStore.setReceiptSortingPreference("monthly");
        } else if (showWeeklySortingOption) {
            /*
                hide the pulldown, default to weekly
             */
            mSortMenuView.setVisibility(View.GONE);
            mSessionStore.setReceiptSortingPreference("weekly");
        } else {
            /*
               disable all sorting options
             */
            mSortMenuView.setVisibility(View.GONE);
            mSessionStore.setReceiptSortingPreference("none");
        }


    }

    /**
     * Injection must come before configureHeaderUI, which reads mSessionStore. In edit mode both
     * are skipped and the views stay null.
     */
    private void init() {
        inflate(getContext(), R.layout.sb__view_list_action, this);
        if (isInEditMode()) {
            return;
        }
        UiDaggerWrapper.getComponent().injectView(this);

        mSortMenuView = (LinearLayout) findViewById(R.id.llSortSelector);
        mSortTextView = (TextView) findViewById(R.id.sortTypeText);
        mSearch = (ImageView) findViewById(R.id.ivSearch);
        mSearch.setOnClickListener(this);
        mSelectView = (Button) findViewById(R.id.selectMultipleFoldersButton);
        mSelectView.setOnClickListener(this);

        // The popup is anchored to the sort selector so that it opens beneath it.
        mSortPopUpMenu = new PopupMenu(getContext(), mSortMenuView);
        mSortMenuView.setOnClickListener(this);
        // The popup item starts as weekly, which matches a header showing monthly, the default
        // that configureHeaderUI stores.
        mSortMenuText = getResources().getString(R.string.sb__weekly);
        mSortMenuDescriptionText = getResources().getString(R.string.sb__weekly_dropdown_description);
        receiptCountLabel = (TextView) findViewById(R.id.label);
        configureHeaderUI();
    }

    /**
     * The menu is cleared on every open, so that repeated taps show exactly one item. Picking the
     * item copies its text into the header and stores the matching preference, then flips the item
     * to the other option. For example, item Weekly sets the header to Weekly, stores "weekly",
     * and leaves Monthly as the next item.
     */
    private void setupCustomPopupMenu() {
        mSortPopUpMenu.getMenu().clear();
        mSortPopUpMenu.getMenu().add(Menu.NONE, 0, Menu.NONE, mSortMenuText);

        mSortPopUpMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                mSortTextView.setText(mSortMenuText);

                if (mSortMenuText.equals(getResources().getString(R.string.sb__weekly))) {
                    mSortMenuText = getResources().getString(R.string.sb__monthly);
                    mSortMenuDescriptionText = getResources().getString(R.string.sb__monthly_dropdown_description);
                    mSessionStore.setReceiptSortingPreference("weekly");
                } else {
                    mSortMenuText = getResources().getString(R.string.sb__weekly);
                    mSortMenuDescriptionText = getResources().getString(R.string.sb__weekly_dropdown_description);
                    mSessionStore.setReceiptSortingPreference("monthly");
                }

                if (mSortMenuListener != null) {
                    mSortMenuListener.onSortingChanged();
                }

                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        mSortPopUpMenu.show();
    }

    /**
     * showSearch and hideSearch are inverse forms of the same toggle; showSearch(true) and
     * hideSearch(false) both show the icon.
     */
    public void showSearch(boolean show) {
        mSearch.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void hideSearch(boolean hide) {
        mSearch.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setSortMenuListener(SortMenuListener listener) {
        mSortMenuListener = listener;
    }

    /**
     * Derives the preference from the header text rather than from the session store. Any text
     * other than the weekly string, empty text included, gives "monthly".
     */
    public String getSortPreferenceFromSBReceiptListFragment() {
        String value;

        CharSequence sortTypeTxt = mSortTextView.getText();
        String weekly = getResources().getString(R.string.sb__weekly);

        if (sortTypeTxt.equals(weekly)) {
            value = "weekly";
        } else {
            value = "monthly";
        }
        return value;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.selectMultipleFoldersButton) {
            if (mSortMenuListener != null) {
                mSortMenuListener.onSelectClicked();
            }
        } else if (id == R.id.ivSearch) {
            if (mSortMenuListener != null) {
                mSortMenuListener.onSearchClicked();
            }
        } else if (id == R.id.llSortSelector) {
            // Show the sort selection popup
            setupCustomPopupMenu();
        }
    }

    public void setReceiptCountLabel(String labelText) {
        receiptCountLabel.setVisibility(View.VISIBLE);
        receiptCountLabel.setText(labelText);
    }
    
    /**
     * sortPref must be non-null. Values other than "weekly" or "monthly", such as "none", leave
     * the header and popup unchanged. Each branch keeps the rule that the popup item is the option
     * not shown in the header.
     */
    public void setSortMenuByPreference(final String sortPref) {
        if (sortPref.equals("weekly")) {
            mSortTextView.setText(R.string.sb__weekly);
            mSortMenuText = getResources().getString(R.string.sb__monthly);
            mSortMenuDescriptionText = getResources().getString(R.string.sb__monthly_dropdown_description);
        } else if (sortPref.equals("monthly")) {
            mSortTextView.setText(R.string.sb__monthly);
            mSortMenuText = getResources().getString(R.string.sb__weekly);
            mSortMenuDescriptionText = getResources().getString(R.string.sb__weekly_dropdown_description);
        }
    }

    public void setSearchEnable(boolean enabled) {
        mSearch.setEnabled(enabled);
    }

    public void setSelectionEnable(boolean enabled) {
        mSelectView.setEnabled(enabled);
    }
}
