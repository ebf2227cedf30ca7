/*
 * Turns calls to the PelnoVia service into Resource results. Each public call builds the service's
 * request types from its inputs and runs the call through loadPelnoViaResource. That method first
 * lets the inherited loadApiResource catch any exception into Resource.Error. It then rewrites
 * HTTP 404 into Resource.NotFound carrying a parsed PelnoViaError, and HTTP 401 into an error
 * holding PelnoViaBadAuthException. Every other outcome is returned as loadApiResource produced
 * it.
 */
package app.banking.accounts

import com.banking.bankinglibrary.model.datacontainer.common.Account
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaBadAuthException
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaError
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaErrorCode
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaRecordNotFoundException
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaVisaInfo
import com.banking.bankinglibrary.model.datacontainer.pelnovia.NewPelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PotentialPelnoViaAccount
import com.google.gson.Gson
import app.banking.helpers.BankingHelper
import app.banking.helpers2.AppUtils
import app.event.Resource
import app.pelnovia.service.PelnoViaApi
import retrofit2.HttpException
import java.net.HttpURLConnection

class PelnoViaRepository(val pelnoViaService: PelnoViaApi) : Repository() {

    /**
     * The account's own institutionUserId addresses the request, and the single account is sent as
     * a one-element list.
     */
    suspend fun createAccount(account: NewPelnoViaAccount): Resource<List<PelnoViaAccount>> {
        return loadPelnoViaResource {
            pelnoViaService.createAccounts(account.institutionUserId, listOf(account))
        }
    }

    suspend fun getAccountsValidForPelnoVia(
        institutionUserId: String,
        accounts: List<Account>
    ): Resource<List<PelnoViaEligibleAccount>> {
        // Each Account becomes a potential account built from its helper-derived account number
        // and its routing number; the list keeps the input order and size, so an empty input sends
        // an empty list.
        val potentialAccounts = accounts.map {
            PotentialPelnoViaAccount(
                BankingHelper.getPelnoViaAccountNumber(it),
                PelnoViaVisaInfo(it.routingNumber)
            )
        }
        return loadPelnoViaResource {
            pelnoViaService.checkEligibility(
                institutionUserId,
                potentialAccounts
            )

        }
    }

    /**
     * Generic over T so every service call shares the same error mapping; the block runs once,
     * inside loadApiResource.
     */
    suspend fun <T> loadPelnoViaResource(block: suspend () -> T): Resource<T> {
        val loaded = loadApiResource(block)

        return if (loaded is Resource.Error) {
            when {
                // Only an HttpException carries a status code here; any other exception type falls
                // through to the final else unchanged.
                loaded.error is HttpException -> {
                    when {
                        loaded.error.code() == HttpURLConnection.HTTP_NOT_FOUND -> {
                            // This log entry comes on top of the one loadApiResource already wrote
                            // for the same exception.
                            AppUtils.logError(
                                "PelnoViaRepository",
                                "API resource not found, transforming to [Resource.NotFound]",
                                loaded.error
                            )

                            // The error body is read as JSON into a PelnoViaError. A missing
                            // response or body, a null parse result, or any exception while
                            // reading or parsing all lead to the UNKNOWN_NOT_FOUND fallback below.
                            val error = try {
                                loaded.error.response()?.errorBody()?.let {
                                    Gson().fromJson<PelnoViaError>(
                                        it.string(),
                                        PelnoViaErrorToken().type
                                    )
                                }
                            } catch (ignored: Exception) {
                                null
                            } ?: PelnoViaError(
                                code = PelnoViaErrorCode.UNKNOWN_NOT_FOUND,
                                message = "Unknown Error"
                            )

                            // Callers can branch on NotFound rather than Error and read the
                            // service's error code from the wrapped exception.
                            Resource.NotFound<T>(
                                error = PelnoViaRecordNotFoundException(
                                    error = error
                                )
                            )
                        }
                        // A 401 swaps the HTTP exception for PelnoViaBadAuthException, dropping
                        // the original throwable from the result.
                        loaded.error.code() == HttpURLConnection.HTTP_UNAUTHORIZED -> {
                            // The original HttpException survives only in this log entry.
                            AppUtils.logError(
                                "PelnoViaRepository",
                                "Invalid OAuth while loading API resource from repository",
                                loaded.error
                            )
                            Resource.Error<T>(error = PelnoViaBadAuthException())
                        }
                        else -> {
                            // Other status codes, for example 500, keep the original
                            // Resource.Error and its HttpException.
                            loaded
                        }
                    }
                }
                else -> {
                    loaded
                }
            }
        } else {
            // Success results pass through unchanged.
            loaded
        }
    }
}
