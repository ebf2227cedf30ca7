/*
 * The set of objects the core dependency graph hands out, plus the members-injection entry points
 * for objects it does not build. Accessor methods return graph-owned instances. With the CoreScope
 * annotation, scoped ones are shared for the life of one component. The inject methods fill the
 * injected members of an object created elsewhere. Code outside the graph reaches an instance of
 * this interface through CoreDaggerWrapper, which must hold one before any accessor is called.
 */
package com.priverio.core

import android.content.Context
import com.priverio.core.analytic.AnalyticsTracker
import com.priverio.core.data.provider.EmailDataProvider
import com.priverio.core.data.provider.ExportsDataProvider
import com.priverio.core.data.provider.FolderDataProvider
import com.priverio.core.data.provider.LookupsDataProvider
import com.priverio.core.data.provider.NotificationDataProvider
import com.priverio.core.data.provider.ReceiptDataProvider
import com.priverio.core.data.provider.ReminderDataProvider
import com.priverio.core.data.provider.UserDataProvider
import com.priverio.core.extensions.BarcodeExtension
import com.priverio.core.image.ImageRetriever
import com.priverio.core.network.NetworkPolicy
import com.priverio.core.network.NetworkReachability
import com.priverio.core.network.ReceiptRepository
import com.priverio.core.network.ReceiptRepositoryImpl
import com.priverio.core.network.SBOkHttp
import com.priverio.core.notifications.ReminderNotificationWorker
import com.priverio.core.persistence.PersistentReceiptCache
import com.priverio.core.persistence.StorageDirectories
import com.priverio.core.persistence.draftreceipt.DraftReceiptController
import com.priverio.core.persistence.session.SessionStore
import com.priverio.core.receipt.upload.ReceiptUploadWorker
import com.priverio.core.tokenmanager.TokenManager
import com.priverio.core.utility.BackgroundDetector
import com.priverio.core.utility.BarcodeCache
import com.priverio.core.utility.NetworkPresenter
import com.priverio.rest.network.SBEnvironment
import okhttp3.internal.io.FileSystem

/** The core dependency graph (implemented by [DaggerCoreComponent]). */
interface CoreComponent {
    fun analyticsTracker(): AnalyticsTracker
    fun backgroundDetector(): BackgroundDetector
    fun barcodeCache(): BarcodeCache
    fun barcodeExtension(): BarcodeExtension
    fun context(): Context
    fun draftReceiptController(): DraftReceiptController
    fun emailDataProvider(): EmailDataProvider
    fun environment(): SBEnvironment
    fun exportsDataProvider(): ExportsDataProvider
    /**
     * This is OkHttp's internal file system abstraction, not a platform type, so callers depend on
     * that library's internal package.
     */
    fun fileSystem(): FileSystem
    fun folderDataProvider(): FolderDataProvider
    fun imageRetriever(): ImageRetriever
    /**
     * Members injection: the repository must already exist, its injected members are set in place,
     * and nothing is returned.
     */
    fun injectRepository(repository: ReceiptRepositoryImpl)
    /**
     * Both worker overloads are resolved by the argument's static type at compile time, so passing
     * a worker typed as a supertype will not compile against either overload.
     */
    fun injectService(service: ReminderNotificationWorker)
    fun injectService(service: ReceiptUploadWorker)
    fun lookupsDataProvider(): LookupsDataProvider
    fun networkPolicy(): NetworkPolicy
    fun networkPresenter(): NetworkPresenter
    fun networkReachability(): NetworkReachability
    fun notificationDataProvider(): NotificationDataProvider
    fun okHttp(): SBOkHttp
    fun persistentReceiptCache(): PersistentReceiptCache
    fun receiptDataProvider(): ReceiptDataProvider
    fun receiptRepository(): ReceiptRepository
    fun remainderDataProvider(): ReminderDataProvider
    fun sensibillCore(): SensibillCore
    fun sessionStore(): SessionStore
    fun storageDirectories(): StorageDirectories
    /**
     * Declared nullable, so callers must handle a graph that has no token manager.
     */
    fun tokenManager(): TokenManager?
    fun userDataProvider(): UserDataProvider
}
