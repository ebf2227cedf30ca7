/*
 * Creates a PelnoVia account for an eligible account through the account list view model's
 * repository. The request uses the session's fiid, the current user id and the account number.
 */
package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaVisaInfo
import com.banking.bankinglibrary.model.datacontainer.pelnovia.NewPelnoViaAccount

suspend fun newAccountCoroutine(pelnoViaViewModel: PelnoViaAccountListViewModel, account: PelnoViaEligibleAccount) = run {

    val userId = pelnoViaViewModel.sessionRepo.fiid
    val institutionUserId = pelnoViaViewModel.sessionRepo.currentUserId
    // Unlike the other account-creation helpers, this one puts the account's routing number into
    // the visa info.
    val newPelnoViaAccount = NewPelnoViaAccount(userId, institutionUserId, account.accountNumber, PelnoViaVisaInfo(account.additionalInfo.routingNumber))
    pelnoViaViewModel.repository.createAccount(newPelnoViaAccount)

}
