/*
 * Creates a PelnoVia account from an eligible account for the welcome flow, using the session's
 * fiid and current user id. It sends the request through the eligible-accounts view model's
 * repository.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaVisaInfo
import com.banking.bankinglibrary.model.datacontainer.pelnovia.NewPelnoViaAccount

/**
 * Because run yields its last expression, the function returns the repository's createAccount
 * result.
 */
suspend fun welcomeNewAccountCoroutine(pelnoViaWelcomeViewModel: PelnoViaEligibleAccountsViewModel, account: PelnoViaEligibleAccount) = run {

    val userId = pelnoViaWelcomeViewModel.sessionRepo.fiid
    val institutionUserId = pelnoViaWelcomeViewModel.sessionRepo.currentUserId
    val newPelnoViaAccount = NewPelnoViaAccount(userId, institutionUserId, account.accountNumber, PelnoViaVisaInfo("test"))
    pelnoViaWelcomeViewModel.repository.createAccount(newPelnoViaAccount)

}
