/*
 * Dagger members injector that sets the seven dependency fields of ReceiptProcessingFragment. The
 * constructor and the static create factory store one provider per field. injectMembers then asks
 * each provider for a value in turn and writes it through the matching static inject method. The
 * static setters can also be called on their own to set a single field without any provider.
 */
package com.priverio.ui.receipt.validation;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.utility.NetworkPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ReceiptProcessingFragment_MembersInjector implements MembersInjector<ReceiptProcessingFragment> {
  /**
   * Provider fields are final and set only in the constructor, so an injector always uses the
   * providers it was built with.
   */
  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  private final Provider<NetworkPresenter> mNetworkPresenterProvider;

  private final Provider<DraftReceiptController> mDraftReceiptControllerProvider;

  private final Provider<ReceiptDataProvider> mReceiptDataProvider;

  private final Provider<UserDataProvider> mUserDataProvider;

  private final Provider<FolderDataProvider> mFolderDataProvider;

  private final Provider<SessionStore> mSBSessionStoreProvider;

  /**
   * Each provider has a distinct generic type, so passing two of them in swapped positions fails
   * to compile instead of wiring the wrong dependency.
   */
  public ReceiptProcessingFragment_MembersInjector(Provider<AnalyticsTracker> mAnalyticsTrackerProvider,
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<DraftReceiptController> mDraftReceiptControllerProvider,
      Provider<ReceiptDataProvider> mReceiptDataProvider, Provider<UserDataProvider> mUserDataProvider,
      Provider<FolderDataProvider> mFolderDataProvider,
      Provider<SessionStore> mSBSessionStoreProvider) {
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
    this.mNetworkPresenterProvider = mNetworkPresenterProvider;
    this.mDraftReceiptControllerProvider = mDraftReceiptControllerProvider;
    this.mReceiptDataProvider = mReceiptDataProvider;
    this.mUserDataProvider = mUserDataProvider;
    this.mFolderDataProvider = mFolderDataProvider;
    this.mSBSessionStoreProvider = mSBSessionStoreProvider;
  }

  /**
   * Static factory equivalent to the constructor, returning the injector as its MembersInjector
   * interface type.
   */
  public static MembersInjector<ReceiptProcessingFragment> create(
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider,
      Provider<NetworkPresenter> mNetworkPresenterProvider,
      Provider<DraftReceiptController> mDraftReceiptControllerProvider,
      Provider<ReceiptDataProvider> mReceiptDataProvider,
      Provider<UserDataProvider> mUserDataProvider,
      Provider<FolderDataProvider> mFolderDataProvider,
      Provider<SessionStore> mSBSessionStoreProvider) {
    return new ReceiptProcessingFragment_MembersInjector(mAnalyticsTrackerProvider, mNetworkPresenterProvider, mDraftReceiptControllerProvider, mReceiptDataProvider, mUserDataProvider, mFolderDataProvider, mSBSessionStoreProvider);
  }

  /**
   * Assigns the fragment's field directly, so that field must not be private. No null check is
   * made, so passing null leaves the field null.
   */
  public static void injectMAnalyticsTracker(ReceiptProcessingFragment instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }

  public static void injectMNetworkPresenter(ReceiptProcessingFragment instance,
      NetworkPresenter mNetworkPresenter) {
    instance.mNetworkPresenter = mNetworkPresenter;
  }

  public static void injectMDraftReceiptController(ReceiptProcessingFragment instance,
      DraftReceiptController mDraftReceiptController) {
    instance.mDraftReceiptController = mDraftReceiptController;
  }

  public static void injectMReceiptDataProvider(ReceiptProcessingFragment instance,
      ReceiptDataProvider mReceiptDataProvider) {
    instance.mReceiptDataProvider = mReceiptDataProvider;
  }

  public static void injectMUserDataProvider(ReceiptProcessingFragment instance,
      UserDataProvider mUserDataProvider) {
    instance.mUserDataProvider = mUserDataProvider;
  }

  public static void injectMFolderDataProvider(ReceiptProcessingFragment instance,
      FolderDataProvider mFolderDataProvider) {
    instance.mFolderDataProvider = mFolderDataProvider;
  }

  public static void injectMSBSessionStore(ReceiptProcessingFragment instance,
      SessionStore mSBSessionStore) {
    instance.mSBSessionStore = mSBSessionStore;
  }

  /**
   * Each provider's get runs once per call, in field order. If one throws, the fields before it
   * are already set and the rest are not.
   */
  @Override
  public void injectMembers(ReceiptProcessingFragment instance) {
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
    injectMNetworkPresenter(instance, mNetworkPresenterProvider.get());
    injectMDraftReceiptController(instance, mDraftReceiptControllerProvider.get());
    injectMReceiptDataProvider(instance, mReceiptDataProvider.get());
    injectMUserDataProvider(instance, mUserDataProvider.get());
    injectMFolderDataProvider(instance, mFolderDataProvider.get());
    injectMSBSessionStore(instance, mSBSessionStoreProvider.get());
  }
}
