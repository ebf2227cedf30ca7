/*
 * Reacts to new order results for a request-code view model by restarting that order's expiry
 * countdown, and ignores every other Resource state. On each successful order it cancels the job
 * held in the view model's expirationJob. It then launches a fresh flow in the view model's scope
 * whose emissions are written to expiryTime, and stores the new job back in the same field.
 */
package app.pelnovia.viewmodel;

import androidx.lifecycle.Observer;
import app.event.Resource;
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaOrder;
import kotlinx.coroutines.Job;

public final class OrderObserver<T> implements Observer {
    public final PelnoViaRequestCodeViewModel viewModel;

    public OrderObserver(PelnoViaRequestCodeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object obj) {
        Resource resource = (Resource) obj;
        if (resource instanceof Resource.Success) {
            PelnoViaRequestCodeViewModel model = viewModel;
            PelnoViaOrder order = (PelnoViaOrder) ((Resource.Success) resource).getData();
            // Restart the expiry countdown for the newly loaded order
            Job previousJob = model.expirationJob;
            // Cancelling first keeps an older order's countdown from writing expiryTime alongside
            // the new one; the check skips the first order, when no job exists yet.
            if (previousJob != null) {
                previousJob.cancel((java.util.concurrent.CancellationException) null);
            }
            kotlinx.coroutines.flow.Flow countdownFlow = OrderExpirationCoroutineKt.orderExpirationFlow(order);
            WatchOrderExpirationCoroutine onTick = new WatchOrderExpirationCoroutine(model, null);
            kotlinx.coroutines.flow.Flow observedFlow = kotlinx.coroutines.flow.FlowKt.onEach(countdownFlow, onTick);
            model.expirationJob = kotlinx.coroutines.flow.FlowKt.launchIn(observedFlow, model.getScope());
        }
    }

}
