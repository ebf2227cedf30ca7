/*
 * Exposes CoreModule.providesDraftController as a Provider<DraftReceiptController>. It holds the
 * module plus one provider per dependency. get resolves all five providers and passes the results
 * to the static helper, which calls the module and throws NullPointerException if it returns null.
 * The static helper can also be called directly with objects already built.
 */
package com.priverio.core.module;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.persistence.StorageDirectories;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.draftreceipt.DraftReceiptManager;
import com.priverio.core.persistence.session.SessionStore;
import java.util.Objects;
import javax.inject.Provider;
import okhttp3.internal.io.FileSystem;

/** Provider of CoreModule.providesDraftController() for the core component. */
public final class CoreModule_ProvidesDraftControllerFactory implements Provider<DraftReceiptController> {
  private final CoreModule module;

  private final Provider<DraftReceiptManager> draftReceiptManagerProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<FileSystem> fileSystemProvider;

  private final Provider<StorageDirectories> storageDirectoriesProvider;

  /**
   * All six arguments are stored as given. No provider is queried here, so building the factory
   * creates none of the dependencies.
   */
  public CoreModule_ProvidesDraftControllerFactory(CoreModule module, Provider<DraftReceiptManager> draftReceiptManagerProvider, Provider<SessionStore> sessionStoreProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<FileSystem> fileSystemProvider, Provider<StorageDirectories> storageDirectoriesProvider) {
    this.module = module;
    this.draftReceiptManagerProvider = draftReceiptManagerProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.fileSystemProvider = fileSystemProvider;
    this.storageDirectoriesProvider = storageDirectoriesProvider;
  }

  @Override
  public DraftReceiptController get() {
    // The providers are queried in argument order on every call: manager, session store, tracker,
    // file system, storage directories. Nothing is kept between calls, so each get may trigger new
    // dependency objects, depending on how those providers are wrapped.
    return providesDraftController(module, draftReceiptManagerProvider.get(), sessionStoreProvider.get(), analyticsTrackerProvider.get(), fileSystemProvider.get(), storageDirectoriesProvider.get());
  }

  public static CoreModule_ProvidesDraftControllerFactory create(CoreModule module, Provider<DraftReceiptManager> draftReceiptManagerProvider, Provider<SessionStore> sessionStoreProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<FileSystem> fileSystemProvider, Provider<StorageDirectories> storageDirectoriesProvider) {
    return new CoreModule_ProvidesDraftControllerFactory(module, draftReceiptManagerProvider, sessionStoreProvider, analyticsTrackerProvider, fileSystemProvider, storageDirectoriesProvider);
  }

  /**
   * The parameter order follows the module method.
   */
  public static DraftReceiptController providesDraftController(CoreModule instance, DraftReceiptManager draftReceiptManager, SessionStore sessionStore, AnalyticsTracker analyticsTracker, FileSystem fileSystem, StorageDirectories storageDirectories) {
    // The module passes these on to DraftReceiptFactory.controller with analyticsTracker and
    // fileSystem in swapped positions, so the order must be matched by name, not by position.
    DraftReceiptController value = instance.providesDraftController(draftReceiptManager, sessionStore, analyticsTracker, fileSystem, storageDirectories);
    Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}
