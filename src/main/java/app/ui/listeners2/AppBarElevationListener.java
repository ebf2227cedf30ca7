/*
 * Sets the app bar's elevation from the vertical scroll offset reported by a nested scroll view.
 * The bar lies flat at the top and gains elevation once content scrolls. On each scroll event the
 * listener reads the app bar from the account detail fragment and does nothing while that bar is
 * null.
 */
package app.ui.listeners2;

import androidx.core.widget.NestedScrollView;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PlatformUtils;

import com.banking.bankinglibrary.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Dynamically updates the app bar elevation when scrolling the nested scroller
 */
public final class AppBarElevationListener implements NestedScrollView.OnScrollChangeListener {
    public final AccountDetailFragment fragment;

    public AppBarElevationListener(AccountDetailFragment accountDetailFragment) {
        this.fragment = accountDetailFragment;
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        AccountDetailFragment accountDetailFragment = this.fragment;
        AppBarLayout appBarLayout = accountDetailFragment.appBarLayout;
        if (appBarLayout != null) {
            // There are three bands of scrollY: 0 gives no elevation, 1 to 39 (for example 25)
            // uses the smallest margin dimension, and 40 or more uses the very small one. Each
            // dimension is truncated to int before dpToPx converts it.
            if (scrollY == 0) {
                appBarLayout.setElevation(0.0f);
            } else if (scrollY < 40) {
                appBarLayout.setElevation(PlatformUtils.dpToPx(accountDetailFragment.getHostContext(), (int) AppUtils.getDimension(R.dimen.margin_padding_smallest)));
            } else {
                appBarLayout.setElevation(PlatformUtils.dpToPx(accountDetailFragment.getHostContext(), (int) AppUtils.getDimension(R.dimen.margin_padding_very_small)));
            }
        }
    }
}
