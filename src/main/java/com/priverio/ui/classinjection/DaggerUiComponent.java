/*
 * Fills the dependency fields of the app's activities, fragments, views, image decoders and one
 * loader task, using values from a CoreComponent and a few UiModule-built objects. A Builder
 * collects a required CoreComponent and an optional UiModule. The constructor stores the core
 * component and builds the cached UiModule providers. Each public inject or injectClass overload
 * then hands its argument to a private helper that calls static setters on per-type
 * MembersInjector classes. Core values are fetched again on every injection, each behind a null
 * check. The three UiModule objects are created once per component and shared by every object it
 * injects. Injection only assigns fields, so callers must run it before the injected object uses
 * them.
 */
package com.priverio.ui.classinjection;

import android.content.Context;

import com.priverio.core.CoreComponent;
import com.priverio.core.network.NetworkReachabilityImpl;
import com.priverio.core.network.interceptors.SBInterceptor;
import com.priverio.ui.SBMainTabsFragment;
import com.priverio.ui.SBMainTabsFragment_MembersInjector;
import com.priverio.ui.classinjection.interfaces.OrientationSensor;
import com.priverio.ui.classinjection.interfaces.ScreenSizePolicy;
import com.priverio.ui.classinjection.interfaces.VisualBrightness;
import com.priverio.ui.email.EmailReceiptPreviewActivity;
import com.priverio.ui.email.EmailReceiptPreviewFragment;
import com.priverio.ui.email.EmailReceiptPreviewFragment_MembersInjector;
import com.priverio.ui.email.SBNonReceiptEmailActivity;
import com.priverio.ui.email.SBNonReceiptEmailActivity_MembersInjector;
import com.priverio.ui.email.SBNonReceiptEmailListFragment;
import com.priverio.ui.email.SBNonReceiptEmailListFragment_MembersInjector;
import com.priverio.ui.folders.controller.FolderDetailFragment;
import com.priverio.ui.folders.controller.FolderDetailFragment_MembersInjector;
import com.priverio.ui.folders.controller.ReceiptFolderFragment;
import com.priverio.ui.folders.controller.ReceiptFolderFragment_MembersInjector;
import com.priverio.ui.folders.controller.SBAddOrEditFolderActivity;
import com.priverio.ui.folders.controller.SBAddOrEditFolderActivity_MembersInjector;
import com.priverio.ui.folders.controller.SBAddReceiptsToFolderActivity;
import com.priverio.ui.folders.controller.SBAddReceiptsToFolderActivity_MembersInjector;
import com.priverio.ui.folders.controller.SBSelectAFolderActivity;
import com.priverio.ui.folders.controller.SBSelectAFolderActivity_MembersInjector;
import com.priverio.ui.folders.controller.SBSelectableEmailActivity;
import com.priverio.ui.folders.controller.SBSelectableEmailActivity_MembersInjector;
import com.priverio.ui.folders.controller.SBSelectableEmailFragment;
import com.priverio.ui.folders.controller.SBSelectableEmailFragment_MembersInjector;
import com.priverio.ui.folders.controller.SelectableFoldersFragment;
import com.priverio.ui.folders.controller.SelectableFoldersFragment_MembersInjector;
import com.priverio.ui.folders.recyclerview.SBReceiptFolderRecyclerView;
import com.priverio.ui.folders.recyclerview.SBReceiptFolderRecyclerView_MembersInjector;
import com.priverio.ui.notification.NotificationFragment;
import com.priverio.ui.notification.NotificationFragment_MembersInjector;
import com.priverio.ui.notification.ReminderListActivity;
import com.priverio.ui.notification.ReminderListActivity_MembersInjector;
import com.priverio.ui.notification.SBNotificationAlertListFragment;
import com.priverio.ui.notification.SBNotificationAlertListFragment_MembersInjector;
import com.priverio.ui.receipt.capture.ReceiptCaptureActivity;
import com.priverio.ui.receipt.capture.ReceiptCaptureActivity_MembersInjector;
import com.priverio.ui.receipt.capture.onboarding.CaptureOnboardingActivity;
import com.priverio.ui.receipt.capture.onboarding.CaptureOnboardingActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.CurrencyChooserActivity;
import com.priverio.ui.receipt.controllers.CurrencyChooserActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.SBCategoryChooserActivity;
import com.priverio.ui.receipt.controllers.SBCategoryChooserActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.SBCreateEmailFragment;
import com.priverio.ui.receipt.controllers.SBCreateEmailFragment_MembersInjector;
import com.priverio.ui.receipt.controllers.SBReceiptHtmlFragment;
import com.priverio.ui.receipt.controllers.SBReceiptHtmlFragment_MembersInjector;
import com.priverio.ui.receipt.controllers.SBReceiptListActivity;
import com.priverio.ui.receipt.controllers.SBReceiptListActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.SBReceiptListFragment;
import com.priverio.ui.receipt.controllers.SBReceiptListFragment_MembersInjector;
import com.priverio.ui.receipt.controllers.SBSearchReceiptListActivity;
import com.priverio.ui.receipt.controllers.SBSearchReceiptListActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.SBSelectableReceiptListFragment;
import com.priverio.ui.receipt.controllers.SBSelectableReceiptListFragment_MembersInjector;
import com.priverio.ui.receipt.controllers.SelectableReceiptListActivity;
import com.priverio.ui.receipt.controllers.SelectableReceiptListActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.detail.BarcodeActivity;
import com.priverio.ui.receipt.controllers.detail.BarcodeActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.detail.BarcodeFragment;
import com.priverio.ui.receipt.controllers.detail.BarcodeFragment_MembersInjector;
import com.priverio.ui.receipt.controllers.detail.DisplayToolbarActivity;
import com.priverio.ui.receipt.controllers.detail.DisplayToolbarActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.detail.EnhancedReceiptFragment;
import com.priverio.ui.receipt.controllers.detail.EnhancedReceiptFragment_MembersInjector;
import com.priverio.ui.receipt.controllers.detail.FullScreenOriginalReceiptActivity;
import com.priverio.ui.receipt.controllers.detail.FullScreenOriginalReceiptActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.detail.OriginalReceiptFragment;
import com.priverio.ui.receipt.controllers.detail.OriginalReceiptFragment_MembersInjector;
import com.priverio.ui.receipt.controllers.detail.ReceiptDetailActivity;
import com.priverio.ui.receipt.controllers.detail.ReceiptDetailActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.detail.ReceiptPdfFragment;
import com.priverio.ui.receipt.controllers.detail.ReceiptPdfFragment_MembersInjector;
import com.priverio.ui.receipt.controllers.duplicatereceipt.DuplicateReceiptActivity;
import com.priverio.ui.receipt.controllers.duplicatereceipt.DuplicateReceiptActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptFragment;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptFragment_MembersInjector;
import com.priverio.ui.receipt.controllers.editreceipt.TaxAndTipsActivity;
import com.priverio.ui.receipt.controllers.editreceipt.TaxAndTipsActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.exports.SBExportDialogActivity;
import com.priverio.ui.receipt.controllers.exports.SBExportDialogActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.exports.SBExportDownloadActivity;
import com.priverio.ui.receipt.controllers.exports.SBExportDownloadActivity_MembersInjector;
import com.priverio.ui.receipt.controllers.exports.SBExportListFragment;
import com.priverio.ui.receipt.controllers.exports.SBExportListFragment_MembersInjector;
import com.priverio.ui.receipt.controllers.filter.ReceiptListFilterActivity;
import com.priverio.ui.receipt.controllers.filter.ReceiptListFilterActivity_MembersInjector;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailBarcodeFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailBarcodeFragment_MembersInjector;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailHeaderFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailHeaderFragment_MembersInjector;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailItemsFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailItemsFragment_MembersInjector;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailOthersFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailOthersFragment_MembersInjector;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailReminderFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailReminderFragment_MembersInjector;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailSummaryFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailSummaryFragment_MembersInjector;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView_MembersInjector;
import com.priverio.ui.receipt.validation.ErrorProcessingReceiptActivity;
import com.priverio.ui.receipt.validation.ErrorProcessingReceiptActivity_MembersInjector;
import com.priverio.ui.receipt.validation.ReceiptExpenseTypeSelectorActivity;
import com.priverio.ui.receipt.validation.ReceiptExpenseTypeSelectorActivity_MembersInjector;
import com.priverio.ui.receipt.validation.ReceiptProcessingActivity;
import com.priverio.ui.receipt.validation.ReceiptProcessingFragment;
import com.priverio.ui.receipt.validation.ReceiptProcessingFragment_MembersInjector;
import com.priverio.ui.reminder.EditReminderActivity;
import com.priverio.ui.reminder.EditReminderActivity_MembersInjector;
import com.priverio.ui.reminder.EditWarrantyReturnActivity;
import com.priverio.ui.reminder.EditWarrantyReturnActivity_MembersInjector;
import com.priverio.ui.reminder.ReminderSummaryActivity;
import com.priverio.ui.reminder.ReminderSummaryActivity_MembersInjector;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment_MembersInjector;
import com.priverio.ui.utilities.base.LifecycleExposedActivity;
import com.priverio.ui.utilities.base.LifecycleExposedActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseActivity;
import com.priverio.ui.utilities.base.SBBaseActivity_MembersInjector;
import com.priverio.ui.utilities.base.SBBaseNetworkPresenterActivity;
import com.priverio.ui.utilities.base.SBBaseNetworkPresenterActivity_MembersInjector;
import com.priverio.ui.utilities.helperclasses.SBBigImageUtil;
import com.priverio.ui.utilities.helperclasses.SBBigImageUtil_ImageLoaderTask_MembersInjector;
import com.priverio.ui.widget.FolderRowView;
import com.priverio.ui.widget.FolderRowView_MembersInjector;
import com.priverio.ui.widget.NotesRowView;
import com.priverio.ui.widget.NotesRowView_MembersInjector;
import com.priverio.ui.widget.SBImageSubSamplingView;
import com.priverio.ui.widget.SBImageSubSamplingView_MembersInjector;
import com.priverio.ui.widget.SBListActionView;
import com.priverio.ui.widget.SBListActionView_MembersInjector;
import com.priverio.ui.widget.bigimage.FileSystemSkiaImageDecoder;
import com.priverio.ui.widget.bigimage.FileSystemSkiaImageDecoder_MembersInjector;
import com.priverio.ui.widget.bigimage.FileSystemSkiaImageRegionDecoder;
import com.priverio.ui.widget.bigimage.FileSystemSkiaImageRegionDecoder_MembersInjector;

import dagger.internal.Preconditions;

import java.util.Objects;

import javax.inject.Provider;

public final class DaggerUiComponent implements UiComponent {
  /**
   * Set once by the constructor to the builder's non-null CoreComponent. Every core-backed setter
   * below calls a method on it at injection time, not at construction, so changes inside the core
   * component show up in later injections. getCoreComponent returns this same reference.
   */
  private final CoreComponent coreComponent;

  /**
   * Adapter over coreComponent. It is passed only to the orientation-sensor and screen-size
   * factories in initialize. It is not wrapped in DoubleCheck, so each get() asks the core
   * component for the context again.
   */
  private Provider<Context> contextProvider;

  /**
   * Cached through DoubleCheck, which keeps the first instance it creates. Every BarcodeActivity
   * injected through this component therefore shares one OrientationSensor. injectBarcodeActivity
   * is its only reader.
   */
  private Provider<OrientationSensor> providesOrientationSensorProvider;

  /**
   * Cached like the orientation provider. It is read only by injectBarcodeActivity, so all
   * BarcodeActivity objects of one component get the same VisualBrightness instance.
   */
  private Provider<VisualBrightness> providesVisualBrightnessProvider;

  /**
   * Cached single ScreenSizePolicy. injectEditReceiptActivity is its only reader, so every
   * EditReceiptActivity injected by this component receives the same object.
   */
  private Provider<ScreenSizePolicy> providesScreenSizePolicyProvider;

  /**
   * Reached only from Builder.build, which supplies a non-null module and core component. The
   * field is assigned before initialize, although initialize reads only its parameters, not the
   * field.
   */
  private DaggerUiComponent(UiModule uiModuleParam, CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
    initialize(uiModuleParam, coreComponentParam);

  }

  /**
   * Returns a fresh Builder on each call. Two builders share nothing, so their components keep
   * separate cached UiModule objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: contextProvider must be assigned before the orientation-sensor and screen-size
   * factories, which take it as an argument. The visual-brightness factory needs only the module.
   * Each factory result is wrapped by DoubleCheck before it is stored.
   */
  private void initialize(final UiModule uiModuleParam, final CoreComponent coreComponentParam) {
    this.contextProvider = new com_priverio_core_CoreComponent_context(coreComponentParam);
    this.providesOrientationSensorProvider = dagger.internal.DoubleCheck.provider(UiModule_ProvidesOrientationSensorFactory.create(uiModuleParam, contextProvider));
    this.providesVisualBrightnessProvider = dagger.internal.DoubleCheck.provider(UiModule_ProvidesVisualBrightnessFactory.create(uiModuleParam));
    this.providesScreenSizePolicyProvider = dagger.internal.DoubleCheck.provider(UiModule_ProvidesScreenSizePolicyFactory.create(uiModuleParam, contextProvider));
  }

  /**
   * Sets only the background detector. Activities that need more fields have their own overloads,
   * which are picked at compile time by the argument's static type.
   */
  @Override
  public void injectActivity(LifecycleExposedActivity activity) {
    injectLifecycleExposedActivity(activity);
  }

  /**
   * The only overload whose helper also draws from the cached UiModule providers, in this case the
   * orientation sensor and brightness.
   */
  @Override
  public void injectActivity(BarcodeActivity activity) {
    injectBarcodeActivity(activity);
  }

  @Override
  public void injectFragment(BarcodeFragment fragment) {
    injectBarcodeFragment(fragment);
  }

  /**
   * Overload chosen by static type SBBaseActivity. It sets the background detector, network
   * reachability and session store. The other overload of this name, for
   * SBBaseNetworkPresenterActivity, adds a network presenter.
   */
  @Override
  public void injectBaseActivity(SBBaseActivity activity) {
    injectSBBaseActivity(activity);
  }

  /**
   * Sets only the network presenter. Fragment helpers that begin with the same
   * BaseNetworkPresenterFragment call then add their own fields.
   */
  @Override
  public void injectBaseFragment(BaseNetworkPresenterFragment fragment) {
    injectBaseNetworkPresenterFragment(fragment);
  }

  @Override
  public void injectActivity(CaptureOnboardingActivity activity) {
    injectCaptureOnboardingActivity(activity);
  }

  @Override
  public void injectActivity(CurrencyChooserActivity activity) {
    injectCurrencyChooserActivity(activity);
  }

  @Override
  public void injectActivity(DisplayToolbarActivity activity) {
    injectDisplayToolbarActivity(activity);
  }

  /**
   * The body is empty, so the call returns without setting any field on the argument and without
   * touching coreComponent.
   */
  @Override
  public void injectClass(NetworkReachabilityImpl cls) {
  }

  @Override
  public void injectActivity(DuplicateReceiptActivity activity) {
    injectDuplicateReceiptActivity(activity);
  }

  @Override
  public void injectActivity(EditReceiptActivity activity) {
    injectEditReceiptActivity(activity);
  }

  @Override
  public void injectFragment(EditReceiptFragment fragment) {
    injectEditReceiptFragment(fragment);
  }

  @Override
  public void injectActivity(EditReminderActivity activity) {
    injectEditReminderActivity(activity);
  }

  @Override
  public void injectActivity(EditWarrantyReturnActivity activity) {
    injectEditWarrantyReturnActivity(activity);
  }

  @Override
  public void injectActivity(EmailReceiptPreviewActivity activity) {
    injectEmailReceiptPreviewActivity(activity);
  }

  @Override
  public void injectFragment(EmailReceiptPreviewFragment fragment) {
    injectEmailReceiptPreviewFragment(fragment);
  }

  @Override
  public void injectFragment(EnhancedReceiptFragment fragment) {
    injectEnhancedReceiptFragment(fragment);
  }

  @Override
  public void injectActivity(ErrorProcessingReceiptActivity activity) {
    injectErrorProcessingReceiptActivity(activity);
  }

  /**
   * injectClass for a decoder object rather than a UI screen. The helper sets only its file
   * system.
   */
  @Override
  public void injectClass(FileSystemSkiaImageDecoder cls) {
    injectFileSystemSkiaImageDecoder(cls);
  }

  @Override
  public void injectClass(FileSystemSkiaImageRegionDecoder cls) {
    injectFileSystemSkiaImageRegionDecoder(cls);
  }

  @Override
  public void injectFragment(FolderDetailFragment fragment) {
    injectFolderDetailFragment(fragment);
  }

  @Override
  public void injectView(FolderRowView view) {
    injectFolderRowView(view);
  }

  @Override
  public void injectActivity(FullScreenOriginalReceiptActivity activity) {
    injectFullScreenOriginalReceiptActivity(activity);
  }

  /**
   * Takes the nested ImageLoaderTask type. Its helper is the only caller of
   * coreComponent.networkPolicy().
   */
  @Override
  public void injectClass(SBBigImageUtil.ImageLoaderTask cls) {
    injectImageLoaderTask(cls);
  }

  @Override
  public void injectView(NotesRowView view) {
    injectNotesRowView(view);
  }

  @Override
  public void injectFragment(NotificationFragment fragment) {
    injectNotificationFragment(fragment);
  }

  @Override
  public void injectFragment(OriginalReceiptFragment fragment) {
    injectOriginalReceiptFragment(fragment);
  }

  @Override
  public void injectActivity(ReceiptCaptureActivity activity) {
    injectReceiptCaptureActivity(activity);
  }

  @Override
  public void injectActivity(ReceiptDetailActivity activity) {
    injectReceiptDetailActivity(activity);
  }

  @Override
  public void injectFragment(ReceiptDetailBarcodeFragment fragment) {
    injectReceiptDetailBarcodeFragment(fragment);
  }

  @Override
  public void injectFragment(ReceiptDetailHeaderFragment fragment) {
    injectReceiptDetailHeaderFragment(fragment);
  }

  @Override
  public void injectFragment(ReceiptDetailItemsFragment fragment) {
    injectReceiptDetailItemsFragment(fragment);
  }

  @Override
  public void injectFragment(ReceiptDetailOthersFragment fragment) {
    injectReceiptDetailOthersFragment(fragment);
  }

  @Override
  public void injectFragment(ReceiptDetailReminderFragment fragment) {
    injectReceiptDetailReminderFragment(fragment);
  }

  @Override
  public void injectFragment(ReceiptDetailSummaryFragment fragment) {
    injectReceiptDetailSummaryFragment(fragment);
  }

  @Override
  public void injectActivity(ReceiptExpenseTypeSelectorActivity activity) {
    injectReceiptExpenseTypeSelectorActivity(activity);
  }

  @Override
  public void injectFragment(ReceiptFolderFragment fragment) {
    injectReceiptFolderFragment(fragment);
  }

  /**
   * Named injectViewGroup. It delegates like the injectView overloads and sets seven core values
   * on the recycler view.
   */
  @Override
  public void injectViewGroup(SBReceiptRecyclerView viewGroup) {
    injectSBReceiptRecyclerView(viewGroup);
  }

  @Override
  public void injectActivity(ReceiptListFilterActivity activity) {
    injectReceiptListFilterActivity(activity);
  }

  @Override
  public void injectActivity(ReceiptProcessingActivity activity) {
    injectReceiptProcessingActivity(activity);
  }

  @Override
  public void injectFragment(ReceiptProcessingFragment fragment) {
    injectReceiptProcessingFragment(fragment);
  }

  @Override
  public void injectFragment(ReceiptPdfFragment fragment) {
    injectReceiptPdfFragment(fragment);
  }

  @Override
  public void injectActivity(ReminderListActivity activity) {
    injectReminderListActivity(activity);
  }

  @Override
  public void injectActivity(ReminderSummaryActivity activity) {
    injectReminderSummaryActivity(activity);
  }

  @Override
  public void injectActivity(SBAddOrEditFolderActivity activity) {
    injectSBAddOrEditFolderActivity(activity);
  }

  @Override
  public void injectActivity(SBAddReceiptsToFolderActivity activity) {
    injectSBAddReceiptsToFolderActivity(activity);
  }

  @Override
  public void injectActivity(SBCategoryChooserActivity activity) {
    injectSBCategoryChooserActivity(activity);
  }

  @Override
  public void injectFragment(SBCreateEmailFragment fragment) {
    injectSBCreateEmailFragment(fragment);
  }

  @Override
  public void injectActivity(SBExportDialogActivity activity) {
    injectSBExportDialogActivity(activity);
  }

  @Override
  public void injectActivity(SBExportDownloadActivity activity) {
    injectSBExportDownloadActivity(activity);
  }

  @Override
  public void injectFragment(SBExportListFragment fragment) {
    injectSBExportListFragment(fragment);
  }

  @Override
  public void injectView(SBImageSubSamplingView view) {
    injectSBImageSubSamplingView(view);
  }

  @Override
  public void injectView(SBListActionView view) {
    injectSBListActionView(view);
  }

  @Override
  public void injectFragment(SBMainTabsFragment fragment) {
    injectSBMainTabsFragment(fragment);
  }

  /**
   * Like the NetworkReachabilityImpl overload, this body is empty. The argument is left exactly as
   * passed.
   */
  @Override
  public void injectClass(SBInterceptor cls) {
  }

  @Override
  public void injectActivity(SBNonReceiptEmailActivity activity) {
    injectSBNonReceiptEmailActivity(activity);
  }

  @Override
  public void injectFragment(SBNonReceiptEmailListFragment fragment) {
    injectSBNonReceiptEmailListFragment(fragment);
  }

  @Override
  public void injectFragment(SBNotificationAlertListFragment fragment) {
    injectSBNotificationAlertListFragment(fragment);
  }

  @Override
  public void injectView(SBReceiptFolderRecyclerView view) {
    injectSBReceiptFolderRecyclerView(view);
  }

  @Override
  public void injectFragment(SBReceiptHtmlFragment fragment) {
    injectSBReceiptHtmlFragment(fragment);
  }

  @Override
  public void injectActivity(SBReceiptListActivity activity) {
    injectSBReceiptListActivity(activity);
  }

  @Override
  public void injectFragment(SBReceiptListFragment fragment) {
    injectSBReceiptListFragment(fragment);
  }

  @Override
  public void injectActivity(SBSearchReceiptListActivity activity) {
    injectSBSearchReceiptListActivity(activity);
  }

  @Override
  public void injectActivity(SBSelectAFolderActivity activity) {
    injectSBSelectAFolderActivity(activity);
  }

  @Override
  public void injectActivity(SBSelectableEmailActivity activity) {
    injectSBSelectableEmailActivity(activity);
  }

  @Override
  public void injectFragment(SBSelectableEmailFragment fragment) {
    injectSBSelectableEmailFragment(fragment);
  }

  @Override
  public void injectFragment(SBSelectableReceiptListFragment fragment) {
    injectSBSelectableReceiptListFragment(fragment);
  }

  @Override
  public void injectFragment(SelectableFoldersFragment fragment) {
    injectSelectableFoldersFragment(fragment);
  }

  @Override
  public void injectActivity(SelectableReceiptListActivity activity) {
    injectSelectableReceiptListActivity(activity);
  }

  @Override
  public void injectActivity(TaxAndTipsActivity activity) {
    injectTaxAndTipsActivity(activity);
  }

  /**
   * Second injectBaseActivity overload. Its helper runs the three SBBaseActivity-style calls and
   * then sets the network presenter.
   */
  @Override
  public void injectBaseActivity(SBBaseNetworkPresenterActivity activity) {
    injectSBBaseNetworkPresenterActivity(activity);
  }

  /**
   * Returns the exact CoreComponent reference given to the builder, never a copy. It is non-null
   * because build refuses a missing one.
   */
  @Override
  public CoreComponent getCoreComponent() {
    return coreComponent;
  }

  /**
   * Sets fields in four groups: the background detector, then reachability and session store, then
   * the image retriever through DisplayToolbarActivity's injector, and finally the two UiModule
   * values. The first four come from coreComponent at call time. The last two come from cached
   * providers, so two BarcodeActivity objects get different fetch calls for core values but
   * identical sensor and brightness objects.
   */
  private BarcodeActivity injectBarcodeActivity(BarcodeActivity instance) {
    // Objects.requireNonNull throws NullPointerException with this message if backgroundDetector()
    // returns null. The setter then never runs, and neither does any later line of the helper. The
    // same guard wraps every core-supplied value in this class.
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    DisplayToolbarActivity_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    // On the first get() for this component, DoubleCheck asks UiModule's factory to build the
    // sensor with the context provider. Every later get() returns that stored instance.
    BarcodeActivity_MembersInjector.injectMOrientationSensor(instance, providesOrientationSensorProvider.get());
    BarcodeActivity_MembersInjector.injectMBrightness(instance, providesVisualBrightnessProvider.get());
    return instance;
  }

  /**
   * Sets only the barcode cache. Unlike the BarcodeActivity helper, it receives no base-activity
   * fields and no UiModule values.
   */
  private BarcodeFragment injectBarcodeFragment(BarcodeFragment instance) {
    BarcodeFragment_MembersInjector.injectMBarcodeCache(instance, Objects.requireNonNull(coreComponent.barcodeCache(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The reference sequence for fragments of this kind. EditReceiptFragment, FolderDetailFragment,
   * ReceiptFolderFragment and the other fragment helpers that open with this same call repeat it
   * before their own setters.
   */
  private BaseNetworkPresenterFragment injectBaseNetworkPresenterFragment(
      BaseNetworkPresenterFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets the analytics tracker and session store only through its own injector. It skips the
   * background-detector and base reachability and session calls that most activity helpers start
   * with.
   */
  private CaptureOnboardingActivity injectCaptureOnboardingActivity(
      CaptureOnboardingActivity instance) {
    CaptureOnboardingActivity_MembersInjector.injectAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    CaptureOnboardingActivity_MembersInjector.injectSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Starts with the three calls of injectSBBaseActivity, then adds the lookups provider. Example:
   * if lookupsDataProvider() returns null, the detector, reachability and session store are
   * already set when the NullPointerException is thrown, so the activity is left partly injected.
   */
  private CurrencyChooserActivity injectCurrencyChooserActivity(CurrencyChooserActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    CurrencyChooserActivity_MembersInjector.injectMLookupsDataProvider(instance, Objects.requireNonNull(coreComponent.lookupsDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls plus the image retriever. injectBarcodeActivity and
   * injectReceiptDetailActivity repeat these four calls, in this order, before their own setters.
   */
  private DisplayToolbarActivity injectDisplayToolbarActivity(DisplayToolbarActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    DisplayToolbarActivity_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then the receipt repository from receiptRepository().
   */
  private DuplicateReceiptActivity injectDuplicateReceiptActivity(DuplicateReceiptActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    DuplicateReceiptActivity_MembersInjector.injectMReceiptRepository(instance, Objects.requireNonNull(coreComponent.receiptRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Draws from two sources. The screen-size policy comes from the cached UiModule provider, while
   * the analytics tracker and receipt repository are fetched from coreComponent each time.
   * Example: injecting two EditReceiptActivity objects gives both the same ScreenSizePolicy but
   * makes two separate receiptRepository() calls.
   */
  private EditReceiptActivity injectEditReceiptActivity(EditReceiptActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    // The only read of providesScreenSizePolicyProvider. The first call builds the policy through
    // UiModule with the context adapter, and later calls reuse it.
    EditReceiptActivity_MembersInjector.injectMScreenSizePolicy(instance, providesScreenSizePolicyProvider.get());
    EditReceiptActivity_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    EditReceiptActivity_MembersInjector.injectMReceiptRepository(instance, Objects.requireNonNull(coreComponent.receiptRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Network presenter first, then four fragment-specific values. The reminder provider is read
   * from remainderDataProvider(), the same source used by the EditReminderActivity,
   * ReminderListActivity and ReminderSummaryActivity helpers.
   */
  private EditReceiptFragment injectEditReceiptFragment(EditReceiptFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    EditReceiptFragment_MembersInjector.injectReminderDataProvider(instance, Objects.requireNonNull(coreComponent.remainderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    // Reachability and session store are set through this fragment's own injector. Fragments here
    // never pass through SBBaseActivity_MembersInjector.
    EditReceiptFragment_MembersInjector.injectNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    EditReceiptFragment_MembersInjector.injectSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    EditReceiptFragment_MembersInjector.injectAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then three values from three distinct core methods:
   * remainderDataProvider(), receiptDataProvider() and receiptRepository().
   */
  private EditReminderActivity injectEditReminderActivity(EditReminderActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    EditReminderActivity_MembersInjector.injectMReminderDataProvider(instance, Objects.requireNonNull(coreComponent.remainderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    EditReminderActivity_MembersInjector.injectMReceiptDataProvider(instance, Objects.requireNonNull(coreComponent.receiptDataProvider(), "Cannot return null from a non-@Nullable component method"));
    EditReminderActivity_MembersInjector.injectMReceiptRepository(instance, Objects.requireNonNull(coreComponent.receiptRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then the receipt provider. Its value comes from receiptDataProvider()
   * even though the setter is named injectReceiptProvider, followed by the repository.
   */
  private EditWarrantyReturnActivity injectEditWarrantyReturnActivity(
      EditWarrantyReturnActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    EditWarrantyReturnActivity_MembersInjector.injectReceiptProvider(instance, Objects.requireNonNull(coreComponent.receiptDataProvider(), "Cannot return null from a non-@Nullable component method"));
    EditWarrantyReturnActivity_MembersInjector.injectReceiptRepository(instance, Objects.requireNonNull(coreComponent.receiptRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the three base fields, the same calls as injectSBBaseActivity. The preview fragment
   * is injected separately by its own helper.
   */
  private EmailReceiptPreviewActivity injectEmailReceiptPreviewActivity(
      EmailReceiptPreviewActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Network presenter plus email data provider. SBNonReceiptEmailListFragment and
   * SBSelectableEmailFragment receive the same pair.
   */
  private EmailReceiptPreviewFragment injectEmailReceiptPreviewFragment(
      EmailReceiptPreviewFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    EmailReceiptPreviewFragment_MembersInjector.injectMEmailDataProvider(instance, Objects.requireNonNull(coreComponent.emailDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the image retriever. The original-receipt fragment and the detail items, others,
   * reminder and summary fragments each receive just this one value too.
   */
  private EnhancedReceiptFragment injectEnhancedReceiptFragment(EnhancedReceiptFragment instance) {
    EnhancedReceiptFragment_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls plus the draft receipt controller, which is also the source used by the
   * capture, expense-type and processing helpers.
   */
  private ErrorProcessingReceiptActivity injectErrorProcessingReceiptActivity(
      ErrorProcessingReceiptActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    ErrorProcessingReceiptActivity_MembersInjector.injectMDraftReceiptController(instance, Objects.requireNonNull(coreComponent.draftReceiptController(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the file system from coreComponent.fileSystem(). The region-decoder helper makes the
   * identical call on its own type.
   */
  private FileSystemSkiaImageDecoder injectFileSystemSkiaImageDecoder(
      FileSystemSkiaImageDecoder instance) {
    FileSystemSkiaImageDecoder_MembersInjector.injectMFileSystem(instance, Objects.requireNonNull(coreComponent.fileSystem(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The same single file-system setter as the plain decoder helper, through the region decoder's
   * own injector.
   */
  private FileSystemSkiaImageRegionDecoder injectFileSystemSkiaImageRegionDecoder(
      FileSystemSkiaImageRegionDecoder instance) {
    FileSystemSkiaImageRegionDecoder_MembersInjector.injectMFileSystem(instance, Objects.requireNonNull(coreComponent.fileSystem(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Network presenter first, then the folder provider, session store and analytics tracker. Each
   * is fetched separately from coreComponent.
   */
  private FolderDetailFragment injectFolderDetailFragment(FolderDetailFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    FolderDetailFragment_MembersInjector.injectMFolderDataProvider(instance, Objects.requireNonNull(coreComponent.folderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    FolderDetailFragment_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    FolderDetailFragment_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the folder data provider.
   */
  private FolderRowView injectFolderRowView(FolderRowView instance) {
    FolderRowView_MembersInjector.injectMFolderDataProvider(instance, Objects.requireNonNull(coreComponent.folderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then the image retriever and repository through this activity's own
   * injector, not DisplayToolbarActivity's.
   */
  private FullScreenOriginalReceiptActivity injectFullScreenOriginalReceiptActivity(
      FullScreenOriginalReceiptActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    FullScreenOriginalReceiptActivity_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    FullScreenOriginalReceiptActivity_MembersInjector.injectMReceiptRepository(instance, Objects.requireNonNull(coreComponent.receiptRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Four core values: okHttp(), storageDirectories(), fileSystem() and networkPolicy(). A null
   * from any of them stops injection at that point, with the earlier fields of the task already
   * assigned.
   */
  private SBBigImageUtil.ImageLoaderTask injectImageLoaderTask(SBBigImageUtil.ImageLoaderTask instance) {
    SBBigImageUtil_ImageLoaderTask_MembersInjector.injectMSBOkHttp(instance, Objects.requireNonNull(coreComponent.okHttp(), "Cannot return null from a non-@Nullable component method"));
    SBBigImageUtil_ImageLoaderTask_MembersInjector.injectMStorage(instance, Objects.requireNonNull(coreComponent.storageDirectories(), "Cannot return null from a non-@Nullable component method"));
    SBBigImageUtil_ImageLoaderTask_MembersInjector.injectMFileSystem(instance, Objects.requireNonNull(coreComponent.fileSystem(), "Cannot return null from a non-@Nullable component method"));
    SBBigImageUtil_ImageLoaderTask_MembersInjector.injectMNetworkPolicy(instance, Objects.requireNonNull(coreComponent.networkPolicy(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the background detector. Every activity helper that opens with this same call
   * assigns that field in the same way before anything else.
   */
  private LifecycleExposedActivity injectLifecycleExposedActivity(
      LifecycleExposedActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * User data provider, then session store.
   */
  private NotesRowView injectNotesRowView(NotesRowView instance) {
    NotesRowView_MembersInjector.injectMUserDataProvider(instance, Objects.requireNonNull(coreComponent.userDataProvider(), "Cannot return null from a non-@Nullable component method"));
    NotesRowView_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The only reader of notificationDataProvider(). It then adds the session store and analytics
   * tracker.
   */
  private NotificationFragment injectNotificationFragment(NotificationFragment instance) {
    NotificationFragment_MembersInjector.injectMNotificationDataProvider(instance, Objects.requireNonNull(coreComponent.notificationDataProvider(), "Cannot return null from a non-@Nullable component method"));
    NotificationFragment_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    NotificationFragment_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the image retriever.
   */
  private OriginalReceiptFragment injectOriginalReceiptFragment(OriginalReceiptFragment instance) {
    OriginalReceiptFragment_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls plus four capture values: draft controller, file system, storage
   * directories and analytics tracker. They are set in that order, so a null storageDirectories()
   * leaves the controller and file system already assigned.
   */
  private ReceiptCaptureActivity injectReceiptCaptureActivity(ReceiptCaptureActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    ReceiptCaptureActivity_MembersInjector.injectDraftReceiptController(instance, Objects.requireNonNull(coreComponent.draftReceiptController(), "Cannot return null from a non-@Nullable component method"));
    ReceiptCaptureActivity_MembersInjector.injectFileSystem(instance, Objects.requireNonNull(coreComponent.fileSystem(), "Cannot return null from a non-@Nullable component method"));
    ReceiptCaptureActivity_MembersInjector.injectStorage(instance, Objects.requireNonNull(coreComponent.storageDirectories(), "Cannot return null from a non-@Nullable component method"));
    ReceiptCaptureActivity_MembersInjector.injectAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The four calls of injectDisplayToolbarActivity, then analytics tracker, session store and
   * repository through this activity's own injector.
   */
  private ReceiptDetailActivity injectReceiptDetailActivity(ReceiptDetailActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    DisplayToolbarActivity_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    ReceiptDetailActivity_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    // A second, separate sessionStore() call for this activity's own field. Whether it yields the
    // same object as the base session field depends on CoreComponent.
    ReceiptDetailActivity_MembersInjector.injectMSession(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    ReceiptDetailActivity_MembersInjector.injectMReceiptRepository(instance, Objects.requireNonNull(coreComponent.receiptRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the barcode cache, from the same core method as the BarcodeFragment helper.
   */
  private ReceiptDetailBarcodeFragment injectReceiptDetailBarcodeFragment(
      ReceiptDetailBarcodeFragment instance) {
    ReceiptDetailBarcodeFragment_MembersInjector.injectMBarcodeCache(instance, Objects.requireNonNull(coreComponent.barcodeCache(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Analytics tracker, image retriever and session store. The session value is set through a
   * setter named injectMSession.
   */
  private ReceiptDetailHeaderFragment injectReceiptDetailHeaderFragment(
      ReceiptDetailHeaderFragment instance) {
    ReceiptDetailHeaderFragment_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    ReceiptDetailHeaderFragment_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    ReceiptDetailHeaderFragment_MembersInjector.injectMSession(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the image retriever, like the other detail-section fragment helpers that follow.
   */
  private ReceiptDetailItemsFragment injectReceiptDetailItemsFragment(
      ReceiptDetailItemsFragment instance) {
    ReceiptDetailItemsFragment_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the image retriever.
   */
  private ReceiptDetailOthersFragment injectReceiptDetailOthersFragment(
      ReceiptDetailOthersFragment instance) {
    ReceiptDetailOthersFragment_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the image retriever.
   */
  private ReceiptDetailReminderFragment injectReceiptDetailReminderFragment(
      ReceiptDetailReminderFragment instance) {
    ReceiptDetailReminderFragment_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the image retriever.
   */
  private ReceiptDetailSummaryFragment injectReceiptDetailSummaryFragment(
      ReceiptDetailSummaryFragment instance) {
    ReceiptDetailSummaryFragment_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls plus the draft receipt controller and receipt data provider.
   */
  private ReceiptExpenseTypeSelectorActivity injectReceiptExpenseTypeSelectorActivity(
      ReceiptExpenseTypeSelectorActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    ReceiptExpenseTypeSelectorActivity_MembersInjector.injectMDraftReceiptController(instance, Objects.requireNonNull(coreComponent.draftReceiptController(), "Cannot return null from a non-@Nullable component method"));
    ReceiptExpenseTypeSelectorActivity_MembersInjector.injectMReceiptDataProvider(instance, Objects.requireNonNull(coreComponent.receiptDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Network presenter first, then session store and reachability through this fragment's own
   * injector.
   */
  private ReceiptFolderFragment injectReceiptFolderFragment(ReceiptFolderFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    ReceiptFolderFragment_MembersInjector.injectSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    ReceiptFolderFragment_MembersInjector.injectNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then the session store again through its own injector. That makes two
   * sessionStore() calls for one activity.
   */
  private ReceiptListFilterActivity injectReceiptListFilterActivity(
      ReceiptListFilterActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    ReceiptListFilterActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The only reader of environment(). It then sets okHttp and storage directories, each from its
   * own core call.
   */
  private ReceiptPdfFragment injectReceiptPdfFragment(ReceiptPdfFragment instance) {
    ReceiptPdfFragment_MembersInjector.injectMEnvironment(instance, Objects.requireNonNull(coreComponent.environment(), "Cannot return null from a non-@Nullable component method"));
    ReceiptPdfFragment_MembersInjector.injectMSBOkHttp(instance, Objects.requireNonNull(coreComponent.okHttp(), "Cannot return null from a non-@Nullable component method"));
    ReceiptPdfFragment_MembersInjector.injectMStorage(instance, Objects.requireNonNull(coreComponent.storageDirectories(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the three base fields. ReceiptProcessingFragment has a separate helper with the
   * processing-specific values.
   */
  private ReceiptProcessingActivity injectReceiptProcessingActivity(
      ReceiptProcessingActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Seven core values, all set through this fragment's own injector. Its network presenter does
   * not go through BaseNetworkPresenterFragment_MembersInjector.
   */
  private ReceiptProcessingFragment injectReceiptProcessingFragment(
      ReceiptProcessingFragment instance) {
    ReceiptProcessingFragment_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    ReceiptProcessingFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    ReceiptProcessingFragment_MembersInjector.injectMDraftReceiptController(instance, Objects.requireNonNull(coreComponent.draftReceiptController(), "Cannot return null from a non-@Nullable component method"));
    ReceiptProcessingFragment_MembersInjector.injectMReceiptDataProvider(instance, Objects.requireNonNull(coreComponent.receiptDataProvider(), "Cannot return null from a non-@Nullable component method"));
    ReceiptProcessingFragment_MembersInjector.injectMUserDataProvider(instance, Objects.requireNonNull(coreComponent.userDataProvider(), "Cannot return null from a non-@Nullable component method"));
    ReceiptProcessingFragment_MembersInjector.injectMFolderDataProvider(instance, Objects.requireNonNull(coreComponent.folderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    ReceiptProcessingFragment_MembersInjector.injectMSBSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls plus the reminder provider from remainderDataProvider().
   */
  private ReminderListActivity injectReminderListActivity(ReminderListActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    ReminderListActivity_MembersInjector.injectMReminderDataProvider(instance, Objects.requireNonNull(coreComponent.remainderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then the receipt provider from receiptDataProvider() and the reminder
   * provider from remainderDataProvider().
   */
  private ReminderSummaryActivity injectReminderSummaryActivity(ReminderSummaryActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    ReminderSummaryActivity_MembersInjector.injectMReceiptProvider(instance, Objects.requireNonNull(coreComponent.receiptDataProvider(), "Cannot return null from a non-@Nullable component method"));
    ReminderSummaryActivity_MembersInjector.injectMReminderDataProvider(instance, Objects.requireNonNull(coreComponent.remainderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then the folder provider, a second session-store fetch for its own
   * field, and the analytics tracker.
   */
  private SBAddOrEditFolderActivity injectSBAddOrEditFolderActivity(
      SBAddOrEditFolderActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBAddOrEditFolderActivity_MembersInjector.injectMFolderDataProvider(instance, Objects.requireNonNull(coreComponent.folderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBAddOrEditFolderActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBAddOrEditFolderActivity_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then the folder provider and a second session-store fetch through this
   * activity's own injector.
   */
  private SBAddReceiptsToFolderActivity injectSBAddReceiptsToFolderActivity(
      SBAddReceiptsToFolderActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBAddReceiptsToFolderActivity_MembersInjector.injectMFolderDataProvider(instance, Objects.requireNonNull(coreComponent.folderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBAddReceiptsToFolderActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The reference sequence of background detector, reachability and session store. Most activity
   * helpers above and below start with exactly these three calls, in this order.
   */
  private SBBaseActivity injectSBBaseActivity(SBBaseActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls plus the network presenter. injectSBSearchReceiptListActivity repeats
   * these four before adding its analytics tracker.
   */
  private SBBaseNetworkPresenterActivity injectSBBaseNetworkPresenterActivity(
      SBBaseNetworkPresenterActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBBaseNetworkPresenterActivity_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then the analytics tracker and the lookups provider, which is also given
   * to CurrencyChooserActivity.
   */
  private SBCategoryChooserActivity injectSBCategoryChooserActivity(
      SBCategoryChooserActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBCategoryChooserActivity_MembersInjector.injectAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    SBCategoryChooserActivity_MembersInjector.injectLookupsDataProvider(instance, Objects.requireNonNull(coreComponent.lookupsDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * User data provider through a setter spelled injectMUserdataProvider, then the session store.
   */
  private SBCreateEmailFragment injectSBCreateEmailFragment(SBCreateEmailFragment instance) {
    SBCreateEmailFragment_MembersInjector.injectMUserdataProvider(instance, Objects.requireNonNull(coreComponent.userDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBCreateEmailFragment_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls plus the exports data provider and analytics tracker.
   */
  private SBExportDialogActivity injectSBExportDialogActivity(SBExportDialogActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBExportDialogActivity_MembersInjector.injectMExportsDataProvider(instance, Objects.requireNonNull(coreComponent.exportsDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBExportDialogActivity_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls plus the exports provider, from the same exportsDataProvider() core
   * method as the dialog and list helpers.
   */
  private SBExportDownloadActivity injectSBExportDownloadActivity(
      SBExportDownloadActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBExportDownloadActivity_MembersInjector.injectMExportDataProvider(instance, Objects.requireNonNull(coreComponent.exportsDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Storage directories, exports provider and session store, each fetched by its own core call.
   */
  private SBExportListFragment injectSBExportListFragment(SBExportListFragment instance) {
    SBExportListFragment_MembersInjector.injectMStorage(instance, Objects.requireNonNull(coreComponent.storageDirectories(), "Cannot return null from a non-@Nullable component method"));
    SBExportListFragment_MembersInjector.injectMExportsDataProvider(instance, Objects.requireNonNull(coreComponent.exportsDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBExportListFragment_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * File system, then storage directories.
   */
  private SBImageSubSamplingView injectSBImageSubSamplingView(SBImageSubSamplingView instance) {
    SBImageSubSamplingView_MembersInjector.injectMFileSystem(instance, Objects.requireNonNull(coreComponent.fileSystem(), "Cannot return null from a non-@Nullable component method"));
    SBImageSubSamplingView_MembersInjector.injectMStorage(instance, Objects.requireNonNull(coreComponent.storageDirectories(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the session store.
   */
  private SBListActionView injectSBListActionView(SBListActionView instance) {
    SBListActionView_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the session store, through a setter named injectSessionStore.
   */
  private SBMainTabsFragment injectSBMainTabsFragment(SBMainTabsFragment instance) {
    SBMainTabsFragment_MembersInjector.injectSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then the email provider and a second networkReachability() fetch for
   * this activity's own field.
   */
  private SBNonReceiptEmailActivity injectSBNonReceiptEmailActivity(
      SBNonReceiptEmailActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBNonReceiptEmailActivity_MembersInjector.injectMEmailDataProvider(instance, Objects.requireNonNull(coreComponent.emailDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBNonReceiptEmailActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Network presenter plus email data provider.
   */
  private SBNonReceiptEmailListFragment injectSBNonReceiptEmailListFragment(
      SBNonReceiptEmailListFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    SBNonReceiptEmailListFragment_MembersInjector.injectMEmailDataProvider(instance, Objects.requireNonNull(coreComponent.emailDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Network presenter plus user data provider.
   */
  private SBNotificationAlertListFragment injectSBNotificationAlertListFragment(
      SBNotificationAlertListFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    SBNotificationAlertListFragment_MembersInjector.injectMUserDataProvider(instance, Objects.requireNonNull(coreComponent.userDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Reachability, folder provider, session store and analytics tracker, all through this view's
   * own injector.
   */
  private SBReceiptFolderRecyclerView injectSBReceiptFolderRecyclerView(
      SBReceiptFolderRecyclerView instance) {
    SBReceiptFolderRecyclerView_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptFolderRecyclerView_MembersInjector.injectMFolderDataProvider(instance, Objects.requireNonNull(coreComponent.folderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptFolderRecyclerView_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptFolderRecyclerView_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Sets only the receipt data provider.
   */
  private SBReceiptHtmlFragment injectSBReceiptHtmlFragment(SBReceiptHtmlFragment instance) {
    SBReceiptHtmlFragment_MembersInjector.injectMReceiptDataProvider(instance, Objects.requireNonNull(coreComponent.receiptDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then a second session-store fetch for this activity's own field.
   */
  private SBReceiptListActivity injectSBReceiptListActivity(SBReceiptListActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptListActivity_MembersInjector.injectSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Network presenter first, then the only read of persistentReceiptCache(), followed by session
   * store, reachability and analytics tracker.
   */
  private SBReceiptListFragment injectSBReceiptListFragment(SBReceiptListFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptListFragment_MembersInjector.injectMPersistentReceiptCache(instance, Objects.requireNonNull(coreComponent.persistentReceiptCache(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptListFragment_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptListFragment_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptListFragment_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Seven core values set through this view's own injector, none through a base injector. A null
   * at any step leaves the values before it already assigned.
   */
  private SBReceiptRecyclerView injectSBReceiptRecyclerView(SBReceiptRecyclerView instance) {
    SBReceiptRecyclerView_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptRecyclerView_MembersInjector.injectMImageRetriever(instance, Objects.requireNonNull(coreComponent.imageRetriever(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptRecyclerView_MembersInjector.injectMUserDataProvider(instance, Objects.requireNonNull(coreComponent.userDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptRecyclerView_MembersInjector.injectMReceiptDataProvider(instance, Objects.requireNonNull(coreComponent.receiptDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptRecyclerView_MembersInjector.injectMFolderDataProvider(instance, Objects.requireNonNull(coreComponent.folderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptRecyclerView_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBReceiptRecyclerView_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The four calls of injectSBBaseNetworkPresenterActivity, then the analytics tracker.
   */
  private SBSearchReceiptListActivity injectSBSearchReceiptListActivity(
      SBSearchReceiptListActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBBaseNetworkPresenterActivity_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    SBSearchReceiptListActivity_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then receipt data, folder data, user data and the repository, in that
   * order.
   */
  private SBSelectAFolderActivity injectSBSelectAFolderActivity(SBSelectAFolderActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBSelectAFolderActivity_MembersInjector.injectMReceiptDataProvider(instance, Objects.requireNonNull(coreComponent.receiptDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBSelectAFolderActivity_MembersInjector.injectMFolderDataProvider(instance, Objects.requireNonNull(coreComponent.folderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBSelectAFolderActivity_MembersInjector.injectMUserDataProvider(instance, Objects.requireNonNull(coreComponent.userDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBSelectAFolderActivity_MembersInjector.injectMReceiptRepository(instance, Objects.requireNonNull(coreComponent.receiptRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then the email provider and a second networkReachability() fetch for its
   * own field.
   */
  private SBSelectableEmailActivity injectSBSelectableEmailActivity(
      SBSelectableEmailActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SBSelectableEmailActivity_MembersInjector.injectMEmailDataProvider(instance, Objects.requireNonNull(coreComponent.emailDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBSelectableEmailActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Network presenter plus email data provider.
   */
  private SBSelectableEmailFragment injectSBSelectableEmailFragment(
      SBSelectableEmailFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    SBSelectableEmailFragment_MembersInjector.injectMEmailDataProvider(instance, Objects.requireNonNull(coreComponent.emailDataProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Network presenter, then receipt data provider and session store.
   */
  private SBSelectableReceiptListFragment injectSBSelectableReceiptListFragment(
      SBSelectableReceiptListFragment instance) {
    BaseNetworkPresenterFragment_MembersInjector.injectMNetworkPresenter(instance, Objects.requireNonNull(coreComponent.networkPresenter(), "Cannot return null from a non-@Nullable component method"));
    SBSelectableReceiptListFragment_MembersInjector.injectMReceiptDataProvider(instance, Objects.requireNonNull(coreComponent.receiptDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SBSelectableReceiptListFragment_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Four values through its own injector only: reachability, folder provider, session store and
   * analytics tracker. No network presenter is set.
   */
  private SelectableFoldersFragment injectSelectableFoldersFragment(
      SelectableFoldersFragment instance) {
    SelectableFoldersFragment_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SelectableFoldersFragment_MembersInjector.injectMFolderDataProvider(instance, Objects.requireNonNull(coreComponent.folderDataProvider(), "Cannot return null from a non-@Nullable component method"));
    SelectableFoldersFragment_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SelectableFoldersFragment_MembersInjector.injectMAnalyticsTracker(instance, Objects.requireNonNull(coreComponent.analyticsTracker(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls, then a second session-store fetch for this activity's own field.
   */
  private SelectableReceiptListActivity injectSelectableReceiptListActivity(
      SelectableReceiptListActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    SelectableReceiptListActivity_MembersInjector.injectSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The three base calls plus the receipt repository.
   */
  private TaxAndTipsActivity injectTaxAndTipsActivity(TaxAndTipsActivity instance) {
    LifecycleExposedActivity_MembersInjector.injectMBackgroundDetector(instance, Objects.requireNonNull(coreComponent.backgroundDetector(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMNetworkReachability(instance, Objects.requireNonNull(coreComponent.networkReachability(), "Cannot return null from a non-@Nullable component method"));
    SBBaseActivity_MembersInjector.injectMSessionStore(instance, Objects.requireNonNull(coreComponent.sessionStore(), "Cannot return null from a non-@Nullable component method"));
    TaxAndTipsActivity_MembersInjector.injectMReceiptRepository(instance, Objects.requireNonNull(coreComponent.receiptRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Holds the two inputs until build. The setters may be called in any order and more than once,
   * and the last non-null value wins.
   */
  public static final class Builder {
    /**
     * Null until coreComponent(...) is called. build refuses to proceed while it is still null.
     */
    private CoreComponent coreComponent;

    /**
     * Null until set or until build fills in a default. Once build has run, it keeps that default.
     */
    private UiModule uiModule;

    /**
     * Private, so a Builder is obtained only through DaggerUiComponent.builder().
     */
    private Builder() {
    }

    /**
     * Objects.requireNonNull throws NullPointerException right away on null. The field is
     * therefore never set to null by this method, and a later build will not silently default it.
     */
    public Builder uiModule(UiModule uiModule) {
      this.uiModule = Objects.requireNonNull(uiModule);
      return this;
    }

    /**
     * Rejects null immediately with NullPointerException. An earlier non-null value is kept when
     * that happens, because the assignment never runs.
     */
    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Objects.requireNonNull(coreComponent);
      return this;
    }

    /**
     * A missing UiModule is replaced by a default one, so uiModule(...) is optional. coreComponent
     * stays null unless coreComponent(...) was called. It is handed to Preconditions.checkBuilderRequirement with
     * CoreComponent.class before the component is constructed.
     */
    public UiComponent build() {
      // The default is stored in the builder field. Example: calling build twice on one builder
      // reuses that single UiModule, yet yields two components, each with its own cached sensor,
      // brightness and screen-size objects.
      if (uiModule == null) {
        this.uiModule = new UiModule();
      }
      // Per Dagger's Preconditions, this throws IllegalStateException naming CoreComponent when it
      // was never set. No component is created in that case.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      // Both arguments are non-null at this point: the module was defaulted above and the core
      // component was checked on the line before.
      return new DaggerUiComponent(uiModule, coreComponent);
    }
  }

  /**
   * Adapts CoreComponent.context() to the provider type Provider, so UiModule factories can take a
   * Context lazily. The context is read on every get() call, not captured once.
   */
  public static class com_priverio_core_CoreComponent_context implements Provider<Context> {
    /**
     * The core component whose context() is read on each get(). It is stored without a null check
     * here.
     */
    private final CoreComponent coreComponent;

    public com_priverio_core_CoreComponent_context(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Context get() {
      // Throws NullPointerException with this message if context() returns null. The UiModule
      // factories that take this provider would then fail when they read it.
      return Objects.requireNonNull(coreComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
