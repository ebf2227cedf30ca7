/*
 * Sets the seven dependency fields of an SBReceiptRecyclerView from Dagger providers. The
 * constructor and the static create factory only store the providers, and nothing is fetched until
 * injectMembers runs. That method asks each provider once and hands the value to the matching
 * static inject method. Each inject method writes one field directly, so those fields must stay
 * reachable from this package. The static inject methods can also be called on their own to set a
 * single field, for example with a test double.
 */
package com.priverio.ui.receipt.recyclerview;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.image.ImageRetriever;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.session.SessionStore;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SBReceiptRecyclerView_MembersInjector implements MembersInjector<SBReceiptRecyclerView> {
  /**
   * There is one provider per injected field. Each is held final and read on every injectMembers
   * call, so a provider may be asked many times over the injector's life.
   */
  private final Provider<NetworkReachability> mNetworkReachabilityProvider;

  private final Provider<ImageRetriever> mImageRetrieverProvider;

  private final Provider<UserDataProvider> mUserDataProvider;

  private final Provider<ReceiptDataProvider> mReceiptDataProvider;

  private final Provider<FolderDataProvider> mFolderDataProvider;

  private final Provider<SessionStore> mSessionStoreProvider;

  private final Provider<AnalyticsTracker> mAnalyticsTrackerProvider;

  /**
   * Stores the providers in the given order without calling them, so building the injector creates
   * no dependencies yet.
   */
  public SBReceiptRecyclerView_MembersInjector(Provider<NetworkReachability> mNetworkReachabilityProvider, Provider<ImageRetriever> mImageRetrieverProvider, Provider<UserDataProvider> mUserDataProvider, Provider<ReceiptDataProvider> mReceiptDataProvider, Provider<FolderDataProvider> mFolderDataProvider, Provider<SessionStore> mSessionStoreProvider, Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    this.mNetworkReachabilityProvider = mNetworkReachabilityProvider;
    this.mImageRetrieverProvider = mImageRetrieverProvider;
    this.mUserDataProvider = mUserDataProvider;
    this.mReceiptDataProvider = mReceiptDataProvider;
    this.mFolderDataProvider = mFolderDataProvider;
    this.mSessionStoreProvider = mSessionStoreProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  /**
   * Factory taking the same seven providers in the same order as the constructor. Every parameter
   * type differs, so swapping two arguments fails to compile rather than injecting the wrong
   * object.
   */
  public static MembersInjector<SBReceiptRecyclerView> create(
      Provider<NetworkReachability> mNetworkReachabilityProvider,
      Provider<ImageRetriever> mImageRetrieverProvider,
      Provider<UserDataProvider> mUserDataProvider,
      Provider<ReceiptDataProvider> mReceiptDataProvider,
      Provider<FolderDataProvider> mFolderDataProvider,
      Provider<SessionStore> mSessionStoreProvider,
      Provider<AnalyticsTracker> mAnalyticsTrackerProvider) {
    return new SBReceiptRecyclerView_MembersInjector(mNetworkReachabilityProvider, mImageRetrieverProvider, mUserDataProvider, mReceiptDataProvider, mFolderDataProvider, mSessionStoreProvider, mAnalyticsTrackerProvider);
  }

  /**
   * Takes a value from each provider for this instance. Whether it is a new object or a shared one
   * depends on how the provider is scoped.
   */
  @Override
  public void injectMembers(SBReceiptRecyclerView instance) {
    injectMNetworkReachability(instance, mNetworkReachabilityProvider.get());
    injectMImageRetriever(instance, mImageRetrieverProvider.get());
    injectMUserDataProvider(instance, mUserDataProvider.get());
    injectMReceiptDataProvider(instance, mReceiptDataProvider.get());
    injectMFolderDataProvider(instance, mFolderDataProvider.get());
    injectMSessionStore(instance, mSessionStoreProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
  }

  /**
   * Writes the field as given; there is no null check here.
   */
  public static void injectMNetworkReachability(SBReceiptRecyclerView instance,
      NetworkReachability mNetworkReachability) {
    instance.mNetworkReachability = mNetworkReachability;
  }

  public static void injectMImageRetriever(SBReceiptRecyclerView instance,
      ImageRetriever mImageRetriever) {
    instance.mImageRetriever = mImageRetriever;
  }

  public static void injectMUserDataProvider(SBReceiptRecyclerView instance,
      UserDataProvider mUserDataProvider) {
    instance.mUserDataProvider = mUserDataProvider;
  }

  public static void injectMReceiptDataProvider(SBReceiptRecyclerView instance,
      ReceiptDataProvider mReceiptDataProvider) {
    instance.mReceiptDataProvider = mReceiptDataProvider;
  }

  public static void injectMFolderDataProvider(SBReceiptRecyclerView instance,
      FolderDataProvider mFolderDataProvider) {
    instance.mFolderDataProvider = mFolderDataProvider;
  }

  public static void injectMSessionStore(SBReceiptRecyclerView instance,
      SessionStore mSessionStore) {
    instance.mSessionStore = mSessionStore;
  }

  public static void injectMAnalyticsTracker(SBReceiptRecyclerView instance,
      AnalyticsTracker mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
