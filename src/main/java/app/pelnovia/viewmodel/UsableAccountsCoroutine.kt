package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.pelnovia.PotentialPelnoViaAccount

/**
 * The institution user id is read from the session, not passed by the caller.
 */
suspend fun usableAccountsCoroutine(pelnoViaViewModel: PelnoViaViewModel, checkingAccounts: List<PotentialPelnoViaAccount>)
    = with(pelnoViaViewModel) { repository.getAccountsValidForPelnoVia(userSession.institutionUserId(), checkingAccounts) }
