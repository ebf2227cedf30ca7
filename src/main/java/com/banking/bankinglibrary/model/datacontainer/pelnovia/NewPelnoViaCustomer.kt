/*
 * Holds two identifiers that Moshi reads and writes through NewPelnoViaCustomerJsonAdapter.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewPelnoViaCustomer(
  val institutionId: String,
  val institutionUserId: String,
)
