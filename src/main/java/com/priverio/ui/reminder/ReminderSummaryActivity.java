/*
 * Shows a receipt's return or exchange period and warranty period with their reminders, and routes
 * row clicks to the matching editor. onSafeCreate reads the receipt id. Each onResume shows a
 * progress dialog, loads the receipt detail, then the reminder list, and only after both succeed
 * builds the summary fragment. populateFragment fills the period and reminder fields, and
 * onRowClicked reads them to build Intents through ReminderLauncherHelpers. A failure in either
 * request shows a dialog whose OK button closes the screen.
 */
package com.priverio.ui.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.rest.SBError;
import com.priverio.rest.model.Edit;
import com.priverio.rest.model.SBReceiptDetailResponse;
import com.priverio.rest.model.reminder.DatePeriod;
import com.priverio.rest.model.reminder.Reminder;
import com.priverio.rest.model.reminder.ReminderList;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.utilities.base.SBBaseActivity;
import com.priverio.ui.widget.ProgressDialogFragment;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import javax.inject.Inject;

/**
 * The fragment reports row clicks back through this listener interface.
 */
public class ReminderSummaryActivity extends SBBaseActivity implements ReminderSummaryFragment.ReminderSummaryListener {

    /**
     * Written by newIntent and read back in onSafeCreate.
     */
    private static final String INTENT_EXTRA_RECEIPT_ID = "INTENT_EXTRA_RECEIPT_ID";

    /**
     * A static overload unrelated to the activity's own getIntent(). It returns the launcher
     * Intent of another installed package, or null when PackageManager finds none, in which case
     * no category is added.
     */
    public static Intent getIntent(Context context, String packageName) {
        final PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        return intent;
    }

    public static Intent newIntent(Context context, String receiptId) {
        return new Intent(context, ReminderSummaryActivity.class)
                .putExtra(INTENT_EXTRA_RECEIPT_ID, receiptId);
    }

    /**
     * Filled by injectActivity in onSafeCreate, before onResume first uses it.
     */
    @Inject
    public ReceiptDataProvider mReceiptProvider;
    @Inject
    public ReminderDataProvider mReminderDataProvider;

    private String mReceiptId;

    /**
     * These periods come from the receipt's Edit data in populateFragment, stay null until the
     * first successful load, and are read again on row clicks.
     */
    private DatePeriod mWarrantyPeriod;
    private DatePeriod mWarrantyReminderPeriod;

    private DatePeriod mReturnPeriod;
    private DatePeriod mReturnsReminderPeriod;

    /**
     * Ids of the existing reminders; each stays null when the list holds no reminder of that type.
     */
    private String mWarrantyReminderId;
    private String mReturnsReminderId;

    /**
     * Built lazily once and reused on later failures; mDetailResponse is set on the first
     * successful receipt fetch and read in onRowClicked.
     */
    private AlertDialog mRequestFailedDialog;
    private SBReceiptDetailResponse mDetailResponse;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps the failure dialog from outliving the activity's window.
        if (mRequestFailedDialog != null) {
            mRequestFailedDialog.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen instead of navigating elsewhere.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void populateFragment(Edit edit, List<Reminder> reminders) {
        mWarrantyPeriod = edit.getWarrantyPeriod();
        mReturnPeriod = edit.getReturnPeriod();

        // Determine the warranty period / return period viewmodel
        final int warrantyPeriodDuration = mWarrantyPeriod != null ? mWarrantyPeriod.getDuration() : 0;
        // A missing period gives a duration of 0 for its row.
        final int returnPeriodDuration = mReturnPeriod != null ? mReturnPeriod.getDuration() : 0;

        final ReminderSummaryRow warrantyRow = new ReminderSummaryRow(DefaultPeriodUnitPlural.fromDatePeriod(mWarrantyPeriod), warrantyPeriodDuration);
        final ReminderSummaryRow returnRow = new ReminderSummaryRow(DefaultPeriodUnitPlural.fromDatePeriod(mReturnPeriod), returnPeriodDuration);

        // Reset our period reminders
        mWarrantyReminderPeriod = null;
        // populateFragment runs on every resume, so clearing first keeps a reminder that is no
        // longer in the list from lingering.
        mReturnsReminderPeriod = null;

        // Reset our period ID's
        mWarrantyReminderId = null;
        mReturnsReminderId = null;

        // Loop through the incoming reminders and assign our period ID's and periods
        for (Reminder reminder : reminders) {
            // Types are matched by exact string. If several reminders share a type, the last one
            // wins, and other types are ignored.
            if (reminder.getType().equals("warranty")) {
                mWarrantyReminderPeriod = reminder.getReminderDatePeriod();
                mWarrantyReminderId = reminder.getId();
            }
            if (reminder.getType().equals("return")) {
                mReturnsReminderPeriod = reminder.getReminderDatePeriod();
                mReturnsReminderId = reminder.getId();
            }
        }

        // Create ViewModels using the periods, if they exist
        final ReminderSummaryRow warrantyReminderRow = mWarrantyReminderPeriod != null ? new ReminderSummaryRow(PeriodUnitPluralHelper.fromDatePeriodToBeforePeriodOneLine(mWarrantyReminderPeriod), mWarrantyReminderPeriod.getDuration()) : null;
        // Reminder rows use the one-line "before" plural, while the period rows above use the
        // default plural.
        final ReminderSummaryRow returnReminderRow = mReturnsReminderPeriod != null ? new ReminderSummaryRow(PeriodUnitPluralHelper.fromDatePeriodToBeforePeriodOneLine(mReturnsReminderPeriod), mReturnsReminderPeriod.getDuration()) : null;

        // Arguments go return rows first, then warranty rows; a calculated date is null when its
        // period is absent.
        final ReminderSummaryViewModel reminderSummaryViewModel = new ReminderSummaryViewModel(
                returnRow,
                returnReminderRow,
                warrantyRow,
                warrantyReminderRow,
                mReturnPeriod == null ? null : mReturnPeriod.getCalculatedDate(),
                mWarrantyPeriod == null ? null : mWarrantyPeriod.getCalculatedDate());

        // replace, not add, so that repeated resumes swap the summary fragment instead of stacking
        // a new one each time.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, ReminderSummaryFragment.newInstance(reminderSummaryViewModel), null);
        transaction.commit();
    }

    private void showRequestFailedDialog() {
        // The dialog is created on the first failure only and reused afterwards.
        if (mRequestFailedDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ReminderSummaryActivity.this);
            // Sets the dialog message on the builder's parameters
            dialogBuilder.setMessage(getString(R.string.sb__content_not_available_offline));
            // OK dismisses the dialog and finishes the activity, since the summary cannot be shown
            // without data.
            dialogBuilder.setPositiveButton(R.string.sb__ok, (dialog, id) -> {
                dialog.dismiss();
                finish();
            });

            mRequestFailedDialog = dialogBuilder.create();
        }
        // The show is skipped when the reused dialog is already visible, for example after another
        // failed resume.
        if (!mRequestFailedDialog.isShowing()) {
            mRequestFailedDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The progress dialog and the reload run on every resume, so returning from an editor
        // refreshes the summary.
        ProgressDialogFragment.showDialog(fragmentManager, getString(R.string.sb__please_wait));

        mReceiptProvider.getReceipt(mReceiptId, new UiSafeDataProviderCallback<SBReceiptDetailResponse>(ReminderSummaryActivity.this) {
            @Override
            public void onSafeSuccess(SBReceiptDetailResponse sbReceiptDetailResponse) {
                mDetailResponse = sbReceiptDetailResponse;
                // The reminder list is requested only after the receipt succeeds. The captured
                // sbReceiptDetailResponse is used once both requests are done.
                mReminderDataProvider.getReminderListOfReceipt(mReceiptId, new UiSafeDataProviderCallback<ReminderList>(ReminderSummaryActivity.this) {
                    @Override
                    public void onSafeSuccess(ReminderList reminderList) {
                        // The progress dialog is hidden on every outcome before the fragment or
                        // the failure dialog appears.
                        ProgressDialogFragment.hideDialog(fragmentManager);
                        populateFragment(sbReceiptDetailResponse.getEdit(), reminderList.getReminders());
                    }

                    @Override
                    public void onSafeFailure(SBError error) {
                        ProgressDialogFragment.hideDialog(fragmentManager);
                        showRequestFailedDialog();
                    }
                });
            }

            @Override
            public void onSafeFailure(SBError error) {
                ProgressDialogFragment.hideDialog(fragmentManager);
                showRequestFailedDialog();
            }
        });
    }

    /**
     * Gets called when any row in the summary fragment is clicked.
     * Used to determine additional navigation state and values to pass to additional activities.
     *
     * @param reminderSummaryAction The type of row clicked
     * @param reminderSummaryRow Embedded viewmodel data pertaining to the row that was clicked
     */
    @Override
    public void onRowClicked(@NonNull ReminderSummaryFragment.ReminderSummaryAction reminderSummaryAction, @NonNull ReminderSummaryRow reminderSummaryRow) {
        // This assumes a successful receipt fetch, which holds because rows exist only after
        // populateFragment ran.
        final String receiptDate = mDetailResponse.getReceipt().getReceiptDate();

        switch (reminderSummaryAction) {
            // The return reminder's period, if any, is preselected as the reminder value, while
            // mReturnPeriod becomes the selector's preselected duration. The reminder id is
            // passed, not the receipt's own.
            case RETURN_EXCHANGE_DURATION: {
                PeriodDurationValue periodDurationValue = null;
                if (mReturnsReminderPeriod != null) {
                    DefaultPeriodUnitPlural timeUnit = PeriodUnitPluralHelper.fromDatePeriodToDefaultPeriod(mReturnsReminderPeriod);
                    int duration = mReturnsReminderPeriod.getDuration();
                    periodDurationValue = new PeriodDurationValue(duration, timeUnit);
                }

                startActivity(ReminderLauncherHelpers.getWarrantyExchangeSelectorIntent(ReminderSummaryActivity.this, mReceiptId, mReturnsReminderId, receiptDate, ReminderSettingType.EXCHANGE, mReturnPeriod, periodDurationValue));
                break;
            }
            case RETURN_EXCHANGE_REMINDER:
                // Passing undefined false gives the full day and week shortcut sets and the
                // primary text; mReturnsReminderPeriod is preselected and may be null.
                startActivity(ReminderLauncherHelpers.getReminderIntent(ReminderSummaryActivity.this, mReceiptId, mReturnsReminderId, false, false, ReminderSettingType.EXCHANGE, mReturnsReminderPeriod));
                break;
            // Mirrors the return case, using the warranty fields and the warranty shortcut sets.
            case WARRANTY_PERIOD: {
                PeriodDurationValue periodDurationValue = null;

                if (mWarrantyReminderPeriod != null) {
                    DefaultPeriodUnitPlural timeUnit = PeriodUnitPluralHelper.fromDatePeriodToDefaultPeriod(mWarrantyReminderPeriod);
                    int duration = mWarrantyReminderPeriod.getDuration();
                    periodDurationValue = new PeriodDurationValue(duration, timeUnit);
                }
                startActivity(ReminderLauncherHelpers.getWarrantyExchangeSelectorIntent(ReminderSummaryActivity.this, mReceiptId, mWarrantyReminderId, receiptDate, ReminderSettingType.WARRANTY, mWarrantyPeriod, periodDurationValue));
                break;
            }
            case WARRANTY_REMINDER:
                startActivity(ReminderLauncherHelpers.getReminderIntent(ReminderSummaryActivity.this, mReceiptId, mWarrantyReminderId, false, false, ReminderSettingType.WARRANTY, mWarrantyReminderPeriod));
                break;
        }
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes first so the data providers are set before any lifecycle step uses them.
        UiDaggerWrapper.getComponent().injectActivity(this);
        setContentView(R.layout.sb__activity_summary_reminders);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(null);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
        }

        // The activity's own launching Intent is read here, not the static getIntent overload
        // above.
        mReceiptId = getIntent().getStringExtra(INTENT_EXTRA_RECEIPT_ID);
    }
}
