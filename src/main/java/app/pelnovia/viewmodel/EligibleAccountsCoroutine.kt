/*
 * Asks the request-code view model's repository which checking accounts qualify for PelnoVia,
 * using the caller's institutionUserId instead of the session's.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.common.Account

suspend fun eligibleAccountsCoroutine(pelnoViaRequestCodeViewModel: PelnoViaRequestCodeViewModel, institutionUserId: String, checkingAccounts: List<Account>)
    = with(pelnoViaRequestCodeViewModel) { repository.getAccountsValidForPelnoVia(institutionUserId, checkingAccounts) }
