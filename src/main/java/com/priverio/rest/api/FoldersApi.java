/*
 * Declares the Retrofit calls for folders: listing them, reading, creating, updating and deleting
 * one, and adding or removing receipts in a folder. Each method returns a RequestCall that
 * Retrofit builds from its annotations.
 */
package com.priverio.rest.api;

import com.google.gson.JsonObject;
import com.priverio.rest.model.SBFolder;
import com.priverio.rest.model.SBFolderList;
import com.priverio.rest.network.RequestCall;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The folder endpoints. */
public interface FoldersApi {
    @GET("folders")
    RequestCall<SBFolderList> getFolders();

    @GET("folders/{folderId}")
    RequestCall<SBFolder> getFolder(@Path("folderId") String folderId);

    /** Answers {"id": ...} of the new folder. */
    @POST("folders")
    RequestCall<JsonObject> createFolder(@Body SBFolder folder);

    @PUT("folders/{folderId}")
    RequestCall<JsonObject> updateFolder(@Path("folderId") String folderId, @Body SBFolder folder);

    /**
     * Retrofit writes the boolean into the query as the text true or false. The deleteReceipts
     * flag decides whether the folder's receipts are deleted along with it.
     */
    @DELETE("folders/{folderId}")
    RequestCall<JsonObject> deleteFolder(@Path("folderId") String folderId, @Query("deleteReceipts") boolean deleteReceipts);

    /** Body: {"receiptIds": [...]}. */
    @POST("folders/{folderId}/receipts")
    RequestCall<JsonObject> addReceipts(@Path("folderId") String folderId, @Body JsonObject receiptIds);

    @HTTP(method = "DELETE", path = "folders/{folderId}/receipts", hasBody = true)
    RequestCall<JsonObject> removeReceipts(@Path("folderId") String folderId, @Body JsonObject receiptIds);
}
