/*
 * Dagger MembersInjector for SBExportListFragment: injectMembers takes one value from each of
 * three Providers and writes the storage directories, export provider and session store straight
 * into the fragment's fields. Each static inject method sets exactly one field, so those fields
 * must not be private.
 */
package com.priverio.ui.receipt.controllers.exports;

import com.priverio.core.data.provider.ExportsDataProvider;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBExportListFragment_MembersInjector
    implements MembersInjector<SBExportListFragment> {
  private final Provider<StorageDirectories> mStorageProvider;

  private final Provider<ExportsDataProvider> mExportsDataProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  public SBExportListFragment_MembersInjector(
      Provider<StorageDirectories> mStorageProvider,
      Provider<ExportsDataProvider> mExportsDataProvider,
      Provider<SessionStore> mSessionStoreProvider) {
    this.mStorageProvider = mStorageProvider;
    this.mExportsDataProvider = mExportsDataProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
  }

  public static MembersInjector<SBExportListFragment> create(
      Provider<StorageDirectories> mStorageProvider,
      Provider<ExportsDataProvider> mExportsDataProvider,
      Provider<SessionStore> mSessionStoreProvider) {
    return new SBExportListFragment_MembersInjector(
        mStorageProvider, mExportsDataProvider, mSessionStoreProvider);
  }

  /**
   * Unlike the activity injectors, no base-class injector is called; all three fields are set on
   * the fragment itself.
   */
  @Override
  public void injectMembers(SBExportListFragment instance) {
    injectMStorage(instance, mStorageProvider.get());
    injectMExportsDataProvider(instance, mExportsDataProvider.get());
    injectMSessionStore(instance, mSessionStoreProvider.get());
  }

  public static void injectMStorage(
      SBExportListFragment instance, StorageDirectories mStorage) {
    instance.mStorage = mStorage;
  }

  public static void injectMExportsDataProvider(
      SBExportListFragment instance, ExportsDataProvider mExportsDataProvider) {
    instance.mExportsDataProvider = mExportsDataProvider;
  }

  public static void injectMSessionStore(
      SBExportListFragment instance, SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }
}
