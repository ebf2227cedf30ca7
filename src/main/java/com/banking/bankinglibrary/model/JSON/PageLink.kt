package com.banking.bankinglibrary.model.JSON

import com.google.gson.annotations.SerializedName

/**
 * Data container class for a page link with its property name, label and link
 */
class PageLink {
    @SerializedName("propertyName")
    var propertyName: String? = null
    @SerializedName("label")
    var LoginPageLinkLabel: LocalizationLabel? = null
    @SerializedName("link")
    var link: String? = null

    companion object {
        /**
         * Values expected in propertyName to tell the forgotten-login link from the registration
         * link.
         */
        const val FORGOT_LOGIN_PAGE_NAME = "forgottenLoginLinkLabel"
        const val REGISTRATION_PAGE_NAME = "registerLinkLabel"
    }
}
