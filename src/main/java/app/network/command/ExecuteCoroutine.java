package app.network.command;

import f.Unit;

import f.w.Continuation;
import f.w.k.a.DebugMetadata;
import f.w.k.a.i_2;

import f.z.b.Function2;
import f.z.c.Intrinsics;

@DebugMetadata(c = "com.banking.core.commands.BaseNetworkCommand$execute$1", f = "BaseNetworkCommand.kt", l = {}, m = "invokeSuspend")
public final class ExecuteCoroutine extends i_2 implements Function2 {
    public final BaseNetworkCommand command;

    public ExecuteCoroutine(BaseNetworkCommand baseNetworkCommand, Continuation completion) {
        super(2, completion);
        this.command = baseNetworkCommand;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.f(completion, "completion");
        // Every invocation builds a fresh instance bound to the same command.
        return new ExecuteCoroutine(this.command, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation<?> continuation = (Continuation<?>) completion;
        Intrinsics.f(continuation, "completion");
        return ((ExecuteCoroutine) create(scope, continuation)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws if the previous step resumed with a failure, before execute() runs.
        j.n.a.w.l.c.y3(obj);
        this.command.execute();
        return Unit.a;
    }
}
