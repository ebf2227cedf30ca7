/*
 * Handles each value emitted by an order's expiry countdown flow by writing it to the view model's
 * expiryTime. OrderObserver passes one instance to onEach. For every emission, invoke copies that
 * instance with the emitted number stored in remainingMillis, then runs its body, which completes
 * without suspending.
 */
package app.pelnovia.viewmodel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.banking.bankinglibrary.business.PelnoViaRequestCodeViewModel$watchOrderForExpiration$1", f = "PelnoViaRequestCodeViewModel.kt", l = {}, m = "invokeSuspend")
public final class WatchOrderExpirationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the emitted number as a long; each copy made by create gets its own value, so
    // emissions never share it.
    public long remainingMillis;

    public WatchOrderExpirationCoroutine(PelnoViaRequestCodeViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        WatchOrderExpirationCoroutine coroutine = new WatchOrderExpirationCoroutine(viewModel, completion);
        Number number = (Number) value;
        number.longValue();
        coroutine.remainingMillis = number.longValue();
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((WatchOrderExpirationCoroutine) (Continuation) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value carries a failure, before expiryTime is touched.
        kotlin.ResultKt.throwOnFailure(result);
        long value = remainingMillis;
        // LiveData.setValue must run on the main thread, so the scope OrderObserver launches the
        // flow in has to dispatch there.
        viewModel.expiryTime.setValue(new Long(value));
        return Unit.INSTANCE;
    }

    public final PelnoViaRequestCodeViewModel viewModel;

}
