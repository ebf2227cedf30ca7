/*
 * Gson reads the two annotated wire strings into their constants; UNKNOWN_NOT_FOUND matches only
 * its own name.
 */
package com.banking.bankinglibrary.model.datacontainer.pelnovia

import com.google.gson.annotations.SerializedName

enum class PelnoViaErrorCode {
    @SerializedName("MCX_10021")
    CUSTOMER_NOT_FOUND,
    @SerializedName("MCX_10022")
    ACCOUNT_NOT_FOUND,
    UNKNOWN_NOT_FOUND;
}
