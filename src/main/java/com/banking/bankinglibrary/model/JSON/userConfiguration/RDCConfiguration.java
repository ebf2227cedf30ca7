/*
 * Carries the rdc settings read from JSON: the accepted account types, two localized labels and a
 * deposit-history switch.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RDCConfiguration implements FeatureConfiguration
{

    /**
     * Raw list with no default, so it is null when the JSON omits "accountTypes".
     */
    @SerializedName("accountTypes")
    private List accountTypes;
    @SerializedName("successMessage")
    private LocalizationLabel successMessage;
    @SerializedName("endorsementInstructions")
    private LocalizationLabel endorsementInstructions;
    @SerializedName("depositHistory")
    private DepositHistory depositHistory;


    /**
     * The labels and the deposit history get defaults, so their getters return objects even when
     * the JSON leaves those keys out.
     */
    public RDCConfiguration()
    {
        successMessage = new LocalizationLabel();
        endorsementInstructions = new LocalizationLabel();
        depositHistory = new DepositHistory();
    }

    public List getAccountTypes()
    {
        return accountTypes;
    }

    public DepositHistory getDepositHistory()
    {
        return depositHistory;
    }

    public LocalizationLabel getEndorsementInstructions()
    {
        return endorsementInstructions;
    }

    public LocalizationLabel getSuccessMessage()
    {
        return successMessage;
    }

    public static class DepositHistory
    {
        /**
         * Public and unannotated, so Gson maps it under its own field name; it defaults to false.
         */
        public boolean shutOffSwitch;

        public boolean isShutOffSwitch()
        {
            return shutOffSwitch;
        }
    }

}
