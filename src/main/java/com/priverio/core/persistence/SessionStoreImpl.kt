/*
 * Implements SessionStore by sending each value to one of three KeyValueStores. Tokens, the user
 * identifier and the access id go to the secure store. Sorting preferences and the SDK
 * configuration go to the config store. Client information, locales and the receipt email go to
 * the user store. Client information and the SDK configuration are also held in volatile fields,
 * filled on the first successful read and replaced on every set.
 */
package com.priverio.core.persistence

import com.priverio.core.configuration.FunctionalConfiguration
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.model.SBLocales
import com.priverio.rest.model.clientInfo.ClientInformation

/**
 * Session values split over three stores: the configuration store (plain), the secure store
 * (tokens, ids) and the user store (data fetched for the user). Values are cached in memory.
 */
class SessionStoreImpl(
    private val configStore: KeyValueStore,
    private val secureStore: KeyValueStore,
    private val userStore: KeyValueStore
) : SessionStore {
    /**
     * Volatile, so a value set on one thread is seen by readers on other threads without locking.
     */
    @Volatile private var sdkConfigurationCache: FunctionalConfiguration? = null
    @Volatile private var clientInformationCache: ClientInformation? = null

    override fun getAccessToken(): String? = secureStore.getString(KEY_ACCESS_TOKEN)
    override fun setAccessToken(accessToken: String?) = secureStore.putString(KEY_ACCESS_TOKEN, accessToken)

    override fun getClientToken(): String? = secureStore.getString(KEY_CLIENT_TOKEN)
    override fun setClientToken(clientToken: String?) = secureStore.putString(KEY_CLIENT_TOKEN, clientToken)

    override fun getUserIdentifier(): String? = secureStore.getString(KEY_USER_IDENTIFIER)
    override fun setUserIdentifier(userIdentifier: String?) = secureStore.putString(KEY_USER_IDENTIFIER, userIdentifier)

    override fun getAccessId(): String? = secureStore.getString(KEY_ACCESS_ID)
    override fun setAccessId(accessId: String?) = secureStore.putString(KEY_ACCESS_ID, accessId)

    /**
     * Returns the cached object, or else decodes it from the user store and caches it. A missing
     * or unparseable entry returns null and leaves the cache empty, so the next call reads the
     * store again.
     */
    override fun getClientInformation(): ClientInformation? =
        clientInformationCache ?: userStore.getObject(KEY_CLIENT_INFORMATION, ClientInformation::class.java)
            ?.also { clientInformationCache = it }

    override fun setClientInformation(clientInformation: ClientInformation?) {
        clientInformationCache = clientInformation
        userStore.putObject(KEY_CLIENT_INFORMATION, clientInformation)
    }

    /**
     * Works like client information but never returns null: when nothing is stored, each call
     * returns a new default FunctionalConfiguration, and that default is not cached.
     */
    override fun getSdkConfiguration(): FunctionalConfiguration =
        sdkConfigurationCache
            ?: configStore.getObject(KEY_SDK_CONFIGURATION, FunctionalConfiguration::class.java)
                ?.also { sdkConfigurationCache = it }
            ?: FunctionalConfiguration()

    /**
     * Null clears the cache and is passed on to putString as null.
     */
    override fun setSdkConfiguration(configuration: FunctionalConfiguration?) {
        sdkConfigurationCache = configuration
        configStore.putObject(KEY_SDK_CONFIGURATION, configuration)
    }

    override fun getReceiptSortingPreference(): String? = configStore.getString(KEY_RECEIPT_SORTING)
    override fun setReceiptSortingPreference(preference: String?) = configStore.putString(KEY_RECEIPT_SORTING, preference)

    /**
     * Falls back to "date" when nothing is stored, which includes after clearUserData removes the
     * key.
     */
    override fun getFoldersSortingPreference(): String =
        configStore.getString(KEY_FOLDER_SORTING) ?: DEFAULT_FOLDER_SORTING
    override fun setFoldersSortingPreference(preference: String?) = configStore.putString(KEY_FOLDER_SORTING, preference)

    override fun getSupportedLocales(): SBLocales? = userStore.getObject(KEY_SUPPORTED_LOCALES, SBLocales::class.java)
    override fun setSupportedLocales(locales: SBLocales?) = userStore.putObject(KEY_SUPPORTED_LOCALES, locales)

    override fun getReceiptEmail(): String? = userStore.getString(KEY_RECEIPT_EMAIL)
    override fun setReceiptEmail(receiptEmail: String?) = userStore.putString(KEY_RECEIPT_EMAIL, receiptEmail)

    /**
     * Clears the whole user store but removes only the access id from the secure store, so both
     * tokens and the user identifier stay. The SDK configuration and its cache are also kept.
     */
    override fun clearUserData() {
        clientInformationCache = null
        userStore.clear()
        secureStore.putString(KEY_ACCESS_ID, null)
        configStore.putString(KEY_RECEIPT_SORTING, null)
        configStore.putString(KEY_FOLDER_SORTING, null)
    }

    private companion object {
        const val KEY_ACCESS_TOKEN = "accessToken"
        const val KEY_CLIENT_TOKEN = "clientToken"
        const val KEY_USER_IDENTIFIER = "userIdentifier"
        const val KEY_ACCESS_ID = "accessId"
        const val KEY_CLIENT_INFORMATION = "clientInformation"
        const val KEY_SDK_CONFIGURATION = "sdkConfiguration"
        const val KEY_RECEIPT_SORTING = "receiptSortingPreference"
        const val KEY_FOLDER_SORTING = "foldersSortingPreference"
        const val KEY_SUPPORTED_LOCALES = "supportedLocales"
        const val KEY_RECEIPT_EMAIL = "receiptEmail"
        const val DEFAULT_FOLDER_SORTING = "date"
    }
}
