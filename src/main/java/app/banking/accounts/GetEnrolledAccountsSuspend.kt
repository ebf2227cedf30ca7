/*
 * Wraps the service's getAccounts call for one user as a suspendable invocation.
 */
package app.banking.accounts

class GetEnrolledAccountsSuspend(
    private val repository: PelnoViaRepository,
    private val userId: String
) {
    suspend operator fun invoke() = repository.pelnoViaService.getAccounts(userId)
}
