/*
 * Builds each data-provider implementation from the REST API clients, session store, storage
 * objects and analytics tracker it is handed, with one method per provider type. Every method only
 * passes its arguments to the matching Impl constructor and returns the result. The notification
 * provider is the one method that takes other providers as input: a caller needs a
 * UserDataProvider and an EmailDataProvider, such as those returned by providesUserDataProvider
 * and providesEmailDataProvider, before it can call provideNotificationDataProvider. The factory
 * classes in this package each wrap one of these methods and check its result for null.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.CoreScope;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.EmailDataProvider;
import com.priverio.core.data.provider.EmailDataProviderImpl;
import com.priverio.core.data.provider.ExportsDataProvider;
import com.priverio.core.data.provider.ExportsDataProviderImpl;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.FolderDataProviderImpl;
import com.priverio.core.data.provider.LookupsDataProvider;
import com.priverio.core.data.provider.LookupsDataProviderImpl;
import com.priverio.core.data.provider.NotificationDataProvider;
import com.priverio.core.data.provider.NotificationDataProviderImpl;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.ReceiptDataProviderImpl;
import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.data.provider.ReminderDataProviderImpl;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.data.provider.UserDataProviderImpl;
import com.priverio.core.network.NetworkPolicy;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.api.EmailsApi;
import com.priverio.rest.api.ExportsApi;
import com.priverio.rest.api.FoldersApi;
import com.priverio.rest.api.LongPollingApi;
import com.priverio.rest.api.LookupsApi;
import com.priverio.rest.api.ReceiptsApi;
import com.priverio.rest.api.RemindersApi;
import com.priverio.rest.api.UsersApi;

import okhttp3.internal.io.FileSystem;

/**
 * Has no fields, so one instance can back every factory. Each method can be called any number of
 * times, and each call constructs a new Impl object.
 */
public class ProvidersModule {

    @CoreScope
    public ReminderDataProvider provideReminderDataProvider(final RemindersApi api, final SessionStore sbSessionStore) {
        // The same SessionStore type also goes to the lookups, folder, user and notification
        // providers, so the graph's one binding for it reaches all five.
        return new ReminderDataProviderImpl(api, sbSessionStore);
    }

    @CoreScope
    public ReceiptDataProvider provideReceiptDataProvider(final ReceiptsApi receiptsApi,
                                                          final LongPollingApi longPullingApi,
                                                          final StorageDirectories storageDirectories,
                                                          final FileSystem fileSystem, PersistentReceiptCache persistentReceiptCache,
                                                          final NetworkPolicy policy, final AnalyticsTracker tracker){
            // Arguments are forwarded in the constructor's order: receipts API, long-polling API,
            // storage directories, file system, receipt cache, network policy, tracker. Swapping
            // two of the same type would still compile, so keep the order when editing.
            return new ReceiptDataProviderImpl(receiptsApi, longPullingApi, storageDirectories, fileSystem,
                            persistentReceiptCache, policy, tracker);
    }

    @CoreScope
    public FolderDataProvider provideFolderDataProvider(@CoreScope Context context,FoldersApi foldersApi, SessionStore sbSessionStore) {
        // This is the only provider in the module that needs an Android Context, taken with the
        // @CoreScope qualifier on the parameter.
        return new FolderDataProviderImpl(context,foldersApi, sbSessionStore);
    }

    @CoreScope
    public LookupsDataProvider provideLookupsDataProvider(final LookupsApi api, final SessionStore sbSessionStore) {
        return new LookupsDataProviderImpl(api, sbSessionStore);
    }

    @CoreScope
    public ExportsDataProvider provideExportsProvider(ExportsApi exportsApi, StorageDirectories storageDirectories) {
        // Needs no session store, unlike the reminder, lookups, folder and user providers. It
        // shares the StorageDirectories type with the receipt provider.
        return new ExportsDataProviderImpl(exportsApi, storageDirectories);
    }

    @CoreScope
    public UserDataProvider providesUserDataProvider(final UsersApi api, final SessionStore sbSessionStore,
                                                     final AnalyticsTracker track) {
        // The tracker is the same AnalyticsTracker type that the receipt provider receives.
        return new UserDataProviderImpl(api, sbSessionStore, track);
    }

    @CoreScope
    public EmailDataProvider providesEmailDataProvider(final EmailsApi api, final LongPollingApi longPollingapi) {
        // LongPollingApi is also a receipt-provider dependency, so both providers get the graph's
        // binding for it.
        return new EmailDataProviderImpl(api, longPollingapi);
    }

    @CoreScope
    public NotificationDataProvider  provideNotificationDataProvider(final UserDataProvider userDataProvider,
                                                                     final EmailDataProvider emailDataProvider,
                                                                     final DraftReceiptController draftReceiptController,
                                                                     final SessionStore sessionStore) {
        // The user and email providers are passed in already built; this method does not create
        // them itself.
        return new NotificationDataProviderImpl(userDataProvider, emailDataProvider, draftReceiptController,
                                                                                            sessionStore);
    }


}
