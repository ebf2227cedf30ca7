/*
 * Immutable set of five visibility switches for an account. Two say whether summary and history
 * are enabled, and three say whether the account may appear in the summary, as a transfer
 * destination and as a transfer source.
 */
package com.di.cmf.accounts;

@SuppressWarnings("ALL")
public final class DisplayFlag {

    public final boolean mIsSummaryEnabled;

    public final boolean mIsHistoryEnabled;

    public final boolean mIsDisplayableInSummary;

    public final boolean mIsDisplayableInTransferTo;

    public final boolean mIsDisplayableInTransferFrom;

    /**
     * All five parameters are booleans, so swapping two of them compiles without error. The order
     * is summary enabled, history enabled, displayable in summary, transfer to, then transfer
     * from.
     */
    public DisplayFlag(boolean isSummaryEnabled,
                       boolean isHistoryEnabled,
                       boolean isDisplayableInSummary,
                       boolean isDisplayableInTransferTo,
                       boolean isDisplayableInTransferFrom) {
        this.mIsSummaryEnabled = isSummaryEnabled;
        this.mIsHistoryEnabled = isHistoryEnabled;
        this.mIsDisplayableInSummary = isDisplayableInSummary;
        this.mIsDisplayableInTransferTo = isDisplayableInTransferTo;
        this.mIsDisplayableInTransferFrom = isDisplayableInTransferFrom;
    }

    /**
     * The getters are listed alphabetically, not in constructor order, and each returns its field
     * unchanged.
     */
    public boolean getIsDisplayableInSummary() { return mIsDisplayableInSummary; }

    public boolean getIsDisplayableInTransferFrom() { return mIsDisplayableInTransferFrom; }

    public boolean getIsDisplayableInTransferTo() { return mIsDisplayableInTransferTo; }

    public boolean getIsHistoryEnabled() { return mIsHistoryEnabled; }

    public boolean getIsSummaryEnabled() { return mIsSummaryEnabled; }

    @Override
    public String toString() {
        // Output follows declaration order, e.g.
        // DisplayFlag{mIsSummaryEnabled=true,mIsHistoryEnabled=false,...}.
        return "DisplayFlag{" +
                "mIsSummaryEnabled=" + mIsSummaryEnabled +
                ",mIsHistoryEnabled=" + mIsHistoryEnabled +
                ",mIsDisplayableInSummary=" + mIsDisplayableInSummary +
                ",mIsDisplayableInTransferTo=" + mIsDisplayableInTransferTo +
                ",mIsDisplayableInTransferFrom=" + mIsDisplayableInTransferFrom +
                "}";
    }
}
