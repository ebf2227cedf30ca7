package com.priverio.core.data.provider

import com.google.gson.JsonObject
import com.priverio.core.data.DataProviderCallback
import com.priverio.rest.model.SBFolder
import com.priverio.rest.model.SBFolderList

/** The user's receipt folders on the server. */
interface FolderDataProvider {
    fun getFolders(listener: DataProviderCallback<SBFolderList>)
    fun getFolder(folderId: String, listener: DataProviderCallback<SBFolder>)
    /** Creates the folder; the listener gets it back with its new id. */
    fun createFolder(folder: SBFolder, listener: DataProviderCallback<SBFolder>)
    /** Creates the folder and answers the folder as the server now has it. */
    fun createAndGetFolder(folder: SBFolder, listener: DataProviderCallback<SBFolder>)
    /**
     * The listener gets back the folder that was passed in, not the server's copy.
     */
    fun updateFolder(folderId: String, folder: SBFolder, listener: DataProviderCallback<SBFolder>)
    /**
     * deleteReceipts decides whether the folder's receipts are deleted along with it.
     */
    fun deleteFolder(folderId: String, deleteReceipts: Boolean, listener: DataProviderCallback<JsonObject>)
    /**
     * Receipt ids go in one JSON body; an empty list still sends a request.
     */
    fun addReceiptsToFolder(folderId: String, receiptIds: List<String>, listener: DataProviderCallback<JsonObject>)
    fun removeReceiptsFromFolder(folderId: String, receiptIds: List<String>, listener: DataProviderCallback<JsonObject>)
}
