package com.di.cmf.accounts;

/**
 * Class used to hold all Accounts considerations.
 */
public final class AccountConfig {
    /**
     * All three flags are final and set only in the constructor, so one instance's settings never
     * change after it is built.
     */
    public final boolean mMaskAccountNumbers;
    public final boolean mHideMemberNumber;
    public final boolean mUseTotalTransferCountForRegD;

    /**
     * Create a new instance of AccountConfig with the provided settings.
     *
     * @param maskAccountNumbers      Flag indicating if account numbers should be masked
     * @param hideMemberNumber        Flag indicating if member number should be hidden
     * @param useTotalTransferCountForRegD Flag indicating if total transfer count should be used
     */
    public AccountConfig(final boolean maskAccountNumbers, final boolean hideMemberNumber,
                         final boolean useTotalTransferCountForRegD) {
        // Arguments are stored exactly as passed. Nothing combines or overrides them.
        mMaskAccountNumbers = maskAccountNumbers;
        mHideMemberNumber = hideMemberNumber;
        mUseTotalTransferCountForRegD = useTotalTransferCountForRegD;
    }

    /**
     * Retrieves flag indicating if member number should be hidden.
     *
     * @return True if member number should be hidden
     */
    public boolean getHideMemberNumber() {
        return mHideMemberNumber;
    }

    /**
     * Retrieves flag indicating if account numbers should be masked.
     *
     * @return True if account numbers should be masked
     */
    public boolean getMaskAccountNumbers() {
        return mMaskAccountNumbers;
    }

    /**
     * Retrieves flag indicating if total transfer count should be used in application.
     *
     * @return True if total transfer count should be used
     */
    public boolean getUseTotalTransferCountForRegD() {
        return mUseTotalTransferCountForRegD;
    }

    /**
     * Prints all three flags in field order so logs show the full configuration.
     */
    @Override
    public String toString() {
        return "AccountConfig{" + "mMaskAccountNumbers=" + mMaskAccountNumbers + "," +
                "mHideMemberNumber=" + mHideMemberNumber + "," +
                "mUseTotalTransferCountForRegD=" + mUseTotalTransferCountForRegD + "}";
    }
}
