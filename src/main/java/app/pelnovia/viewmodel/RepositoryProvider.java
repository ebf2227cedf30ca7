/*
 * Lazily creates one PelnoViaRepository and one AccountQueries that all callers share.
 * ServiceFactory itself calls getSession, so the first getRepository call also creates the
 * session.
 */
package app.pelnovia.viewmodel;

import app.banking.accounts.AccountQueries;
import app.banking.accounts.PelnoViaRepository;
import kotlin.Lazy;

public final class RepositoryProvider {
    public static final RepositoryProvider INSTANCE = null;
    public static final Lazy repositoryLazy = kotlin.LazyKt.lazy(ServiceFactory.INSTANCE);
    public static final Lazy sessionLazy = kotlin.LazyKt.lazy(SessionFactory.INSTANCE);

    public static final PelnoViaRepository getRepository() {
        // Kotlin's lazy defaults to synchronized mode, so concurrent first calls still run the
        // factory once.
        return (PelnoViaRepository) repositoryLazy.getValue();
    }

    public static final AccountQueries getSession() {
        return (AccountQueries) sessionLazy.getValue();
    }
}
