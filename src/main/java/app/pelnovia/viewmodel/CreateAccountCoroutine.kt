/*
 * Builds a new PelnoVia account request from the session's fiid, the session's current user id and
 * the eligible account's number. It then passes the request to the account view model's PelnoVia
 * repository.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaVisaInfo
import com.banking.bankinglibrary.model.datacontainer.pelnovia.NewPelnoViaAccount

suspend fun createAccountCoroutine(pelnoViaAccountsViewModel: PelnoViaAccountsViewModel, account: PelnoViaEligibleAccount) = run {

    val userId = pelnoViaAccountsViewModel.sessionRepo.fiid
    val institutionUserId = pelnoViaAccountsViewModel.sessionRepo.currentUserId
    val newPelnoViaAccount = NewPelnoViaAccount(userId, institutionUserId, account.accountNumber, PelnoViaVisaInfo("test"))
    // Because run yields its last expression, the function returns whatever createAccount returns.
    pelnoViaAccountsViewModel.pelnoViaRepo.createAccount(newPelnoViaAccount)

}
