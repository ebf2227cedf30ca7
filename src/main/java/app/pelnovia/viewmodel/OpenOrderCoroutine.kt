/*
 * Fetches one account's open order through loadPelnoViaResource, using GetOpenOrderSuspend's
 * invoke as the loader.
 */
package app.pelnovia.viewmodel

import app.banking.accounts.GetOpenOrderSuspend

suspend fun openOrderCoroutine(pelnoViaRequestCodeViewModel: PelnoViaRequestCodeViewModel, accountId: String)
    = with(pelnoViaRequestCodeViewModel) { repository.loadPelnoViaResource(GetOpenOrderSuspend(repository, accountId)::invoke) }
