package com.priverio.core.data.provider

import com.google.gson.JsonObject
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.data.model.EmailAvailablePojo
import com.priverio.rest.model.SBUser
import com.priverio.rest.model.clientInfo.ClientInformation

/** The signed-in user and the client's configuration. */
interface UserDataProvider {
    fun getCurrentUser(listener: DataProviderCallback<SBUser>)
    /**
     * CACHE answers from the stored value only. API_CACHE_FALLBACK returns the stored value when
     * the request fails.
     */
    fun getClientInformation(source: ProviderSource, listener: DataProviderCallback<ClientInformation>)
    /** A tip text to show while a receipt is processed. */
    fun getTips(listener: DataProviderCallback<String>)
    /** The user's receipt tags. */
    fun getTags(listener: DataProviderCallback<List<String>>)
    /**
     * On success the new address becomes the session's receipt email.
     */
    fun updateEmailReceipt(email: String, listener: DataProviderCallback<JsonObject>)
    fun checkEmailAvailability(email: String, listener: DataProviderCallback<EmailAvailablePojo>)
}
