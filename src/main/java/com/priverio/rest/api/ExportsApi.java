package com.priverio.rest.api;

import com.google.gson.JsonObject;
import com.priverio.rest.model.SBReceiptExport;
import com.priverio.rest.network.RequestCall;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The export endpoints: exports of receipts as CSV, XLS or PDF files. */
public interface ExportsApi {
    @GET("exports")
    RequestCall<SBReceiptExport[]> getExports();

    @GET("exports/{exportId}")
    RequestCall<SBReceiptExport> getExport(@Path("exportId") String exportId);

    /** Body: {"outputFormats": [...], "receiptIDs" | "folders": [...], "locale": ...}. */
    @POST("exports")
    RequestCall<SBReceiptExport> createExport(@Body JsonObject request);

    @Streaming
    @GET
    RequestCall<ResponseBody> downloadFile(@Url String fileUrl);
}
