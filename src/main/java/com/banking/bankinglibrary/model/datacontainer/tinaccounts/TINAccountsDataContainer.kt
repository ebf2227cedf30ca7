package com.banking.bankinglibrary.model.datacontainer.tinaccounts

import app.banking.helpers2.IndexedContainerPosition
import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer
import com.banking.bankinglibrary.model.datacontainer.common.Account
import kotlin.properties.Delegates

class TINAccountsDataContainer(tinAccounts: List<TINAccount>) : BaseDataContainer() {

    private var defaultTINAccount: TINAccount? = null
    var selectedTINAccount: TINAccount? = null
        get() = field ?: defaultTINAccount
    var selectedTINAccountForPushNotification: TINAccount? = null
        get() = field ?: selectedTINAccount ?: defaultTINAccount
    var selectedTINAccountForRDC: TINAccount? = null
        get() = field ?: activeTINAccountsForRDC.firstOrNull() ?: defaultTINAccount
    var selectedTINAccountForSRT: TINAccount? = null
        get() = field ?: selectedTINAccount ?: defaultTINAccount

    /**
     * Every assignment, including the one in init, reruns update() and recomputes the active
     * lists, default and selections.
     */
    private var allTINAccounts by Delegates.observable(emptyList<TINAccount>()) { _, _, _ ->  update() } //all accounts

    var entitlements by Delegates.observable<List<TINAccountEntitlement>?>(emptyList()) { _, _, _ ->
        updateEntitlements()
    }

    var activeTINAccounts: List<TINAccount> = emptyList()
        private set //all accounts with active status, sorted by location name

    var activeTINAccountsWithoutRetailTIN: List<TINAccount> = emptyList()
        private set //all active accounts with no RetailTin

    /**
     * Shares its backing list with activeTINAccountsForRDC, so assigning either one changes both.
     */
    var activeTINAccountsForPushNotification //active accounts for PushNotification (this doesn't have anything to do with entitlements or privileges)
        get() = activeTINAccountsWithoutRetailTIN
        set(value) { activeTINAccountsWithoutRetailTIN = value }

    var activeTINAccountsForSRT //active accounts for SRT (this doesn't have anything to do with entitlements or privileges)
        get() = activeTINAccounts
        set(value) { activeTINAccounts = value }

    var activeTINAccountsForRDC //active accounts for RDC (this doesn't have anything to do with entitlements)
        get() = activeTINAccountsWithoutRetailTIN
        set(value) { activeTINAccountsWithoutRetailTIN = value }

    init {
        allTINAccounts = tinAccounts
    }

    private fun checkSelectedAccounts(){
        // contains() runs on the getter value, so a selection that fell back to a default no
        // longer active is replaced by the new default.
        if (!activeTINAccounts.contains(selectedTINAccount)) {
            selectedTINAccount = defaultTINAccount
        }
        if (!activeTINAccountsForPushNotification.contains(selectedTINAccountForPushNotification)) {
            selectedTINAccountForPushNotification = defaultTINAccount
        }
        if (!activeTINAccountsForSRT.contains(selectedTINAccountForSRT)) {
            selectedTINAccountForSRT = defaultTINAccount
        }
    }

    private fun checkSelectedRDCAccount(){
        if (!activeTINAccountsForRDC.contains(selectedTINAccountForRDC)) {
            // With no RDC-eligible account this stores null, and the getter then falls back to
            // defaultTINAccount, which may be a retail TIN.
            selectedTINAccountForRDC = activeTINAccountsForRDC.firstOrNull() // sets the first RDC account instead of the default one
        }
    }

    private fun findDefaultAccount() {
        // When several active accounts are flagged default, the last one in location-name order
        // wins; with none flagged, the first active account is used.
        val defaultAccount = activeTINAccounts.filter { it.isDefaultLocation }.lastOrNull()
        defaultTINAccount = defaultAccount ?: activeTINAccounts.firstOrNull()
    }

    internal fun update() {
        // Order matters: the default is derived from the active list, and the selection checks
        // compare against both the active lists and the default.
        updateActiveTinAccounts()
        findDefaultAccount()
        checkSelectedAccounts()
        updateEntitlements()
    }

    private fun updateEntitlementTinAccounts() {
        // Intentionally left empty
    }

    private fun updateActiveTinAccounts() {
        // Only active accounts feed every list below; inactive ones are kept only in
        // allTINAccounts.
        activeTINAccounts = allTINAccounts.filter { it.isActive }.sortedBy { it.locationName }
        activeTINAccountsWithoutRetailTIN = activeTINAccounts.filter { !it.isRetailTin }
    }

    // Clears Accounts array in every active TIN.
    fun clearAllAccountsInTins(){
        activeTINAccounts.forEach { it.clearAccounts() }
    }

    fun findOwnerTIN(acct: Account?): TINAccount? {
        if (acct == null) return null
        // Accounts with a null accounts list never match; the first active TIN holding the account
        // wins.
        return activeTINAccounts.firstOrNull { it.accounts?.contains(acct) ?: false }
    }

    internal fun updateEntitlements() {
        updateEntitlementTinAccounts()
        checkSelectedRDCAccount()
    }

    // Returns an indexed Container of the selected TIN for push notification and all possible choices for activeTINAccountsForPushNotification
    fun getSelectedTINAccountForPushNotificationIndexed(): IndexedContainerPosition<TINAccount?> {
        return IndexedContainerPosition(selectedTINAccountForPushNotification, activeTINAccountsForPushNotification)
    }

    // Returns an indexed Container of the selected TIN for RDC and all possible choices for activeTINAccountsForRDC
    fun getSelectedTINAccountForRDCIndexed(): IndexedContainerPosition<TINAccount?> {
        return IndexedContainerPosition(selectedTINAccountForRDC, activeTINAccountsForRDC)
    }

    fun getSelectedTINAccountForSRTIndexed(): IndexedContainerPosition<TINAccount?> {
        return IndexedContainerPosition(selectedTINAccountForSRT, activeTINAccountsForSRT)
    }

    // Returns an indexed Container of the selected TIN and all possible choices for activeTinAccounts

    fun getSelectedTINAccountIndexed(): IndexedContainerPosition<TINAccount?> {
        return IndexedContainerPosition(selectedTINAccount, activeTINAccounts)
    }

    fun getTINAccountByGuid(guid: String?): TINAccount? {
        // Inactive TINs are not searched, so a GUID of an inactive account returns null.
        return activeTINAccounts.filter { it.productUserGuid == guid }.firstOrNull()
    }

}
