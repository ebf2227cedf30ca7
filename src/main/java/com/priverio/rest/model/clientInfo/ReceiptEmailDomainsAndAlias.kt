/*
 * One receipt email domain with its id and alias list, all of which may be absent.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class ReceiptEmailDomainsAndAlias(
        @SerializedName("emailDomain") val emailDomain: String?,
        @SerializedName("id") val id: String?,
        @SerializedName("aliases") val aliases: List<String>?
)
