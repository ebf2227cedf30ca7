/*
 * Builds an authorization order for an enrolled PelnoVia account from the session ids and the
 * account's own identifiers. It then submits the order through loadPelnoViaResource, handing over
 * CreateOrderSuspend's invoke as a function reference.
 */
package app.pelnovia.viewmodel

import app.banking.accounts.CreateOrderSuspend
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaOrderType
import com.banking.bankinglibrary.model.datacontainer.pelnovia.NewPelnoViaOrder

suspend fun createOrderCoroutine(pelnoViaRequestCodeViewModel: PelnoViaRequestCodeViewModel, account: PelnoViaAccount) = run {

    val userId = pelnoViaRequestCodeViewModel.sessionRepo.fiid
    val institutionUserId = pelnoViaRequestCodeViewModel.sessionRepo.currentUserId
    // The order type is always AUTHORIZATION. The account's pelnoViaCustomerId and id fill the
    // last two constructor positions, in that order.
    val newPelnoViaOrder = NewPelnoViaOrder(userId, institutionUserId, PelnoViaOrderType.AUTHORIZATION, account.pelnoViaCustomerId, account.id)
    // Goes through loadPelnoViaResource, unlike account creation, which calls the repository
    // directly.
    with(pelnoViaRequestCodeViewModel) { repository.loadPelnoViaResource(CreateOrderSuspend(repository, newPelnoViaOrder)::invoke) }

}
