/*
 * Stateless one-argument function that wraps any incoming Resource in its own new
 * SingleUseContent; INSTANCE is the one shared copy.
 */
package app.pelnovia.viewmodel;

import app.event.Resource;
import app.event.SingleUseContent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AccountsResultWrapper extends Lambda implements Function1 {
    public static final AccountsResultWrapper INSTANCE = new AccountsResultWrapper();

    public AccountsResultWrapper() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // An argument that is not a Resource fails here with ClassCastException.
        Resource resource = (Resource) obj;
        return new SingleUseContent<>(resource);
    }

}
