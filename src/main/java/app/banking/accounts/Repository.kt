/*
 * Runs a suspending call and returns Resource.Success with its value, or logs under the runtime
 * subclass name and returns Resource.Error for any thrown Exception.
 */
package app.banking.accounts

import app.banking.helpers2.AppUtils
import app.event.Resource

open class Repository {

    protected val tag: String = this::class.java.simpleName

    suspend fun <T> loadApiResource(block: suspend () -> T): Resource<T> {
        return try {
            Resource.Success(data = block())
        } catch (e: Exception) {
            AppUtils.logError(tag, "Error while loading API resource from repository", e)
            Resource.Error(error = e)
        }
    }
}
