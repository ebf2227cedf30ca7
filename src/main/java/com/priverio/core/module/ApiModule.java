/*
 * Turns a Retrofit instance into each REST service interface of the core by calling
 * retrofit.create, and the ApiModule_Provide…Factory classes call these methods. All services
 * except long polling are built from the Retrofit passed in, so they share its setup and HTTP
 * client.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.CoreScope;
import com.priverio.core.network.SBOkHttp;
import com.priverio.rest.api.EmailsApi;
import com.priverio.rest.api.ExportsApi;
import com.priverio.rest.api.FoldersApi;
import com.priverio.rest.api.LongPollingApi;
import com.priverio.rest.api.LookupsApi;
import com.priverio.rest.api.ReceiptsApi;
import com.priverio.rest.api.RemindersApi;
import com.priverio.rest.api.UsersApi;

import retrofit2.Retrofit;

/** Creates the Retrofit services of the receipts API. */
public class ApiModule {
    /**
     * Each provider is marked with the core scope; the method itself builds a new service on every
     * call.
     */
    @CoreScope
    public EmailsApi provideEmailsApi(Retrofit retrofit) {
        return retrofit.create(EmailsApi.class);
    }

    @CoreScope
    public ExportsApi provideExportsApi(Retrofit retrofit) {
        return retrofit.create(ExportsApi.class);
    }

    @CoreScope
    public FoldersApi provideFoldersApi(Retrofit retrofit) {
        return retrofit.create(FoldersApi.class);
    }

    @CoreScope
    public LookupsApi provideLookupsApi(Retrofit retrofit) {
        return retrofit.create(LookupsApi.class);
    }

    @CoreScope
    public ReceiptsApi provideReceiptsApi(Retrofit retrofit) {
        return retrofit.create(ReceiptsApi.class);
    }

    @CoreScope
    public RemindersApi provideReminderApi(Retrofit retrofit) {
        return retrofit.create(RemindersApi.class);
    }

    @CoreScope
    public UsersApi provideUsersApi(Retrofit retrofit) {
        return retrofit.create(UsersApi.class);
    }

    /**
     * Long polling holds requests open on the server, so it gets its own Retrofit built on the
     * long-timeout client.
     */
    @CoreScope
    public LongPollingApi provideLongPollingApi(@CoreScope Context context, Retrofit.Builder retrofitBuilder, SBOkHttp sbOkHttp) {
        // Only the client is set here; any other settings come from the injected builder as it
        // stands.
        return retrofitBuilder.client(sbOkHttp.getPrivateLongTimeoutOkHttpClient(context)).build().create(LongPollingApi.class);
    }
}
