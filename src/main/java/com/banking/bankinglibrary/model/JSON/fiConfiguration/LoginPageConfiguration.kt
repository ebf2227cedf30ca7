/*
 * Gson-filled settings for the login page: per-locale labels, masking, remember-me and
 * show-password flags, and a list of links. Setters are private or the properties are val, so
 * values come only from the initializers or from Gson writing the fields directly. forgotLoginData
 * and registrationData are not stored; each read looks up a link in loginPageLinks by its
 * propertyName.
 */
package com.banking.bankinglibrary.model.JSON.fiConfiguration

import com.banking.bankinglibrary.model.JSON.LocalizationLabel
import com.banking.bankinglibrary.model.JSON.PageLink

import com.google.gson.annotations.SerializedName

class LoginPageConfiguration : FIConfiguration {

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("type")
    var pageType: String? = null
        private set


    @SerializedName("widgetType")
    var widgetType: String? = null
        private set

    /**
     * Login message for login page
     */
    @SerializedName("loginMessage")
    val loginMessageMap: LocalizationLabel = LocalizationLabel()

    /**
     * Login message title for login page
     */
    @SerializedName("loginMessageTitle")
    val loginMessageTitleMap: LocalizationLabel = LocalizationLabel()

    /**
     * Login message image URL for login page
     */
    @SerializedName("loginMessageImageUrl")
    var loginImageURL: String? = null
        private set

    /**
     * Like the other flags, this stays false unless the JSON sets it.
     */
    @SerializedName("isMaskLeading")
    var isMaskLeading: Boolean = false
        private set

    @SerializedName("isRememberMeEnabled")
    var isRememberMeEnabled: Boolean = false
        private set

    @SerializedName("rememberMeLinkLabel")
    val rememberMeLinkLabelMap: LocalizationLabel = LocalizationLabel()

    @SerializedName("isShowPasswordEnabled")
    var isShowPasswordEnabled: Boolean = false
        private set

    @SerializedName("loginButtonLabel")
    val loginButtonLabelsMap: LocalizationLabel = LocalizationLabel()

    @SerializedName("maskCharacter")
    var maskCharacter: String? = null
        private set

    @SerializedName("passwordLabel")
    val passwordLabelsMap: LocalizationLabel = LocalizationLabel()

    @SerializedName("userNameLabel")
    val userNameLabelMap: LocalizationLabel = LocalizationLabel()

    /**
     * Stays 0 unless the JSON supplies a value.
     */
    @SerializedName("maskCharactersLength")
    var maskCharactersLength: Int = 0
        private set

    @SerializedName("links")
    val loginPageLinks: List<PageLink> = ArrayList()

    companion object {
        // Identifies this configuration as the login page's, to be compared against a page type
        // string.
        val TYPE_OF_PAGE = "LOGIN_PAGE"
    }

    /**
     * Returns the first link whose propertyName equals pageName. If nothing matches, including
     * when the list is empty, it returns a new default PageLink instead of null.
     */
    private fun getPageLinkByType(pageName: String): PageLink {
        loginPageLinks.forEach {
            if (pageName == it.propertyName) {
                return it
            }
        }
        return PageLink()
    }

    /**
     * Scans the link list again on every read. A missing "forgottenLoginLinkLabel" entry yields a
     * default PageLink.
     */
    val forgotLoginData: PageLink
        get() = getPageLinkByType("forgottenLoginLinkLabel")

    /**
     * Like forgotLoginData, this is recomputed on each read from the "registerLinkLabel" entry.
     */
    val registrationData: PageLink
        get() = getPageLinkByType("registerLinkLabel")
}
