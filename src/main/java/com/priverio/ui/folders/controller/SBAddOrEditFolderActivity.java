/*
 * Lets the user create a folder or edit an existing one by typing a name and picking one of ten
 * color swatches, then saves it through FolderDataProvider and returns the saved folder to the
 * caller. Callers build the launch intent with intentForNew or intentForEdit: an edit intent
 * carries the folder, and a new-folder intent may carry receipt IDs to attach once the folder
 * exists. save checks the name, builds a folder whose color is the chosen swatch as six hex
 * digits, and calls update or create with the activity itself as the callback. onRetrieved posts a
 * folder-list refresh event, then either finishes with RESULT_OK or first attaches the receipts.
 * On failure the activity stays open and shows either a localized message or a dialog whose retry
 * button calls save again, while mSelectedIdx ties swatch taps, saved instance state and the saved
 * color together.
 */
package com.priverio.ui.folders.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.model.ErrorLocalizedFactory;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.UiSafeSimpleDataProviderCallback;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;
import com.priverio.rest.model.SBFolder;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.folders.widget.SBFolderSelectorView;
import com.priverio.ui.tracker.events.EditReceiptEvents;
import com.priverio.ui.utilities.NoNetworkUtility;
import com.priverio.ui.utilities.base.SBBaseActivity;
import com.priverio.ui.utilities.events.SBRefreshFolderListEvent;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SBAddOrEditFolderActivity
        extends SBBaseActivity
        implements View.OnClickListener, DataProviderCallback<SBFolder> {

    /**
     * One key serves both the folder passed in for editing and the folder returned in the
     * RESULT_OK data, so result() reads what finishOk writes.
     */
    private static final String INTENT_EXTRA_FOLDER_OBJ = "INTENT_EXTRA_FOLDER_OBJ";
    private static final String INTENT_EXTRA_ADD_RECEIPT_IDS = "INTENT_EXTRA_ADD_RECEIPT_IDS";
    private static final String BUNDLE_INSTANCE_STATE_SELECTED_IDX = "BUNDLE_INSTANCE_STATE_SELECTED_IDX";
    public static final int REQUEST_CODE_NOTIFY_FOLDER_CREATED = 51;
    /**
     * Ten swatches in layout order. mSelectedIdx indexes into this array, so it must stay within 0
     * to 9.
     */
    private SBFolderSelectorView[] mFolderSelectors;
    private EditText mFolderName;
    private TextInputLayout mFolderNameInput;
    /**
     * Non-null means update mode. addReceipts also sets it after a failed attach, so that a
     * retried save updates the folder that already exists.
     */
    private SBFolder mEditingFolder;
    /**
     * Receipt IDs to attach after the folder is created; null when the launch intent carried none.
     */
    private List<String> mReceiptsToAdd;
    /**
     * Index of the checked swatch. It is restored from saved state and defaults to the first
     * swatch.
     */
    private int mSelectedIdx = 0;

    public FolderDataProvider mFolderDataProvider;

    public SessionStore mSessionStore;

    public AnalyticsTracker mAnalyticsTracker;

    /**
     * Drops the alpha byte and pads to six lowercase hex digits, the form that setupExisting later
     * prefixes with "#". For example 0xFF3366CC gives "3366cc" and 0x000000FF gives "0000ff". The
     * fixed locale keeps the formatting the same on every device.
     */
    public static String getCurrentColorHex(int color) {
        return String.format(Locale.CANADA, "%06x", color & 0xffffff);
    }

    public static Intent intentForNew(Context context) {
        return new Intent(context, SBAddOrEditFolderActivity.class);
    }

    /**
     * The single ID is copied into an ArrayList so that onSafeCreate can read it back with
     * getStringArrayListExtra.
     */
    public static Intent intentForNew(Context context, String receiptId) {
        Intent result = new Intent(context, SBAddOrEditFolderActivity.class);
        result.putExtra(INTENT_EXTRA_ADD_RECEIPT_IDS, new ArrayList<>(Collections.singletonList(receiptId)));
        return result;
    }

    public static Intent intentForEdit(Context context, SBFolder folder) {
        Intent result = new Intent(context, SBAddOrEditFolderActivity.class);
        result.putExtra(INTENT_EXTRA_FOLDER_OBJ, folder);
        return result;
    }

    /**
     * Reads the folder that finishOk put in the result data. It returns null when that extra is
     * absent.
     */
    public static SBFolder result(Intent intent) {
        return (SBFolder) intent.getSerializableExtra(INTENT_EXTRA_FOLDER_OBJ);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sb__edit_add_folder_activity);
        // Injection runs right after the layout is set and before any provider or tracker field is
        // used.
        UiDaggerWrapper.getComponent().injectActivity(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Gives the toolbar the initial focus.
            toolbar.requestFocus();
        }
        ViewCompat.setAccessibilityHeading(findViewById(R.id.folderLabelTitleContainer), true);

        // Restores the swatch chosen before recreation. For an edit, setupExisting runs afterwards
        // and sets mSelectedIdx again from the folder's color.
        if (savedInstanceState != null) {
            mSelectedIdx = savedInstanceState.getInt(BUNDLE_INSTANCE_STATE_SELECTED_IDX, mSelectedIdx);
        }

        Intent i = getIntent();
        if (i.hasExtra(INTENT_EXTRA_ADD_RECEIPT_IDS)) {
            mReceiptsToAdd = i.getStringArrayListExtra(INTENT_EXTRA_ADD_RECEIPT_IDS);
        }

        this.mEditingFolder = (SBFolder) i.getSerializableExtra(INTENT_EXTRA_FOLDER_OBJ);
        boolean isEdit = this.mEditingFolder != null;

        this.mFolderNameInput = (TextInputLayout) this.findViewById(R.id.tilFolderName);
        this.mFolderName = findViewById(R.id.etFolderName);
        this.mFolderSelectors = new SBFolderSelectorView[]{
                findViewById(R.id.tbFolderColor1),
                findViewById(R.id.tbFolderColor2),
                findViewById(R.id.tbFolderColor3),
                findViewById(R.id.tbFolderColor4),
                findViewById(R.id.tbFolderColor5),
                findViewById(R.id.tbFolderColor6),
                findViewById(R.id.tbFolderColor7),
                findViewById(R.id.tbFolderColor8),
                findViewById(R.id.tbFolderColor9),
                findViewById(R.id.tbFolderColor10),
        };

        // This must run after mFolderSelectors is built, because it reads the swatch colors and
        // may recolor the first swatch.
        if(isEdit) {
            setupExisting();
        }

        if (isEdit) {
            setTitle(R.string.sb__folders_title_edit);
        } else {
            setTitle(R.string.sb__folders_title_new);
        }

        // setupIcons unchecks every swatch, so the chosen swatch is checked only at the end of
        // this method.
        setupIcons();

        mFolderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the required-name error once the text has a character that is not
                // whitespace. Only save sets that error.
                if(!TextUtils.isEmpty(s) && TextUtils.getTrimmedLength(s) != 0) {
                    mFolderNameInput.setErrorEnabled(false);
                    mFolderNameInput.setError(null);
                }
            }
        });

        // Checks the swatch picked by saved state, by the edited folder's color, or by the default
        // index 0.
        mFolderSelectors[mSelectedIdx].setChecked(true);
    }

    /**
     * Fills the form from mEditingFolder. The stored color is parsed as "#" plus its hex digits,
     * which for six digits gives an opaque color. It is compared with each swatch by exact int
     * equality, and the last matching swatch wins. With no match, the first swatch is recolored to
     * the folder's color and selected, so saving without changes keeps the original color.
     */
    private void setupExisting() {
        mFolderName.setText(this.mEditingFolder.getName());

        int parsedColor = Color.parseColor("#" + this.mEditingFolder.getColor());
        int idx = 0;
        boolean matched = false;
        for (SBFolderSelectorView selectorView : this.mFolderSelectors) {
            if (parsedColor == selectorView.getColor()) {
                mSelectedIdx = idx;
                matched = true;
            }
            idx++;
        }
        if (!matched) {
            this.mSelectedIdx = 0;
            this.mFolderSelectors[this.mSelectedIdx].setColor(parsedColor);
        }
    }

    /**
     * Registers the activity as the click listener of every swatch and clears every check mark.
     */
    private void setupIcons() {
        for (SBFolderSelectorView mFolderSelector : mFolderSelectors) {
            mFolderSelector.setOnClickListener(this);
            mFolderSelector.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mFolderSelectors.length; i++) {
            if (v == mFolderSelectors[i]) {
                mSelectedIdx = i;
                mFolderSelectors[i].setChecked(true);
            } else {
                mFolderSelectors[i].setChecked(false);
            }
        }
    }

    /**
     * Used by the up button. It reports cancellation the same way the back button does.
     */
    private void close() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    private String getCurrentName() {
        return mFolderName.getText().toString();
    }

    /**
     * A name that is empty or only whitespace gets an error on the input layout, and nothing is
     * sent. Otherwise, if mEditingFolder is set, the new folder takes its ID and is updated; if
     * not, the create event is tracked and the folder is created. Both requests report back to
     * onRetrieved or onFailed on this activity.
     */
    private void save() {
        if(org.apache.commons.lang3.StringUtils.isBlank(mFolderName.getText())) {
            mFolderNameInput.setErrorEnabled(true);
            mFolderNameInput.setError(getText(R.string.sb__folder_name_required));
            return;
        }
        // The name is sent as typed, without trimming.
        SBFolder newFolder = new SBFolder(getCurrentName(), getCurrentColorHex(mFolderSelectors[mSelectedIdx].getColor()));
        if (this.mEditingFolder != null) {
            newFolder.setId(this.mEditingFolder.getId());
            mFolderDataProvider.updateFolder(newFolder.getId(), newFolder, this);
        } else {
            mAnalyticsTracker.trackEvent(EditReceiptEvents.FOLDER_CREATE_SAVE);
            mFolderDataProvider.createFolder(newFolder, this);
        }
    }

    /**
     * Puts the folder in the result data. The method does nothing if the activity is already
     * finishing, so the result is not set twice and finish is not called twice.
     */
    private void finishOk(SBFolder returnFolder) {
        if(this.isFinishing()) {
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra(INTENT_EXTRA_FOLDER_OBJ, returnFolder));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.sb__folder_edit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            close();
            return true;
        }
        if(id == R.id.sb__action_save) {
            // The network check comes first. When features are enabled, the keyboard of the
            // focused view is hidden before saving.
            if (NoNetworkUtility.areFeaturesEnabled(mNetworkReachability)) {
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                save();
            } else {
                // Without network nothing is saved, and a can't-connect dialog is shown instead.
                NoNetworkUtility.getCantConnectDialog(SBAddOrEditFolderActivity.this, null).show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the swatch choice across activity recreation.
        outState.putInt(BUNDLE_INSTANCE_STATE_SELECTED_IDX, mSelectedIdx);
    }

    @Override
    public void onRetrieved(SBFolder createdFolder) {
        de.greenrobot.event.EventBus.getDefault().post(new SBRefreshFolderListEvent());
        if(this.mReceiptsToAdd==null) {
            if(this.mEditingFolder !=null) {
                createdFolder.setCount(this.mEditingFolder.getCount());
            }
            finishOk(createdFolder);
        } else {
            addReceipts(createdFolder);
        }
    }

    /**
     * Attaches the pending receipts to the new folder by its ID, sending a copy of the list. The
     * activity finishes with RESULT_OK only after that call succeeds. A null or empty list returns
     * without finishing.
     */
    private void addReceipts(SBFolder createdFolder) {
        if(this.mReceiptsToAdd==null || this.mReceiptsToAdd.isEmpty()) {
            return;
        }
        mFolderDataProvider.addReceiptsToFolder(createdFolder.getId(), new ArrayList<>(this.mReceiptsToAdd), new UiSafeSimpleDataProviderCallback(this) {
            @Override
            public void onSafeSuccess() {
                finishOk(createdFolder);
            }

            @Override
            public void onSafeFailure(SBError error) {
                // If receipts fail to attach, the folder already exists. It is kept as the
                // editing folder so a later save() updates it instead of creating another.
                mEditingFolder = createdFolder;
                showError(error.getMessage());
            }
        });
    }

    /**
     * Marks the result as canceled but keeps the activity open, so the user can retry or change
     * the input.
     */
    @Override
    public void onFailed(SBError error) {
        setResult(Activity.RESULT_CANCELED);
        showError(error.getMessage());
    }

    /**
     * The result of isVisibleError picks the dialog: a non-null value shows the localized message,
     * and null falls back to the generic save failure with a retry button.
     */
    private void showError(String msg) {
        Context context = getApplicationContext();
        if(ErrorLocalizedFactory.isVisibleError(context, msg)!=null) {
            showSpecificErrorMessage(ErrorLocalizedFactory.getLocalizedMessage(context, msg));
        } else {
            showNetworkError();
        }
    }

    /**
     * Returns early if the activity is finishing. The retry button calls save again, which reads
     * the current name and swatch, so any edits made since the failure are sent.
     */
    private void showNetworkError() {
        if(this.isFinishing()) {
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage(R.string.sb__create_folder_unable_to_save_changes);
        builder.setPositiveButton(R.string.sb__try_again, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                save();
            }
        });
        builder.setNegativeButton(R.string.sb__cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Returns early if the activity is finishing. The dialog shows the given message under a
     * generic title with only an OK button.
     */
    private void showSpecificErrorMessage(String msg) {
        if(isFinishing()) {
            return;
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.sb__generic_error_title);
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
