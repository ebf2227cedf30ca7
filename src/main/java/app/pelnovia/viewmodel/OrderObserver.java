package app.pelnovia.viewmodel;

import androidx.lifecycle.Observer;
import app.event.Resource;
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaOrder;
import kotlinx.coroutines.Job;

/**
 * Restarts the expiry countdown each time a loaded order arrives; loading and error resources
 * leave any running countdown untouched.
 */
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
            PelnoViaOrder order = (PelnoViaOrder) ((Resource.Success) resource).data;
            // Restart the expiry countdown for the newly loaded order
            Job previousJob = model.expirationJob;
            // Cancels the old countdown first so two timers never write to expiryTime at once.
            if (previousJob != null) {
                f.a.a.a.v0.m.k1.c.p(previousJob, null, 1, null);
            }
            OrderExpirationCoroutine countdown = new OrderExpirationCoroutine(order, null);
            p.a.e2.f_2 countdownFlow = new p.a.e2.f_2<>(countdown);
            WatchOrderExpirationCoroutine onTick = new WatchOrderExpirationCoroutine(model, null);
            p.a.e2.e observedFlow = new p.a.e2.e(countdownFlow, onTick);
            // The new job runs in the view model's scope, so it stops when that scope is
            // cancelled.
            model.expirationJob = f.a.a.a.v0.m.k1.c.n0(model.scope, null, 0, new p.a.e2.d(observedFlow, null), 3, null);
        }
    }

}
