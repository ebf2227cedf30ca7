/*
 * Wraps a nested cbs object with an enabled flag. A missing cbs key leaves the default CBS in
 * place, whose isEnabled reports false.
 */
package com.banking.bankinglibrary.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

public class EpoxyCBSConfiguration implements FeatureConfiguration {
    //region Private Properties
    @SerializedName("cbs")
    private CBS cbs = new CBS();
    //endregion

    //region Getters
    public CBS getCBS() {
        return cbs;
    }
    //endregion

    //region CBS
    public static class CBS {
        @SerializedName("enabled")
        private boolean mEnabled;

        public boolean isEnabled() {
            return mEnabled;
        }
    }
    //endregion
}
