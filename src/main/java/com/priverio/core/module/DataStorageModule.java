package com.priverio.core.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.priverio.core.CoreScope;
import com.priverio.core.persistence.ConfigurationStoreImpl;
import com.priverio.core.persistence.DefaultStorageImpl;
import com.priverio.core.persistence.EncryptedSecureStoreImpl;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.PersistentReceiptCacheImpl;
import com.priverio.core.persistence.SessionStoreImpl;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.TTLPolicyImpl;
import com.priverio.core.persistence.TimeToFolderLife;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.storage.SBGsonFactory;
import com.priverio.encryptor.Encryptor;
import com.priverio.encryptor.SymmetricKey;
import com.priverio.encryptor.android.DefaultSimpleEncryptor;
import com.priverio.encryptor.android.LegacySymmetricKey;
import com.priverio.encryptor.android.SharedPreferencesStore;
import com.priverio.encryptor.android.SimpleEncryptor;
import com.priverio.filesystem.FileSystemProvider;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.io.FileSystem;

/**
 * Provide the basics for storing security and application data.
 */
public class DataStorageModule {

    /**
     * These names select the SharedPreferences files on disk; changing one makes the next start
     * open an empty file, and data kept under the old name is no longer read.
     */
    public static final String PREFSTORE_SECURE_STORE = "Sensibill_Secure_Store";
    public static final String PREFSTORE_CONFIG = "Sensibill_Config";
    public static final String PREFSTORE_USER_STORE = "Sensibill_User_Store";

    /**
     * Provide for a timed expiring cache of receipts, with a lifetime of 7 days.
     *
     * @param context     deck running context (NOT ACTIVITY-SCOPED)
     * @param life        a policy for how long to keep data for receipt images
     * @param directories a directory finder for the multiple directories used in storage
     * @param fileSystem  a file system provider
     * @return a receipt cache for digitised receipts
     */
    @CoreScope
    public PersistentReceiptCache providesPersistentReceiptCache(@CoreScope Context context,
                                                                 TimeToFolderLife life,
                                                                 StorageDirectories directories,
                                                                 FileSystem fileSystem) {

        // The cache must have init called before it is handed out; callers receive it already set
        // up.
        PersistentReceiptCache receiptCache = new PersistentReceiptCacheImpl();
        // Seven days as milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000.
        receiptCache.init(context, TimeUnit.DAYS.toMillis(7L), life, directories, fileSystem);
        return receiptCache;
    }


    /**
     * Provides the encryptor that should be used for stored data.
     *
     * @param context application running context (NOT ACTIVITY-SCOPED!)
     * @return an encryptor+decryptor for this device
     */
    @CoreScope
    public Encryptor providesEncryptor(@CoreScope Context context, StorageDirectories directories) {
        // Both checks below must pass: first the device encryptor, then the key built on top of it
        // in the storage directory. If either check fails, no encryptor is returned.
        SimpleEncryptor simpleEncryptor = DefaultSimpleEncryptor.INSTANCE.encryptor(context);
        if (simpleEncryptor.verify()) {
            SymmetricKey key = new LegacySymmetricKey(simpleEncryptor, directories.getStorageDirectory());
            if (key.verify()) {
                return Encryptor.makeEncryptor(key);
            }
        }

        // No fallback exists. Because the session store needs an encryptor, failing here also
        // stops the session store from being built.
        throw new IllegalArgumentException("Failed to produce a valid encryptor.");
    }

    /**
     * Provides the utility that will access files.
     *
     * @param context application running context (NOT ACTIVITY-SCOPED!)
     * @return a realised file system ready for use.
     */
    @CoreScope
    public FileSystem providesFileSystem(@CoreScope Context context) {
        return FileSystemProvider.getEncryptedFileSystem(context);
    }

    /**
     * Provides the session storage that will be used for session persistence.
     *
     * @param context application running context (NOT ACTIVITY-SCOPED!)
     * @return a session store built from the configuration, secure and user stores
     */
    @CoreScope
    public SessionStore providesSessionStore(@CoreScope Context context, Encryptor encryptor) {
        // One Gson instance is shared by all three stores, so they serialise values the same way.
        Gson gson = SBGsonFactory.INSTANCE.gson();

        // Configuration preferences are stored without encryption, unlike the secure and user
        // stores below, which wrap their preferences with the encryptor.
        SharedPreferences configPreferences = context.getSharedPreferences(PREFSTORE_CONFIG, Context.MODE_PRIVATE);
        ConfigurationStoreImpl configStore = new ConfigurationStoreImpl(configPreferences, gson);

        SharedPreferences securePreferences = context.getSharedPreferences(PREFSTORE_SECURE_STORE, Context.MODE_PRIVATE);
        EncryptedSecureStoreImpl secureStore = new EncryptedSecureStoreImpl(
                new SharedPreferencesStore(securePreferences, encryptor), gson);

        // The user store has its own preferences file, separate from the secure store, even though
        // both use the same encryptor.
        SharedPreferences userPreferences = context.getSharedPreferences(PREFSTORE_USER_STORE, Context.MODE_PRIVATE);
        EncryptedSecureStoreImpl userStore = new EncryptedSecureStoreImpl(
                new SharedPreferencesStore(userPreferences, encryptor), gson);

        return new SessionStoreImpl(configStore, secureStore, userStore);
    }

    /**
     * Provide a set of standard directories to find data in storage as well as
     * save out to storage that will be retrieved from storage.
     *
     * @param context deck running context (NOT ACTIVITY-SCOPED)
     * @return a set of standard directories data exists relative to
     */
    @CoreScope
    public StorageDirectories providesStorageDirectories(@CoreScope Context context) {
        return new DefaultStorageImpl(context);
    }

    /**
     * Provide the policy for how long receipt folders are kept.
     *
     * @return a time-to-live policy for receipt folders.
     */
    public TimeToFolderLife providesTimeToFolderLife() {
        // Not annotated with @CoreScope, unlike the other provides methods here.
        return new TTLPolicyImpl();
    }

}
