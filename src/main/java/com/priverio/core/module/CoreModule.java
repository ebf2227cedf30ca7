/*
 * Builds the core's session-wide objects: an analytics tracker, a background detector, a
 * draft-receipt manager and controller, and the core object. Each method creates a new object on
 * every call and forwards its arguments to a constructor or a static factory. The controller is
 * built from a manager, so it works for whichever user that manager was bound to.
 */
package com.priverio.core.module;

import android.content.Context;

import com.priverio.core.CoreScope;
import com.priverio.core.SensibillCore;
import com.priverio.core.SensibillCoreFactory;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.analytic.AnalyticsTrackerImpl;
import com.priverio.core.data.DataInitializer;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.network.SBOkHttp;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.draftreceipt.DraftReceiptFactory;
import com.priverio.core.persistence.draftreceipt.DraftReceiptManager;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.BackgroundDetector;
import com.priverio.encryptor.Encryptor;

import okhttp3.internal.io.FileSystem;

/** Provides the core itself and its session-wide helpers. */
public class CoreModule {
    @CoreScope
    public AnalyticsTracker providesAnalyticsTracker(@CoreScope Context context) {
        return new AnalyticsTrackerImpl();
    }

    @CoreScope
    public BackgroundDetector providesBackgroundDetector() {
        return new BackgroundDetector();
    }

    /** The manager is bound to the user of the session at the time it is first needed. */
    @CoreScope
    public DraftReceiptManager providesDraftReceiptManager(@CoreScope Context context, SessionStore sessionStore) {
        // The user identifier is read once, when the manager is built.
        String user = sessionStore.getUserIdentifier();
        // A null identifier, when no user is signed in, becomes the empty string, so
        // DraftReceiptFactory.manager never receives null.
        return DraftReceiptFactory.manager(context, user != null ? user : "");
    }

    @CoreScope
    public DraftReceiptController providesDraftController(DraftReceiptManager draftReceiptManager, SessionStore sessionStore,
                                                          AnalyticsTracker analyticsTracker, FileSystem fileSystem,
                                                          StorageDirectories storageDirectories) {
        // The argument order differs from this method's parameters: the factory takes fileSystem
        // before analyticsTracker. Keep the two lists in step when adding dependencies.
        return DraftReceiptFactory.controller(draftReceiptManager, sessionStore, fileSystem, analyticsTracker, storageDirectories);
    }

    /**
     * Builds the core object from eight dependencies, among them the session store, the HTTP
     * clients, the encryptor and the receipt cache.
     */
    @CoreScope
    public SensibillCore providesSensibillCore(@CoreScope Context context, AnalyticsTracker analyticsTracker,
                                               SessionStore sbSessionStore, DataInitializer dataInitializer,
                                               SBOkHttp sbOkHttp, UserDataProvider userDataProvider,
                                               Encryptor encryptor, PersistentReceiptCache persistentReceiptCache) {
        // Arguments are forwarded in exactly the order of this method's parameters.
        return SensibillCoreFactory.create(context, analyticsTracker, sbSessionStore, dataInitializer, sbOkHttp,
                userDataProvider, encryptor, persistentReceiptCache);
    }
}
