/*
 * Supplies the fragments and tab titles for a receipt detail pager: one page when the receipt is
 * not enhanced and two otherwise. getItem and getPageTitle both map a page position to a
 * ReceiptDetailTabs constant by ordinal, so the order of the enum constants is the order of the
 * pages.
 */
package com.priverio.ui.receipt.controllers.detail;

import android.content.Context;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.ui.R;

import androidx.fragment.app.FragmentStatePagerAdapter;

import javax.inject.Inject;

public class ReceiptDetailPagerAdapter extends FragmentStatePagerAdapter {

    private boolean mIsEnhanced;
    private Resources mResources;
    private String mReceiptId;

    @Inject
    public AnalyticsTracker mAnalyticsTracker;

    /**
     * Position 0 is TAB_ORIGINAL and position 1 is TAB_ENHANCED, so reordering the constants swaps
     * both the fragments and their titles.
     */
    public enum ReceiptDetailTabs {
        TAB_ORIGINAL,
        TAB_ENHANCED
    }

    public ReceiptDetailPagerAdapter(Context context, boolean enhanced, FragmentManager fragmentManager,
                                      String receiptId) {
        super(fragmentManager);
        // Keeps the application context's resources rather than the context that was passed in.
        mResources = context.getApplicationContext().getResources();
        mIsEnhanced = enhanced;
        mReceiptId = receiptId;
    }

    @Override
    public int getCount() {
        if (mIsEnhanced) {
            // Two, one per enum constant; when the receipt is not enhanced, only position 0, the
            // original, is shown.
            return ReceiptDetailTabs.values().length;
        }
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the enum's range throws ArrayIndexOutOfBoundsException here, before
        // any case is reached.
        switch (ReceiptDetailTabs.values()[position]) {
            case TAB_ORIGINAL:
                // The second argument is false when an enhanced tab is also present and true when
                // the original is the only page.
                if (mIsEnhanced) {
                    return OriginalReceiptFragment.newInstance(mReceiptId, false);
                } else {
                    return OriginalReceiptFragment.newInstance(mReceiptId, true);
                }
            case TAB_ENHANCED:
                return EnhancedReceiptFragment.generateIntent(mReceiptId);
            default:
                throw new IllegalStateException(
                        new StringBuilder("No valid item position for ")
                                .append(ReceiptDetailPagerAdapter.class.getSimpleName()).toString());

        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (ReceiptDetailTabs.values()[position]) {
            case TAB_ORIGINAL:
                return mResources.getString(R.string.sb__original_receipt);
            case TAB_ENHANCED:
                return mResources.getString(R.string.sb__enhanced_receipt);
            default:
                return null;
        }
    }

}
