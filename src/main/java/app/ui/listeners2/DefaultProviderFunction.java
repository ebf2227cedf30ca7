/*
 * A shared, stateless Kotlin zero-argument function whose invoke does nothing and returns Unit,
 * for use where a no-op Function0 is expected.
 */
package app.ui.listeners2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DefaultProviderFunction extends Lambda implements Function0 {
    public static final DefaultProviderFunction INSTANCE = new DefaultProviderFunction();

    public DefaultProviderFunction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
