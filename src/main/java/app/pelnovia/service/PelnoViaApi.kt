/*
 * Declares the Retrofit interface for the PelnoVia account and order endpoints. Each method is a
 * suspend function: Retrofit builds the request from the annotations and decodes the response body
 * into the declared return type. Every call except order creation is scoped by an
 * institutionUserId query parameter. Order creation carries all its data in the request body.
 */
package app.pelnovia.service

import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaEligibleAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaOrder
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PelnoViaOrderStatus
import com.banking.bankinglibrary.model.datacontainer.pelnovia.NewPelnoViaAccount
import com.banking.bankinglibrary.model.datacontainer.pelnovia.NewPelnoViaOrder
import com.banking.bankinglibrary.model.datacontainer.pelnovia.PotentialPelnoViaAccount
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface PelnoViaApi {

    @GET("/pelnovia-accounts")
    suspend fun getAccounts(@Query("institutionUserId") institutionUserId: String): List<PelnoViaAccount>

    /**
     * The provisional=true flag is fixed in the path, and Retrofit appends institutionUserId after
     * it. It shares its path with account creation but uses POST.
     */
    @POST("/pelnovia-accounts?provisional=true")
    suspend fun checkEligibility(@Query("institutionUserId") institutionUserId: String, @Body checkingAccounts: List<PotentialPelnoViaAccount>): List<PelnoViaEligibleAccount>

    /**
     * Same path as getAccounts, but it uses PUT with a list body and returns the resulting
     * accounts.
     */
    @PUT("/pelnovia-accounts")
    suspend fun createAccounts(@Query("institutionUserId") institutionUserId: String, @Body accounts: List<NewPelnoViaAccount>): List<PelnoViaAccount>

    /**
     * Retrofit turns orderStatus into the query string value through its string conversion, which
     * is toString by default.
     */
    @GET("/pelnovia-orders")
    suspend fun getOrders(@Query("institutionUserId") institutionUserId: String, @Query("orderStatus") orderStatus: PelnoViaOrderStatus): List<PelnoViaOrder>

    @POST("/pelnovia-orders")
    suspend fun createOrder(@Body newPelnoViaOrder: NewPelnoViaOrder): PelnoViaOrder
}
