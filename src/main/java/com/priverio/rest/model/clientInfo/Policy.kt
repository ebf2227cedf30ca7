/*
 * One policy entry: its client info, optional feature options and optional receipt email domain
 * aliases.
 */
package com.priverio.rest.model.clientInfo

import com.google.gson.annotations.SerializedName

data class Policy(
        @SerializedName("clientInfo") val clientInfo: ClientInfo,
        @SerializedName("featureOptions") val featureOptions: FeatureOptions?,
        @SerializedName("receiptEmailDomainsAndAliases") val receiptEmailDomainsAndAliases: List<ReceiptEmailDomainsAndAlias>?
)
