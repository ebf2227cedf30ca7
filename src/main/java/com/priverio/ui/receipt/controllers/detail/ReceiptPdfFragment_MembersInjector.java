/*
 * Gives a ReceiptPdfFragment its environment, SBOkHttp instance and storage directories, each from
 * its own provider captured by the constructor or by create. injectMembers resolves and assigns
 * them in that order. The three static setters each do the same single assignment for a caller
 * that already holds the value.
 */
package com.priverio.ui.receipt.controllers.detail;

import com.priverio.core.network.SBOkHttp;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.rest.network.SBEnvironment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceiptPdfFragment_MembersInjector implements MembersInjector<ReceiptPdfFragment> {
  private final Provider<SBEnvironment> mEnvironmentProvider;

  private final Provider<SBOkHttp> mSBOkHttpProvider;

  private final Provider<StorageDirectories> mStorageProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public ReceiptPdfFragment_MembersInjector(Provider<SBEnvironment> mEnvironmentProvider,
      Provider<SBOkHttp> mSBOkHttpProvider, Provider<StorageDirectories> mStorageProvider) {
    this.mEnvironmentProvider = mEnvironmentProvider;
    this.mSBOkHttpProvider = mSBOkHttpProvider;
    this.mStorageProvider = mStorageProvider;
  }

  public static MembersInjector<ReceiptPdfFragment> create(
      Provider<SBEnvironment> mEnvironmentProvider, Provider<SBOkHttp> mSBOkHttpProvider,
      Provider<StorageDirectories> mStorageProvider) {
    return new ReceiptPdfFragment_MembersInjector(mEnvironmentProvider, mSBOkHttpProvider, mStorageProvider);
  }

  /**
   * No field depends on another, so the order matters only when a provider throws: the fields
   * after the failing one are left unassigned.
   */
  public void injectMembers(ReceiptPdfFragment instance) {
    injectMEnvironment(instance, mEnvironmentProvider.get());
    injectMSBOkHttp(instance, mSBOkHttpProvider.get());
    injectMStorage(instance, mStorageProvider.get());
  }

  public static void injectMEnvironment(ReceiptPdfFragment instance, SBEnvironment mEnvironment) {
    instance.mEnvironment = mEnvironment;
  }

  public static void injectMSBOkHttp(ReceiptPdfFragment instance, SBOkHttp mSBOkHttp) {
    instance.mSBOkHttp = mSBOkHttp;
  }

  public static void injectMStorage(ReceiptPdfFragment instance, StorageDirectories mStorage) {
    instance.mStorage = mStorage;
  }
}
