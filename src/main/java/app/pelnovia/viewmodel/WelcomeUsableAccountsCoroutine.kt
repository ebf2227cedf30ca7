package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.pelnovia.PotentialPelnoViaAccount

/**
 * The institution user id is read from the session, the same as usableAccountsCoroutine.
 */
suspend fun welcomeUsableAccountsCoroutine(pelnoViaWelcomeViewModel: PelnoViaWelcomeViewModel, checkingAccounts: List<PotentialPelnoViaAccount>)
    = with(pelnoViaWelcomeViewModel) { repository.getAccountsValidForPelnoVia(userSession.institutionUserId(), checkingAccounts) }
