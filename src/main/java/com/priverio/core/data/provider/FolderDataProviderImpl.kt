/*
 * Wraps FoldersApi calls in DataProviderUtils.queueAndUiNotify and adapts their replies. Reads,
 * deletes and receipt moves pass the listener straight through, while create and update turn a raw
 * JsonObject reply back into the caller's SBFolder. createAndGetFolder chains a create and then a
 * fetch, so its listener hears exactly once: after both calls succeed, or as soon as either fails.
 */
package com.priverio.core.data.provider

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.priverio.core.data.DataProviderCallback
import com.priverio.core.persistence.session.SessionStore
import com.priverio.rest.SBError
import com.priverio.rest.api.FoldersApi
import com.priverio.rest.model.SBFolder
import com.priverio.rest.model.SBFolderList

class FolderDataProviderImpl(
    context: Context,
    private val foldersApi: FoldersApi,
    private val sessionStore: SessionStore
) : FolderDataProvider {
    private val appContext = context.applicationContext ?: context

    override fun getFolders(listener: DataProviderCallback<SBFolderList>) {
        DataProviderUtils.queueAndUiNotify(foldersApi.getFolders(), listener)
    }

    override fun getFolder(folderId: String, listener: DataProviderCallback<SBFolder>) {
        DataProviderUtils.queueAndUiNotify(foldersApi.getFolder(folderId), listener)
    }

    override fun createFolder(folder: SBFolder, listener: DataProviderCallback<SBFolder>) {
        DataProviderUtils.queueAndUiNotify(foldersApi.createFolder(folder), object : DataProviderCallback<JsonObject> {
            override fun onRetrieved(retrievedObject: JsonObject) {
                // The id must be a JSON primitive. A missing id, JSON null, or an object or array
                // value all take the parse-error branch, so onRetrieved never receives a folder
                // without an id.
                val id = retrievedObject.get("id")?.takeIf { it.isJsonPrimitive }?.asString
                if (id == null) {
                    listener.onFailed(SBError(SBError.PARSE_ERROR, "Null object in json response."))
                } else {
                    // The caller's own folder instance is mutated and returned, so after success
                    // the object that was passed in carries the server id.
                    folder.id = id
                    listener.onRetrieved(folder)
                }
            }

            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    override fun createAndGetFolder(folder: SBFolder, listener: DataProviderCallback<SBFolder>) {
        createFolder(folder, object : DataProviderCallback<SBFolder> {
            override fun onRetrieved(retrievedObject: SBFolder) {
                // This second request means the listener finally receives the server's copy of the
                // folder, not the local object.
                getFolder(retrievedObject.id, listener)
            }

            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    override fun updateFolder(folderId: String, folder: SBFolder, listener: DataProviderCallback<SBFolder>) {
        DataProviderUtils.queueAndUiNotify(foldersApi.updateFolder(folderId, folder), object : DataProviderCallback<JsonObject> {
            override fun onRetrieved(retrievedObject: JsonObject) {
                // The reply body is ignored and the passed-in folder is handed back as it is.
                // folderId is not copied onto it.
                listener.onRetrieved(folder)
            }

            override fun onFailed(error: SBError) {
                listener.onFailed(error)
            }
        })
    }

    override fun deleteFolder(folderId: String, deleteReceipts: Boolean, listener: DataProviderCallback<JsonObject>) {
        DataProviderUtils.queueAndUiNotify(foldersApi.deleteFolder(folderId, deleteReceipts), listener)
    }

    override fun addReceiptsToFolder(folderId: String, receiptIds: List<String>, listener: DataProviderCallback<JsonObject>) {
        DataProviderUtils.queueAndUiNotify(foldersApi.addReceipts(folderId, receiptIdsBody(receiptIds)), listener)
    }

    override fun removeReceiptsFromFolder(folderId: String, receiptIds: List<String>, listener: DataProviderCallback<JsonObject>) {
        DataProviderUtils.queueAndUiNotify(foldersApi.removeReceipts(folderId, receiptIdsBody(receiptIds)), listener)
    }

    /**
     * Builds {"receiptIds": [...]} in list order. An empty list sends an empty array.
     */
    private fun receiptIdsBody(receiptIds: List<String>) = JsonObject().apply {
        add("receiptIds", JsonArray().apply { receiptIds.forEach { add(it) } })
    }
}
