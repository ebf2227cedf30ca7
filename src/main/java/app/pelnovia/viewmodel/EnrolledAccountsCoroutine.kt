package app.pelnovia.viewmodel

import app.banking.accounts.GetEnrolledAccountsSuspend

/**
 * Uses the session's institution user id through the shared resource loader.
 */
suspend fun enrolledAccountsCoroutine(pelnoViaViewModel: PelnoViaViewModel)
    = with(pelnoViaViewModel) { repository.loadPelnoViaResource(GetEnrolledAccountsSuspend(repository, userSession.institutionUserId())::invoke) }
