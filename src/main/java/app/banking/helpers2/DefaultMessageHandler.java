/*
 * Kotlin one-argument function object that casts its argument to String, rejects null through
 * Intrinsics and otherwise discards the message.
 */
package app.banking.helpers2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DefaultMessageHandler extends Lambda implements Function1 {

    public static final DefaultMessageHandler INSTANCE = new DefaultMessageHandler();

    public DefaultMessageHandler() {
        // The 1 passed to Lambda is the function's arity, matching Function1.
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "message");
        return Unit.INSTANCE;
    }
}
