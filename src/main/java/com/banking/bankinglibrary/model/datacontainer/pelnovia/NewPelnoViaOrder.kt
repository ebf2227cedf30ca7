/*
 * Order request naming an order type plus the customer and account identifiers it applies to.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewPelnoViaOrder(
  val institutionId: String,
  val institutionUserId: String,
  val orderType: PelnoViaOrderType,
  val pelnoViaCustomerId: String,
  val pelnoViaAccountId: String,
)
