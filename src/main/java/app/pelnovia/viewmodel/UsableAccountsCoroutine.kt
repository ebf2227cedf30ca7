/*
 * Checks which checking accounts qualify for PelnoVia for the session's current user, through the
 * account list view model's repository.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.common.Account

suspend fun usableAccountsCoroutine(pelnoViaViewModel: PelnoViaAccountListViewModel, checkingAccounts: List<Account>)
    = with(pelnoViaViewModel) { repository.getAccountsValidForPelnoVia(sessionRepo.currentUserId, checkingAccounts) }
