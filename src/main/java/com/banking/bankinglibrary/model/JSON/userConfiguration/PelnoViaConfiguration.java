/*
 * Holds an enabled flag and a nested withdrawal limit read from JSON. Missing keys leave enabled
 * false and a default WithdrawalAmount in place.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

public class PelnoViaConfiguration implements FeatureConfiguration {
    //region Private Properties
    @SerializedName("enabled")
    private boolean enabled;
    @SerializedName("withdrawalAmount")
    private WithdrawalAmount withdrawalAmount = new WithdrawalAmount();
    //endregion

    //region Getters
    public boolean isEnabled() {
        return enabled;
    }

    public WithdrawalAmount getWithdrawalAmount() {
        return withdrawalAmount;
    }
    //endregion

    //region Withdrawal Amount
    public static class WithdrawalAmount {
        /**
         * Whole-number maximum, 0 when the key is absent.
         */
        @SerializedName("maximum")
        private int maximum;

        public int getMaximum() {
            return maximum;
        }
    }
    //endregion
}
