package app.pelnovia.viewmodel

import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaOrder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.coroutineContext

// Emits the remaining time until the access code expires, once per second, while the job is active.
suspend fun orderExpirationCoroutine(flowCollector: FlowCollector<Long>, order: PelnoViaOrder) {
    // Deadline fixed once; each tick recomputes the remaining time from the clock so delay drift
    // does not accumulate.
    val orderExpiration = order.accessCodeExpiresTimeUtc.time
    var expiryTime = orderExpiration - System.currentTimeMillis()
    // Emits once before looping so a code that has already expired still reports 0.
    flowCollector.emit(expiryTime.coerceAtLeast(0))
    while (expiryTime > 0) {
        // Stops early when the job is cancelled or there is no Job in the context.
        if (coroutineContext[Job]?.isActive != true) return
        delay(1000)
        expiryTime = orderExpiration - System.currentTimeMillis()
        // The last emission is 0, after which the loop ends.
        flowCollector.emit(expiryTime.coerceAtLeast(0))
    }
}

// The countdown of the order as a flow, for callers that cannot run the suspend function directly.
fun orderExpirationFlow(order: PelnoViaOrder): Flow<Long> = flow { orderExpirationCoroutine(this, order) }
