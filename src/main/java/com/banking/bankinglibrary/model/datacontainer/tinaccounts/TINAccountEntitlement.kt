package com.banking.bankinglibrary.model.datacontainer.tinaccounts

internal const val SSO = "sso"

/**
 * The dollar sign is escaped, so this is the literal text "$accountId", not an interpolated id.
 */
internal const val RDC_DESCRIP = "/rdc/\$accountId/manage"

data class TINAccountEntitlement(val accountId: String? = null, val actionValId: String? = null, val rsrcDescription: String? = null, val prodUserGuid: String? = null){
    /**
     * Check if the account is allowed in remote deposit
     * @return boolean: true if allow to be RDC else false
     */
    fun isAllowedRDC(): Boolean {
        // Both checks ignore case, so "SSO" also matches.
        return SSO.equals(actionValId, true) && RDC_DESCRIP.equals(rsrcDescription, true)
    }
}
