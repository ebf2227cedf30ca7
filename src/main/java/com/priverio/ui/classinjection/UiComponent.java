/*
 * Declares the UI dependency graph: a scoped interface that exposes its core component plus a long
 * set of single-argument void methods, one per Activity, Fragment, View or helper class with
 * injected members. UiDaggerWrapper builds DaggerUiComponent from a CoreComponent and later
 * compares getCoreComponent() with the current core component to decide whether to rebuild.
 * Callers get the component from the wrapper and pass themselves to the matching method before
 * reading injected fields, which stay unset until that call.
 */
package com.priverio.ui.classinjection;

import com.priverio.core.CoreComponent;
import com.priverio.core.network.NetworkReachabilityImpl;
import com.priverio.core.network.interceptors.SBInterceptor;
import com.priverio.ui.SBMainTabsFragment;
import com.priverio.ui.email.EmailReceiptPreviewActivity;
import com.priverio.ui.email.EmailReceiptPreviewFragment;
import com.priverio.ui.email.SBNonReceiptEmailActivity;
import com.priverio.ui.email.SBNonReceiptEmailListFragment;
import com.priverio.ui.folders.controller.FolderDetailFragment;
import com.priverio.ui.folders.controller.ReceiptFolderFragment;
import com.priverio.ui.folders.controller.SBAddOrEditFolderActivity;
import com.priverio.ui.folders.controller.SBAddReceiptsToFolderActivity;
import com.priverio.ui.folders.controller.SBSelectAFolderActivity;
import com.priverio.ui.folders.controller.SBSelectableEmailActivity;
import com.priverio.ui.folders.controller.SBSelectableEmailFragment;
import com.priverio.ui.folders.controller.SelectableFoldersFragment;
import com.priverio.ui.folders.recyclerview.SBReceiptFolderRecyclerView;
import com.priverio.ui.notification.NotificationFragment;
import com.priverio.ui.notification.ReminderListActivity;
import com.priverio.ui.notification.SBNotificationAlertListFragment;
import com.priverio.ui.receipt.capture.ReceiptCaptureActivity;
import com.priverio.ui.receipt.capture.onboarding.CaptureOnboardingActivity;
import com.priverio.ui.receipt.controllers.CurrencyChooserActivity;
import com.priverio.ui.receipt.controllers.SBCategoryChooserActivity;
import com.priverio.ui.receipt.controllers.SBCreateEmailFragment;
import com.priverio.ui.receipt.controllers.SBReceiptHtmlFragment;
import com.priverio.ui.receipt.controllers.SBReceiptListActivity;
import com.priverio.ui.receipt.controllers.SBReceiptListFragment;
import com.priverio.ui.receipt.controllers.SBSearchReceiptListActivity;
import com.priverio.ui.receipt.controllers.SBSelectableReceiptListFragment;
import com.priverio.ui.receipt.controllers.SelectableReceiptListActivity;
import com.priverio.ui.receipt.controllers.detail.BarcodeActivity;
import com.priverio.ui.receipt.controllers.detail.BarcodeFragment;
import com.priverio.ui.receipt.controllers.detail.DisplayToolbarActivity;
import com.priverio.ui.receipt.controllers.detail.EnhancedReceiptFragment;
import com.priverio.ui.receipt.controllers.detail.FullScreenOriginalReceiptActivity;
import com.priverio.ui.receipt.controllers.detail.OriginalReceiptFragment;
import com.priverio.ui.receipt.controllers.detail.ReceiptDetailActivity;
import com.priverio.ui.receipt.controllers.detail.ReceiptPdfFragment;
import com.priverio.ui.receipt.controllers.duplicatereceipt.DuplicateReceiptActivity;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptFragment;
import com.priverio.ui.receipt.controllers.editreceipt.TaxAndTipsActivity;
import com.priverio.ui.receipt.controllers.exports.SBExportDialogActivity;
import com.priverio.ui.receipt.controllers.exports.SBExportDownloadActivity;
import com.priverio.ui.receipt.controllers.exports.SBExportListFragment;
import com.priverio.ui.receipt.controllers.filter.ReceiptListFilterActivity;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailBarcodeFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailHeaderFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailItemsFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailOthersFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailReminderFragment;
import com.priverio.ui.receipt.detail.fragment.ReceiptDetailSummaryFragment;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;
import com.priverio.ui.receipt.validation.ErrorProcessingReceiptActivity;
import com.priverio.ui.receipt.validation.ReceiptExpenseTypeSelectorActivity;
import com.priverio.ui.receipt.validation.ReceiptProcessingActivity;
import com.priverio.ui.receipt.validation.ReceiptProcessingFragment;
import com.priverio.ui.reminder.EditReminderActivity;
import com.priverio.ui.reminder.EditWarrantyReturnActivity;
import com.priverio.ui.reminder.ReminderSummaryActivity;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment;
import com.priverio.ui.utilities.base.LifecycleExposedActivity;
import com.priverio.ui.utilities.base.SBBaseActivity;
import com.priverio.ui.utilities.base.SBBaseNetworkPresenterActivity;
import com.priverio.ui.utilities.helperclasses.SBBigImageUtil;
import com.priverio.ui.widget.FolderRowView;
import com.priverio.ui.widget.NotesRowView;
import com.priverio.ui.widget.SBImageSubSamplingView;
import com.priverio.ui.widget.SBListActionView;
import com.priverio.ui.widget.bigimage.FileSystemSkiaImageDecoder;
import com.priverio.ui.widget.bigimage.FileSystemSkiaImageRegionDecoder;

/**
 * Sensibill UI Module Component
 */
@MainComponentScope
public interface UiComponent {
    CoreComponent getCoreComponent();

    void injectActivity(EmailReceiptPreviewActivity emailReceiptPreviewActivity);
    void injectActivity(SBNonReceiptEmailActivity sbNonReceiptEmailActivity);
    void injectActivity(SBAddOrEditFolderActivity sbAddOrEditFolderActivity);
    void injectActivity(SBAddReceiptsToFolderActivity sbAddReceiptsToFolderActivity);
    void injectActivity(SBSelectAFolderActivity sbSelectAFolderActivity);
    void injectActivity(SBSelectableEmailActivity sbSelectableEmailActivity);
    void injectActivity(ReminderListActivity reminderListActivity);
    void injectActivity(ReceiptCaptureActivity receiptCaptureActivity);
    void injectActivity(CaptureOnboardingActivity captureOnboardingActivity);
    void injectActivity(CurrencyChooserActivity currencyChooserActivity);
    void injectActivity(SBCategoryChooserActivity sbCategoryChooserActivity);
    void injectActivity(SBReceiptListActivity sbReceiptListActivity);
    void injectActivity(SBSearchReceiptListActivity sbSearchReceiptListActivity);
    void injectActivity(SelectableReceiptListActivity selectableReceiptListActivity);
    void injectActivity(BarcodeActivity barcodeActivity);
    void injectActivity(DisplayToolbarActivity displayToolbarActivity);
    void injectActivity(FullScreenOriginalReceiptActivity fullScreenOriginalReceiptActivity);
    void injectActivity(ReceiptDetailActivity receiptDetailActivity);
    void injectActivity(DuplicateReceiptActivity duplicateReceiptActivity);
    void injectActivity(EditReceiptActivity editReceiptActivity);
    void injectActivity(TaxAndTipsActivity taxAndTipsActivity);
    void injectActivity(SBExportDialogActivity sbExportDialogActivity);
    void injectActivity(SBExportDownloadActivity sbExportDownloadActivity);
    void injectActivity(ReceiptListFilterActivity receiptListFilterActivity);
    void injectActivity(ErrorProcessingReceiptActivity errorProcessingReceiptActivity);
    void injectActivity(ReceiptExpenseTypeSelectorActivity receiptExpenseTypeSelectorActivity);
    void injectActivity(ReceiptProcessingActivity receiptProcessingActivity);
    void injectActivity(EditReminderActivity editReminderActivity);
    void injectActivity(EditWarrantyReturnActivity editWarrantyReturnActivity);
    void injectActivity(ReminderSummaryActivity reminderSummaryActivity);
    /**
     * Listed under injectActivity while the next two base types use injectBaseActivity; Dagger
     * ignores method names, so only the parameter type decides which members are filled.
     */
    void injectActivity(LifecycleExposedActivity lifecycleExposedActivity);
    /**
     * Separate entries for SBBaseActivity and SBBaseNetworkPresenterActivity let code typed as
     * either base inject the members those classes declare; a subclass object passed here gets
     * only fields of the declared type and above, not its own.
     */
    void injectBaseActivity(SBBaseActivity sbBaseActivity);
    void injectBaseActivity(SBBaseNetworkPresenterActivity sbBaseNetworkPresenterActivity);

    /**
     * Fragment counterpart of the base-activity methods: injects members declared on
     * BaseNetworkPresenterFragment and its supertypes when called with that static type.
     */
    void injectBaseFragment(BaseNetworkPresenterFragment baseNetworkPresenterFragment);

    /**
     * Android creates views during layout inflation, so Dagger cannot construct them; these calls
     * fill a view's injected fields after it already exists.
     */
    void injectView(FolderRowView folderRowView);
    void injectView(NotesRowView notesRowView);
    void injectView(SBListActionView sbListActionView);

    void injectFragment(ReceiptDetailOthersFragment receiptDetailOthersFragment);

    /**
     * Dagger matches on the parameter type only (injectViewGroup here, injectView for the folder
     * list), so the method name matters only to the callers that use it.
     */
    void injectViewGroup(SBReceiptRecyclerView sbReceiptRecyclerView);
    void injectView(SBReceiptFolderRecyclerView sbReceiptFolderRecyclerView);
    /**
     * Fragments are injected one concrete class at a time; a new fragment with injected fields
     * needs a new overload here, otherwise its call resolves to a supertype overload, if one
     * exists, or does not compile.
     */
    void injectFragment(ReceiptFolderFragment receiptFolderFragment);
    void injectFragment(FolderDetailFragment folderDetailFragment);
    void injectFragment(SBSelectableEmailFragment sbSelectableEmailFragment);
    void injectFragment(EmailReceiptPreviewFragment emailReceiptPreviewFragment);
    void injectFragment(SBNonReceiptEmailListFragment sbNonReceiptEmailListFragment);
    void injectFragment(SelectableFoldersFragment selectableFoldersFragment);
    void injectFragment(ReceiptDetailHeaderFragment receiptDetailHeaderFragment);
    void injectFragment(ReceiptDetailReminderFragment receiptDetailReminderFragment);

    /**
     * Non-view helpers such as this nested task and the image decoders below get their members
     * filled through the same mechanism as screens.
     */
    void injectClass(SBBigImageUtil.ImageLoaderTask imageLoaderTask);
    void injectView(SBImageSubSamplingView sbImageSubSamplingView);

    /**
     * The two decoders are listed separately because members injection is not shared between
     * sibling classes; each class's fields are filled only through its own overload.
     */
    void injectClass(FileSystemSkiaImageDecoder fileSystemSkiaImageDecoder);
    void injectClass(FileSystemSkiaImageRegionDecoder fileSystemSkiaImageRegionDecoder);
    /**
     * NetworkReachabilityImpl and SBInterceptor sit in the core network package yet are injected
     * by this UI graph, so their fields can use bindings from UiModule as well as those the core
     * component exposes; an instance stays uninjected unless someone holding a UiComponent calls
     * this.
     */
    void injectClass(NetworkReachabilityImpl networkReachabilityImpl);

    void injectClass(SBInterceptor sbInterceptor);

    void injectFragment(ReceiptDetailItemsFragment receiptDetailItemsFragment);
    void injectFragment(ReceiptDetailBarcodeFragment receiptDetailBarcodeFragment);
    void injectFragment(ReceiptDetailSummaryFragment receiptDetailSummaryFragment);

    void injectFragment(ReceiptPdfFragment receiptPdfFragment);
    void injectFragment(OriginalReceiptFragment originalReceiptFragment);
    void injectFragment(EnhancedReceiptFragment enhancedReceiptFragment);

    void injectFragment(ReceiptProcessingFragment receiptProcessingFragment);
    void injectFragment(SBCreateEmailFragment sbCreateEmailFragment);
    /**
     * Per Dagger convention this is served by SBMainTabsFragment_MembersInjector, which sets the
     * fragment's sessionStore from the graph's SessionStore provider.
     */
    void injectFragment(SBMainTabsFragment sbMainTabsFragment);

    /**
     * The final group covers list, edit, HTML, barcode, notification and export fragments;
     * declaration order has no effect, since each call is independent.
     */
    void injectFragment(SBNotificationAlertListFragment sbNotificationAlertListFragment);
    void injectFragment(SBReceiptListFragment sbReceiptListFragment);
    void injectFragment(SBSelectableReceiptListFragment sbSelectableReceiptListFragment);
    void injectFragment(EditReceiptFragment editReceiptFragment);
    void injectFragment(SBReceiptHtmlFragment sbReceiptHtmlFragment);
    void injectFragment(BarcodeFragment barcodeFragment);
    void injectFragment(NotificationFragment notificationFragment);
    void injectFragment(SBExportListFragment sbExportListFragment);
}
