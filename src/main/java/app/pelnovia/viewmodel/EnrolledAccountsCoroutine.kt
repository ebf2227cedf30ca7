/*
 * Loads the session user's enrolled PelnoVia accounts through loadPelnoViaResource, using
 * GetEnrolledAccountsSuspend's invoke.
 */
package app.pelnovia.viewmodel

import app.banking.accounts.GetEnrolledAccountsSuspend

suspend fun enrolledAccountsCoroutine(pelnoViaViewModel: PelnoViaAccountListViewModel)
    = with(pelnoViaViewModel) { repository.loadPelnoViaResource(GetEnrolledAccountsSuspend(repository, sessionRepo.currentUserId)::invoke) }
