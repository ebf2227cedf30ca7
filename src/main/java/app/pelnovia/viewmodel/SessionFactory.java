/*
 * Zero-argument function that returns a new AccountQueries on every call. RepositoryProvider's
 * lazy holder calls it once, so a single instance is shared.
 */
package app.pelnovia.viewmodel;

import app.banking.accounts.AccountQueries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionFactory extends Lambda implements Function0 {
    public static final SessionFactory INSTANCE = new SessionFactory();

    public SessionFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new AccountQueries();
    }
}
