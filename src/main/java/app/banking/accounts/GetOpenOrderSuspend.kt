/*
 * Fetches the user's OPEN orders from the service and returns the first one, or null when none
 * come back.
 */
package app.banking.accounts

import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaOrderStatus

class GetOpenOrderSuspend(
    private val repository: PelnoViaRepository,
    private val userId: String
) {
    suspend operator fun invoke() =
        repository.pelnoViaService.getOrders(userId, PelnoViaOrderStatus.OPEN).firstOrNull()
}
