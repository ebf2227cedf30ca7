/*
 * Prepares local data when a session starts: it switches the stored user, and it fires the first
 * requests for locales, client information, the current user and folders.
 */
package com.priverio.core.data

import com.priverio.core.data.provider.FolderDataProvider
import com.priverio.core.data.provider.LookupsDataProvider
import com.priverio.core.data.provider.ProviderSource
import com.priverio.core.data.provider.UserDataProvider
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.SBError
import com.priverio.rest.model.SBFolderList
import com.priverio.rest.model.SBUser

class DataInitializerImpl(
    private val folderDataProvider: FolderDataProvider,
    private val lookupsDataProvider: LookupsDataProvider,
    private val userDataProvider: UserDataProvider,
    private val sessionStore: SessionStore
) : DataInitializer {

    override fun pruneUserData(username: String) {
        // A stored identifier of null also differs, so the data is cleared on the first start too.
        // The same user keeps its data.
        if (sessionStore.userIdentifier != username) {
            sessionStore.clearUserData()
            sessionStore.userIdentifier = username
        }
    }

    override fun loadEssentialData() {
        // The four requests run independently and are not awaited, so this method returns before
        // any data arrives. Failures are silently dropped by ignore().
        lookupsDataProvider.getLocales(null)
        // Only this request names a source, API_CACHE_FALLBACK; the others use each provider's own
        // default behaviour.
        userDataProvider.getClientInformation(ProviderSource.API_CACHE_FALLBACK, ignore())
        userDataProvider.getCurrentUser(ignore<SBUser>())
        folderDataProvider.getFolders(ignore<SBFolderList>())
    }

    /** The results are kept by the providers (session store); nothing else is done with them. */
    private fun <T> ignore() = object : DataProviderCallback<T> {
        override fun onRetrieved(retrievedObject: T) {}
        override fun onFailed(error: SBError?) {}
    }

}
