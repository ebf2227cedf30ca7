/*
 * Lets the user pick an export format for a set of receipts or folders, starts the export through
 * ExportsDataProvider, then reports the outcome. The static intent builders put id lists in
 * extras; onSafeCreate injects dependencies, reads those extras, builds the radio-button list and
 * opens the format dialog. Pressing OK passes the checked label to runExport, which turns it into
 * csv/xls/pdf flags and calls the provider with exportCallback. On success a confirmation dialog
 * offers the recent exports list or closing; on failure a toast appears. Both dialogs are built
 * once, kept in fields and dismissed in onDestroy.
 */
package com.priverio.ui.receipt.controllers.exports;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.provider.ExportsDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.rest.SBError;
import com.priverio.rest.helper.SearchFilter;
import com.priverio.rest.model.SBFolder;
import com.priverio.rest.model.SBLocale;
import com.priverio.rest.model.SBReceiptExport;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.tracker.events.ExportDialogEvent;
import com.priverio.ui.utilities.base.SBBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class SBExportDialogActivity extends SBBaseActivity {

    private static final String EXTRA_RECEIPT_IDS = "SBExportDialogActivity.receiptIDs";
    private static final String EXTRA_FOLDER_IDS = "SBExportDialogActivity.folderIds";
    private static final String EXTRA_SHOW_EXPORT_ALL = "SBExportDialogActivity.showExportAll";
    private static final String EXTRA_ALL_FILTER = "SBExportDialogActivity.allFilter";

    @Inject
    public AnalyticsTracker mAnalyticsTracker;

    @Inject
    public ExportsDataProvider mExportsDataProvider;

    private androidx.appcompat.app.AlertDialog mConfirmationDialog;
    private androidx.appcompat.app.AlertDialog mFormatSelectorDialog;

    /**
     * Visible text of the selected radio button, not an index; runExport compares it against the
     * format string resources, so the labels in R.array.sb__export_formats must equal those
     * strings exactly for a format to be chosen.
     */
    private String checkedOption;

    private LinearLayout radioButtonContainer;
    private List<String> optionList;
    private RadioGroup radioGroup;

    /**
     * Read from the launching intent in onSafeCreate; either one is null when the intent did not
     * carry that extra, and runExport uses that to pick folders or receipts.
     */
    private List<String> mReceiptIds, mFolderIds;

    private void goToRecent() {
        Intent i = SBExportListActivity.newIntent(this);
        startActivity(i);
        finish();
    }

    /**
     * The ids are copied into an ArrayList, the list type that onSafeCreate reads back with
     * getStringArrayListExtra.
     */
    public static Intent intentFor(final Context c, final List<String> receiptIds){
        return new Intent(c, SBExportDialogActivity.class)
                .putExtra(EXTRA_RECEIPT_IDS, new ArrayList<>(receiptIds));
    }

    public static Intent intentForAll(final Context c, final List<String> receiptIds, final SearchFilter filter){
        return new Intent(c, SBExportDialogActivity.class)
                .putExtra(EXTRA_RECEIPT_IDS, new ArrayList<>(receiptIds))
                .putExtra(EXTRA_SHOW_EXPORT_ALL, true)
                .putExtra(EXTRA_ALL_FILTER, filter);
    }

    /**
     * Exports one folder by wrapping its id in a one-element list; folder must not be null because
     * getId is called on it directly.
     */
    public static Intent intentForFolder(final Context context, final SBFolder folder) {
        return intentForFolders(context, Collections.singletonList(folder.getId()));
    }

    public static Intent intentForFolders(final Context context, final List<String> folderIds) {
        return new Intent(context, SBExportDialogActivity.class)
                .putExtra(EXTRA_FOLDER_IDS, new ArrayList<>(folderIds));
    }

    /**
     * Maps the label to three flags: the csv label sets only runCsv, the "all" label sets all
     * three, and an unmatched label leaves all three false but still calls the provider. Folder
     * ids are checked first, so an intent carrying both lists exports folders; if neither list is
     * present, no export call is made and the callback never fires.
     */
    private void runExport(String outputFormat) {
        boolean runCsv = false, runXls = false, runPdf = false;

        if (outputFormat.equals(getString(R.string.sb__export_format_csv))) {
            runCsv = true;
        } else if (outputFormat.equals(getString(R.string.sb__export_format_xls))) {
            runXls = true;
        } else if (outputFormat.equals(getString(R.string.sb__export_format_pdf))) {
            runPdf = true;
        } else if (outputFormat.equals(getString(R.string.sb__export_format_all))) {
            runCsv = true;
            runXls = true;
            runPdf = true;
        }

        if( mFolderIds != null ){
            mExportsDataProvider.exportFolders(runCsv, runXls, runPdf, mFolderIds, exportCallback);
        }else if( mReceiptIds != null ){
            Configuration config = getResources().getConfiguration();

            // Receipt exports also send a locale code, which is null when the device locale has no
            // exact match in the supported list.
            String entityLocale = selectExportReceiptsLocale(config.locale);

            mExportsDataProvider.exportReceipts(runCsv, runXls, runPdf, entityLocale,
                    mReceiptIds, exportCallback);
        }

    }

    /**
     * Bound to this activity through the UiSafeDataProviderCallback constructor; success opens the
     * confirmation dialog, and failure only shows a short toast.
     */
    private UiSafeDataProviderCallback<SBReceiptExport> exportCallback = new UiSafeDataProviderCallback<SBReceiptExport>(this) {
        @Override
        public void onSafeSuccess(final SBReceiptExport data) {
            showConfirmationDialog();
        }

        @Override
        public void onSafeFailure(final SBError error) {
            Toast.makeText(SBExportDialogActivity.this, R.string.sb__export_run_error, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds "language-country" from the device locale, e.g. "en" and "US" give "en-US", and
     * returns the first supported code equal to it. The match is exact, so a device set to "en-GB"
     * gets null when only "en-US" is supported.
     */
    private String selectExportReceiptsLocale(Locale deviceLocale) {
        List<SBLocale> supportedLocales = mSessionStore.getSupportedLocales().getLocales();
        String fullCode = deviceLocale.getLanguage() + "-" + deviceLocale.getCountry();

        String result = null;
        for (SBLocale entityLocale : supportedLocales) {
            if (fullCode.equals(entityLocale.getCode())) {
                result = entityLocale.getCode();
                break;
            }
        }
        return result;
    }

    /**
     * Must run before showFormatSelectorDialog, which uses radioButtonContainer as its view. One
     * radio button is inflated per format label, and the last label is both checked and stored in
     * checkedOption, so the field matches the UI before the user changes anything.
     */
    private void setRadioButtons() {
        radioButtonContainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.export_dialog_option_list, null);

        int defaultOption = R.array.sb__export_formats;
        optionList = Arrays.asList(getResources().getStringArray(defaultOption));

        checkedOption = optionList.get(optionList.size() - 1);

        radioGroup = (RadioGroup) radioButtonContainer.findViewById(R.id.rgExportOptionList);

        for (int i = 0; i < optionList.size(); i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(this).inflate(R.layout.export_dialog_option_view, null);
            radioButton.setText(optionList.get(i));

            radioGroup.addView(radioButton);

            if (i == optionList.size() - 1) {
                // The button is inflated without an id; check relies on the id the RadioGroup
                // gives it when it is added.
                radioGroup.check(radioButton.getId());
            }
        }

        // Keeps checkedOption in step with the selection by reading the text of the newly checked
        // button.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                checkedOption = radioButton.getText().toString();
            }
        });
    }


    /**
     * Reached from exportCallback on success. The dialog is created on the first call and reused
     * afterwards; touching outside does not close it, while the back key cancels it and the cancel
     * listener then finishes the activity. The positive button opens the exports list and
     * finishes, and the negative button only finishes.
     */
    private void showConfirmationDialog() {
        if (mConfirmationDialog == null) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.sb__export_title_done);
            builder.setMessage(R.string.sb__export_about_done);
            builder.setPositiveButton(R.string.sb__export_goto_recent, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    goToRecent();
                }
            });
            builder.setNegativeButton(R.string.sb__export_done, new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
            mConfirmationDialog = builder.create();
            mConfirmationDialog.setCanceledOnTouchOutside(false);
        }
        mConfirmationDialog.show();

        mConfirmationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });
    }

    /**
     * Dismisses any dialog still showing before the activity goes away, so no dialog window
     * outlives it.
     */
    @Override
    public void onDestroy() {
        if (mConfirmationDialog != null) {
            mConfirmationDialog.dismiss();
        }
        if (mFormatSelectorDialog != null) {
            mFormatSelectorDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Injection must come before the extras are read and the dialog is built, because the OK
     * handler and runExport use the injected tracker and provider.
     */
    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        UiDaggerWrapper.getComponent().injectActivity(this);

        mReceiptIds = getIntent().getStringArrayListExtra(EXTRA_RECEIPT_IDS);
        mFolderIds = getIntent().getStringArrayListExtra(EXTRA_FOLDER_IDS);

        setRadioButtons();
        showFormatSelectorDialog();
    }

    /**
     * Builds the dialog once and reuses it on later calls. OK logs the event and exports with the
     * current checkedOption; Cancel logs the event and finishes. Back-key cancellation finishes
     * without logging, and touching outside is ignored.
     */
    public void showFormatSelectorDialog() {
        if (mFormatSelectorDialog == null) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.sb__export_title_formats);
            builder.setPositiveButton(R.string.sb__ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    mAnalyticsTracker.trackEvent(ExportDialogEvent.OK);
                    runExport(checkedOption);
                }
            });
            builder.setNegativeButton(R.string.sb__cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    mAnalyticsTracker.trackEvent(ExportDialogEvent.CANCEL);
                    finish();
                }
            });
            builder.setView(radioButtonContainer);
            mFormatSelectorDialog = builder.create();
            mFormatSelectorDialog.setCanceledOnTouchOutside(false);
            mFormatSelectorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    finish();
                }
            });
        }
        mFormatSelectorDialog.show();
    }
}
