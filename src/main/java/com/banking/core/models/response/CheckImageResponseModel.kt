/*
 * Response wrapping a nested object with nullable front and back image strings; Moshi generates
 * its adapter.
 */
package com.banking.core.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckImageResponseModel(
        val checkImageResponse: CheckImageResponse
) : BaseResponse() {
    data class CheckImageResponse(
            val chkImageFront: String?,
            val chkImageBack: String?
    )
}
