package app.banking.accounts

import com.banking.bankinglibrary.model.datacontainer.pelnovia.NewPelnoViaOrder

class CreateOrderSuspend(
    private val repository: PelnoViaRepository,
    private val order: NewPelnoViaOrder
) {
    /**
     * Calls the service directly, bypassing loadPelnoViaResource, so failures are thrown rather
     * than wrapped in a Resource.
     */
    suspend operator fun invoke() = repository.pelnoViaService.createOrder(order)
}
