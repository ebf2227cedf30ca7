/*
 * Response carrying only the responseId string; Moshi generates its adapter.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteSingleRecipientResponseModel(val responseId: String) : BaseResponse()
