/*
 * Declares the Retrofit endpoints for transfers, scheduled transfers, recipients, check images,
 * transaction history and pre-login configuration, each returning a Call that makes no request
 * until it is executed or enqueued. Paths that start with a slash resolve from the base URL's host
 * root, while paths without one are appended to the base URL's path, so the two groups differ only
 * if the base URL carries a path.
 */
package app.network2

import com.banking.core.models.request.ScheduleTransferRequestBody
import com.banking.core.models.request.TransferMoneyRequestBody
import com.banking.core.models.response.AccountTransactionsModel
import com.banking.core.models.response.CheckImageResponseModel
import com.banking.core.models.response.DeleteSingleRecipientResponseModel
import com.banking.core.models.response.PreLoginConfig
import com.banking.core.models.response.RecipientModel
import com.banking.core.models.response.RecipientsResponseModel
import com.banking.core.models.response.SubscriptionsModel
import com.banking.core.models.response.TransferResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BankingApi {

    //GET SCHEDULED TRANSFERS
    @GET("v1/epoxy/transfers/scheduledTransfers")
    fun getScheduledTransfers(
        @Query("pageId") recipientId: String
    ): Call<SubscriptionsModel>

    //DELETE RECIPIENT
    @DELETE("v1/epoxy/recipient")
    fun deleteRecipient(
        @Query("recipientId") recipientId: String,
        @Query("recipientAccountNumber") recipientAccountNumber: String,
        @Query("recipientNickname") recipientNickname: String,
        @Query("recipientLastname") recipientLastname: String
    ): Call<DeleteSingleRecipientResponseModel>

    //GET TRANSFER FEE
    @POST("/v1/epoxy/transfers/fee")
    fun getTransferFee(
        @Query("allowAccountsCall") allowAccountsCall: String,
        @Body transferMoney: TransferMoneyRequestBody
    ): Call<TransferResponseModel>

    //TRANSFER AN AMOUNT
    @POST("/v1/epoxy/transfers")
    fun transferMoney(
        @Query("allowAccountsCall") allowAccountsCall: String,
        @Body transferMoney: TransferMoneyRequestBody
    ): Call<TransferResponseModel>

    //SCHEDULE A TRANSFER
    @POST("/v1/epoxy/transfers/scheduledTransfers")
    fun scheduleTransfer(
        @Query("allowAccountsCall") allowAccountsCall: String,
        @Body scheduleTransferRequestBody: ScheduleTransferRequestBody
    ): Call<SubscriptionsModel>

    //UPDATE A SCHEDULED TRANSFER
    @PUT("/v1/epoxy/transfers/scheduledTransfers")
    fun updateScheduledTransfer(
        @Query("allowAccountsCall") allowAccountsCall: String,
        @Body scheduleTransferRequestBody: ScheduleTransferRequestBody
    ): Call<SubscriptionsModel>

    /**
     * All six values go out as URL-encoded query parameters; the Kotlin types are non-null, so
     * every parameter is always present.
     */
    @GET("v1/epoxy/check/image")
    fun getCheckImage(
            @Query("checkImageIdentifier") checkImageIdentifier: String,
            @Query("dateTransaction") dateTransaction: String,
            @Query("checkNumber") checkNumber: String,
            @Query("accountId") accountId: String,
            @Query("allowAccountsCall") allowAccountsCall: String,
            @Query("fiId") fiId: String
    ): Call<CheckImageResponseModel>

    /**
     * The response body is not mapped to a model; only the call's outcome reaches the caller.
     */
    @DELETE("v1/epoxy/transfers/scheduledTransfers")
    fun deleteScheduledTransfer(
            @Query("subscriptionId") subscriptionId: String): Call<Unit>

    /**
     * The date range is passed as plain strings, so their format is whatever the caller supplies.
     */
    @GET("v1/epoxy/history/transactions")
    fun getTransactions(
            @Query("accountId") accountId: String,
            @Query("dateRangeStart") dateRangeStart: String,
            @Query("dateRangeEnd") dateRangeEnd: String): Call<AccountTransactionsModel>

    /**
     * fiid is URL-encoded into the path, so fiid 123 requests /v3/fis/123/config from the host
     * root.
     */
    @GET("/v3/fis/{fiid}/config")
    fun getPreLoginConfig(@Path("fiid") fiid: String): Call<PreLoginConfig>

    /**
     * Takes no parameters, so the request carries no query string.
     */
    @GET("v1/epoxy/recipients")
    fun getRecipients(): Call<RecipientsResponseModel>

    /**
     * Same path as deleteRecipient, told apart by the HTTP method: GET here, DELETE there.
     */
    @GET("v1/epoxy/recipient")
    fun getRecipient(
        @Query("recipientId") recipientId: String
    ): Call<RecipientModel>
}
