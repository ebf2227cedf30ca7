/*
 * Shows the reminders returned by getTriggeredReminders in a ViewFlipper that switches between a
 * progress bar, the list, an empty message and an error message. Every onResume downloads again
 * and replaces mReminderList, which is handed to a new adapter. Clearing one reminder deletes it
 * through the data provider and then drops it locally, optionally opening its receipt. "Remind
 * later" opens the reminder settings for a result, and on RESULT_OK the remembered item is removed
 * and a confirmation dialog shown. The clear-all menu item exists only while mIsListEmpty is
 * false, and a successful clear-all closes the screen.
 */
package com.priverio.ui.notification;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.data.provider.ReminderDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.rest.SBError;
import com.priverio.rest.model.reminder.Reminder;
import com.priverio.rest.model.reminder.ReminderList;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.receipt.adapter.ReminderListAdapter;
import com.priverio.ui.receipt.controllers.detail.ReceiptDetailActivity;
import com.priverio.ui.reminder.ReminderLauncherHelpers;
import com.priverio.ui.reminder.ReminderSettingType;
import com.priverio.ui.utilities.base.SBBaseActivity;
import com.priverio.ui.widget.ProgressDialogFragment;
import com.priverio.ui.widget.SBProgressBar;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ReminderListActivity extends SBBaseActivity implements ReminderListAdapter.ReminderClickListener {

    /**
     * Read by onCreateOptionsMenu to decide whether the clear-all menu is inflated; the empty and
     * error states set it to true.
     */
    private boolean mIsListEmpty = false;
    /**
     * Both dialogs are built lazily on first use, reused afterwards, and dismissed in onDestroy.
     */
    private androidx.appcompat.app.AlertDialog mReminderDialog = null;
    private androidx.appcompat.app.AlertDialog mErrorDialog = null;
    /**
     * Pairs the startActivityForResult call in onRemindLaterClicked with the check in
     * onActivityResult.
     */
    private static final int SET_REMINDER_REQUEST_CODE = 100;

    //Injected
    public ReminderDataProvider mReminderDataProvider;

    //Views
    private ViewFlipper mViewFlipper;
    private TextView mEmptyText;
    private TextView mErrorText;
    private SBProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    private ReminderListAdapter mAdapter;

    /**
     * Null until the first successful download; each download replaces it, and local removals
     * change it in place.
     */
    private List<Reminder> mReminderList;
    /**
     * Position of the reminder whose "remind later" was tapped, used by onActivityResult; null
     * until one is tapped.
     */
    private Integer mSelectedReminderIndex;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sb__activity_reminder_list);
        // Fills mReminderDataProvider, which downloadReminders in onResume needs, so injection
        // must happen here in create.
        UiDaggerWrapper.getComponent().injectActivity(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        getSupportActionBar().setTitle(R.string.sb__title_reminder_list);

        mViewFlipper = (ViewFlipper) findViewById(R.id.reminderListViewFlipper);
        mEmptyText = (TextView) findViewById(R.id.tvEmptyReminders);
        mErrorText = (TextView) findViewById(R.id.tvErrorText);
        mProgressBar = (SBProgressBar) findViewById(R.id.progressBar);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv);

        // Vertical and not reversed, so reminders appear top to bottom in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The state setters call supportInvalidateOptionsMenu, which re-runs this so the clear-all
        // item disappears once the list is empty or failed.
        if(!mIsListEmpty) {
            menuInflater.inflate(R.menu.sb__reminder_list_menu, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps no dialog attached to the window of an activity being destroyed.
        if (mReminderDialog != null) {
            mReminderDialog.dismiss();
        }
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if(itemId == android.R.id.home) {
            finish();
            return true;
        } else if(itemId == R.id.action_clear_all) {
            deleteAllReminders();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed result from the reminder settings screen counts; a cancelled one leaves
        // the list untouched.
        if(requestCode == SET_REMINDER_REQUEST_CODE && resultCode == RESULT_OK){ //Upon setting a reminder, send the user back to the list.

            if(mSelectedReminderIndex != null){
                // The reminder is read before removal because the stored index points into the
                // current list.
                Reminder reminder = mReminderList.get(mSelectedReminderIndex);
                showReminderDialog();
                removeItemFromList(reminder);
                // Removing the last item switches to the empty message and hides the clear-all
                // item.
                if(mReminderList.size() == 0){
                    setEmptyState();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a local removal is followed by a fresh
        // download of the reminders.
        downloadReminders();
    }

    private void downloadReminders() {
        // The progress bar is shown until one of the callbacks below switches the flipper.
        setLoadingState();
        mReminderDataProvider.getTriggeredReminders(new UiSafeDataProviderCallback<ReminderList>(this) {
            @Override
            public void onSafeSuccess(ReminderList list) {
                // An empty result goes to the empty state instead of building an adapter.
                mReminderList = list.getReminders();

                if (mReminderList.size() != 0) {
                    setReminders();
                } else {
                    setEmptyState();
                }
            }

            @Override
            public void onSafeFailure(SBError restError) {
                setErrorState();
            }
        });
    }

    private void deleteAllReminders() {
        // Ids come from the list currently held, so this needs a completed download first; until
        // one has finished there is no list and nothing is sent.
        if (mReminderList == null) {
            return;
        }
        // The progress dialog is hidden in both callbacks before anything else happens.
        ProgressDialogFragment.showDialog(getSupportFragmentManager(), getString(R.string.sb__please_wait));

        List<String> deleteIds = getAllTriggeredReminderIds(mReminderList);
        mReminderDataProvider.deleteReminders(this, deleteIds, new UiSafeDataProviderCallback<JsonObject>(ReminderListActivity.this) {
            @Override
            public void onSafeSuccess(JsonObject object) {
                ProgressDialogFragment.hideDialog(getSupportFragmentManager());
                // After all reminders are deleted the activity closes instead of showing the empty
                // state.
                finish();
            }

            @Override
            public void onSafeFailure(SBError restError) {
                ProgressDialogFragment.hideDialog(getSupportFragmentManager());
                showErrorDialog(getString(R.string.sb__error_loading_reminders));
            }
        });
    }

    private void removeItemFromList(Reminder reminder) {
        // Removes by equals, then redraws every row through the adapter.
        mReminderList.remove(reminder);
        mAdapter.notifyDataSetChanged();
    }

    private void setEmptyState() {
        mIsListEmpty = true;
        // indexOfChild finds the view wherever it sits in the flipper, so the order of children in
        // the layout does not matter.
        mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(mEmptyText));
        supportInvalidateOptionsMenu();
    }

    private void setErrorState() {
        // Also sets mIsListEmpty so clear-all is hidden when nothing was loaded.
        mIsListEmpty = true;
        mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(mErrorText));
        supportInvalidateOptionsMenu();
    }

    private void setLoadingState() {
        // Leaves the menu alone, so it keeps whatever the previous state set.
        mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(mProgressBar));
    }

    private void setReminders(){
        // A new adapter is built on each download, with this activity receiving its click
        // callbacks.
        mAdapter = new ReminderListAdapter(mReminderList, this);
        mRecyclerView.setAdapter(mAdapter);
        mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(mRecyclerView));
    }

    @Override
    public void onClearClicked(Reminder reminder) {
        // Deletes the reminder and stays on this screen.
        clearReminder(reminder, false);
    }

    @Override
    public void onReminderClicked(Reminder reminder) {
        // Deletes the reminder and then opens its receipt.
        clearReminder(reminder, true);
    }

    @Override
    public void onRemindLaterClicked(final Reminder reminder) {
        // Remembered so onActivityResult can find and remove this reminder once the settings
        // screen returns.
        mSelectedReminderIndex = mReminderList.indexOf(reminder);

        String reminderType = reminder.getType();
        ReminderSettingType reminderSettingType = null;

        // Maps the reminder type to a settings type: "return" gives EXCHANGE and "warranty" gives
        // WARRANTY; any other type leaves it null.
        switch (reminderType){
            case "return":
                reminderSettingType = ReminderSettingType.EXCHANGE;
                break;
            case "warranty":
                reminderSettingType = ReminderSettingType.WARRANTY;
                break;
        }

        startActivityForResult(ReminderLauncherHelpers.getReminderIntent(this,
                reminder.getReceiptID(), reminder.getId(), true, false,
                reminderSettingType, reminder.getReminderDatePeriod()), SET_REMINDER_REQUEST_CODE);
    }

    /**
     * Removes the item locally and opens the receipt only after the server deletion succeeds; on
     * failure the list is unchanged and an error dialog appears.
     */
    private void clearReminder(final Reminder reminder, final boolean gotoReceiptDetail) {
        ProgressDialogFragment.showDialog(getSupportFragmentManager(), getString(R.string.sb__please_wait));
        mReminderDataProvider.deleteReminder(this, reminder.getId(), new UiSafeDataProviderCallback<JsonObject>(ReminderListActivity.this) {
            @Override
            public void onSafeSuccess(JsonObject object) {
                ProgressDialogFragment.hideDialog(getSupportFragmentManager());
                removeItemFromList(reminder);

                if(gotoReceiptDetail) {
                    startActivity(ReceiptDetailActivity.newIntent(ReminderListActivity.this, reminder.getReceiptID()));
                }
            }

            @Override
            public void onSafeFailure(SBError restError) {
                ProgressDialogFragment.hideDialog(getSupportFragmentManager());
                showErrorDialog(getString(R.string.sb__error__try_again));
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; ids are collected in list order, one per
     * reminder.
     */
    private List<String> getAllTriggeredReminderIds(List<Reminder> mReminderList) {
        List<String> returnList = new ArrayList<>();

        for (Reminder reminder: mReminderList) {
            returnList.add(reminder.getId());
        }

        return returnList;
    }

    private void showErrorDialog(String errorMessage) {
        // The dialog is built on the first call with that call's message and reused afterwards;
        // the isShowing check keeps it from being shown twice.
        if(mErrorDialog == null) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setMessage(errorMessage);
            builder.setPositiveButton(R.string.sb__ok, null);
            mErrorDialog = builder.create();
        }
        if(!mErrorDialog.isShowing()) {
            mErrorDialog.show();
        }
    }

    private void showReminderDialog() {
        // Built once with a fixed title and message; tapping OK or cancelling just closes it.
        if (mReminderDialog == null) {
            String ReminderDialogMessage = getString(R.string.sb__reminders_reminder_set_dialog_msg);

            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
            builder.setTitle(R.string.sb__reminder_set_dialog_title);
            builder.setMessage(ReminderDialogMessage);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.sb__ok, null);
            mReminderDialog = builder.create();
        }
        if (!mReminderDialog.isShowing()) {
            mReminderDialog.show();
        }
    }
}
