/*
 * Coroutine body that BaseNetworkCommand.startRequest launches. create builds a fresh instance
 * bound to the completion, invoke runs it, and invokeSuspend calls the command's execute() once
 * without ever suspending.
 */
package app.network.command;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.banking.core.commands.BaseNetworkCommand$execute$1", f = "BaseNetworkCommand.kt", l = {}, m = "invokeSuspend")
public final class ExecuteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseNetworkCommand command;

    public ExecuteCoroutine(BaseNetworkCommand baseNetworkCommand, Continuation completion) {
        super(2, completion);
        this.command = baseNetworkCommand;
    }

    // The coroutine machinery passes the receiver scope here, which is ignored; each start gets
    // its own instance holding the same command.
    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        return (Continuation<Unit>) (Continuation) new ExecuteCoroutine(this.command, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation<?> continuation = (Continuation<?>) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        return ((ExecuteCoroutine) (Continuation) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, so execute() runs only on a normal
        // start.
        kotlin.ResultKt.throwOnFailure(obj);
        this.command.execute();
        return Unit.INSTANCE;
    }
}
