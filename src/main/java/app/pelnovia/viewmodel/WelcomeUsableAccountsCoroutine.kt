/*
 * Checks which checking accounts qualify for PelnoVia for the session's current user, through the
 * eligible-accounts view model's repository.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.common.Account

suspend fun welcomeUsableAccountsCoroutine(pelnoViaWelcomeViewModel: PelnoViaEligibleAccountsViewModel, checkingAccounts: List<Account>)
    = with(pelnoViaWelcomeViewModel) { repository.getAccountsValidForPelnoVia(sessionRepo.currentUserId, checkingAccounts) }
