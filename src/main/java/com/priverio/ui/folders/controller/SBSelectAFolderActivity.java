/*
 * Lets the user pick folders for receipts passed in an intent and returns the choice as an
 * activity result. onSafeCreate reads the extras, injects dependencies, builds the list and loads
 * the current user, whose folders fill the adapter. setState keeps exactly one of the loading,
 * error, empty or list views visible. Add takes one of three paths: return the selection directly,
 * update one receipt's folder metadata, or add the receipts to each selected folder.
 * mWaitingForCount counts outstanding callbacks, and onReceiptFolderUpdated finishes with the
 * result once it reaches zero or below.
 */
package com.priverio.ui.folders.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.core.data.provider.UiSafeSimpleDataProviderCallback;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.network.ReceiptRepository;
import com.priverio.rest.SBError;
import com.priverio.rest.model.SBFolder;
import com.priverio.rest.model.SBReceipt;
import com.priverio.rest.model.SBReceiptDetail;
import com.priverio.rest.model.SBUser;
import com.priverio.rest.model.SharedMetaData;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.folders.adapter.SBSelectAFolderAdapter;
import com.priverio.ui.utilities.achievementfeedback.AchievementDialogType;
import com.priverio.ui.utilities.achievementfeedback.AchievementFeedbackDialogManager;
import com.priverio.ui.utilities.base.SBBaseActivity;
import com.priverio.ui.utilities.events.SBRefreshFolderListEvent;

import com.google.gson.JsonObject;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The {@link com.priverio.ui.utilities.base.SBBaseActivity} that manages which folders one or more receipts belong to.
 * Also contains the UI needed to create new folders.
 */
public class SBSelectAFolderActivity extends SBBaseActivity implements View.OnClickListener, SBSelectAFolderAdapter.SelectionListener{

    private static final String INTENT_EXTRA_RECEIPT_IDS = "INTENT_EXTRA_RECEIPT_IDS";
    private static final String INTENT_EXTRA_FOLDERS_IDS = "INTENT_EXTRA_FOLDERS_IDS";
    private static final String INTENT_EXTRA_SINGLE_FOLDER = "INTENT_EXTRA_SINGLE_FOLDER";
    private static final String INTENT_EXTRA_SELECTION_LIMIT = "INTENT_EXTRA_SELECTION_LIMIT";

    /**
     * Result keys: onReceiptFolderUpdated writes them, and getSelectedFolderIdsFrom and
     * getSelectedFoldersFrom read them back in the caller.
     */
    private static final String INTENT_ARGUMENT_SELECTED_FOLDERS = "INTENT_ARGUMENT_SELECTED_FOLDERS";
    private static final String INTENT_ARGUMENT_SELECTED_FOLDER_IDS = "INTENT_ARGUMENT_SELECTED_FOLDER_IDS";

    /**
     * Assigned by the injectActivity call in onSafeCreate, so they are unusable before that call
     * runs.
     */
    public FolderDataProvider mFolderDataProvider;
    public ReceiptDataProvider mReceiptDataProvider;
    public ReceiptRepository mReceiptRepository;
    public UserDataProvider mUserDataProvider;

    private static final int STATE_LOADING = 0;
    private static final int STATE_LOADED = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_EMPTY = 3;

    private RecyclerView mRecyclerView;
    private TextView mErrorText;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mTopDivider;
    private View mBottomDivider;
    private Button mAddButton;

    private SBSelectAFolderAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * Starts as STATE_LOADING so the first setState in onSafeCreate shows the spinner while the
     * user loads.
     */
    private int mState = STATE_LOADING;

    private List<String> mReceiptIds;
    /**
     * onSafeCreate overwrites this with the folder-ids extra, which is null when the intent lacks
     * it; setUser checks for that.
     */
    private List<String> mInitialSelectedFolders = new ArrayList<>();

    /**
     * Number of network callbacks still awaited; each success decrements it in
     * onReceiptFolderUpdated.
     */
    private int mWaitingForCount;

    /**
     * Set from the single-folder extra; when true, Add returns the selection without any network
     * call and no toast is shown.
     */
    private boolean mUploadImageInResult = false;
    /**
     * With no positive limit in the intent this stays Integer.MAX_VALUE, so onSelectionChanged
     * never auto-finishes.
     */
    private int mSelectionLimit = Integer.MAX_VALUE;

    public static Intent intentFor(Context context, SBReceipt receipt, List<String> folderIdsSelected) {
        // putStringArrayListExtra needs an ArrayList, so the given list is copied into one first.
        Intent intent = intentFor(context, Collections.singletonList(receipt.getId()));
        if(folderIdsSelected  != null) {
            ArrayList<String> folderIdsSelectedList = new ArrayList<String>(folderIdsSelected);
            intent.putStringArrayListExtra(INTENT_EXTRA_FOLDERS_IDS, folderIdsSelectedList);
        }
        return intent;

    }

    public static Intent intentFor(Context context, String receiptId, List<String> folderIdsSelected) {
        Intent intent = intentFor(context, Collections.singletonList(receiptId));
        if(folderIdsSelected  != null) {
            ArrayList<String> folderIdsSelectedList = new ArrayList<String>(folderIdsSelected);
            intent.putStringArrayListExtra(INTENT_EXTRA_FOLDERS_IDS, folderIdsSelectedList);
        }
        return intent;

    }

    public static Intent intentFor(Context context, List<String> receiptIds, boolean singleFolder, int selectionLimit) {
        // The receipt-id extra holds a one-element list with the literal "NOTHING". The receiptIds
        // argument is stored under the folder-ids extra, so it becomes the initial selection. The
        // single-folder flag and a positive limit are only added when that list is non-null.
        Intent intent = intentFor(context, Collections.singletonList("NOTHING"));
        if(receiptIds  != null) {
            ArrayList<String> folderIdsSelectedList = new ArrayList<String>(receiptIds);
            intent.putStringArrayListExtra(INTENT_EXTRA_FOLDERS_IDS, folderIdsSelectedList);
            intent.putExtra(INTENT_EXTRA_SINGLE_FOLDER, singleFolder);
            if(selectionLimit > 0) {
                intent.putExtra(INTENT_EXTRA_SELECTION_LIMIT, selectionLimit);
            }
        }
        return intent;

    }

    public static Intent intentFor(Context context, List<String> receiptIds) {
        Intent intent = new Intent(context, SBSelectAFolderActivity.class);
        ArrayList<String> receiptIdsList = new ArrayList<String>(receiptIds);
        intent.putStringArrayListExtra(INTENT_EXTRA_RECEIPT_IDS, receiptIdsList);
        return intent;
    }

    public static List<String> getSelectedFolderIdsFrom(Intent intent) {
        // Unchecked cast of the serialized extra; getSerializableExtra yields null when the key is
        // absent.
        return (List<String>) intent.getSerializableExtra(INTENT_ARGUMENT_SELECTED_FOLDER_IDS);
    }

    public static List<SBFolder> getSelectedFoldersFrom(Intent intent) {
        return (List<SBFolder>) intent.getSerializableExtra(INTENT_ARGUMENT_SELECTED_FOLDERS);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        // Extras are read before injection and before any view work, because setUser and the click
        // handlers rely on these fields.
        mReceiptIds = getIntent().getStringArrayListExtra(INTENT_EXTRA_RECEIPT_IDS);
        mInitialSelectedFolders = getIntent().getStringArrayListExtra(INTENT_EXTRA_FOLDERS_IDS);
        mUploadImageInResult = getIntent().getBooleanExtra(INTENT_EXTRA_SINGLE_FOLDER, false);
        mSelectionLimit = getIntent().getIntExtra(INTENT_EXTRA_SELECTION_LIMIT, Integer.MAX_VALUE);
        UiDaggerWrapper.getComponent().injectActivity(this);

        setTitle(getString(R.string.sb__folders_add_to_none));

        setContentView(R.layout.sb__activity_select_a_folder);

        View button = findViewById(R.id.bNewFolder);
        if (button != null) {
            button.setOnClickListener(this);
        }

        button = findViewById(R.id.bCancel);
        if (button != null) {
            button.setOnClickListener(this);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.rvFolderList);
        mLoadingView = findViewById(R.id.flLoadingView);
        mErrorView = findViewById(R.id.flErrorView);
        mEmptyView = findViewById(R.id.flEmptyView);
        mAddButton = (Button) findViewById(R.id.bAdd);
        if (mAddButton != null) {
            mAddButton.setOnClickListener(this);
        }
        mTopDivider = findViewById(R.id.vDividerLineTop);
        mBottomDivider = findViewById(R.id.vDividerLineBottom);
        mErrorText = (TextView) findViewById(R.id.tvErrorText);

        // Set up the folder list
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        mAdapter = new SBSelectAFolderAdapter();
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);

        // setState and updateDoneButton touch the views and adapter, so they must run after all
        // findViewById calls and after the adapter exists.
        setState(mState);
        updateDoneButton();

        mUserDataProvider.getCurrentUser(new UiSafeDataProviderCallback<SBUser>(this) {
            @Override public void onSafeSuccess(SBUser user) {
                setUser(user);
                // Any existing folder means the first-folder achievement dialog for this flow is
                // switched off through neverShowDialog.
                if(user.getFolders().size() > 0) {
                    AchievementFeedbackDialogManager.INSTANCE.neverShowDialog(AchievementDialogType.FIRST_FOLDER_FROM_RECEIPT,
                            SBSelectAFolderActivity.this);
                }
            }
            @Override public void onSafeFailure(SBError error) {
                setError(getResources().getText(R.string.sb__folders_error_loading));
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bNewFolder) {
            startActivityForResult(SBAddOrEditFolderActivity.intentForNew(this), SBAddOrEditFolderActivity.REQUEST_CODE_NOTIFY_FOLDER_CREATED);
        } else if (id == R.id.bCancel) {
            finish();
        } else if (id == R.id.bAdd) {
            // Order matters: single-folder mode wins even for one receipt, and a single receipt is
            // sent as one metadata update rather than per-folder calls.
            if(mUploadImageInResult) {
                onReceiptFolderUpdated();
            }else if(mReceiptIds.size() == 1) {
                addSingleReceiptToSelected();
            }else {
                addToSelected();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SBAddOrEditFolderActivity.REQUEST_CODE_NOTIFY_FOLDER_CREATED && resultCode == Activity.RESULT_OK) {
            // A newly created folder is appended, scrolled into view and selected. STATE_LOADED
            // replaces an empty view that may have been showing.
            final SBFolder result = SBAddOrEditFolderActivity.result(data);
            mAdapter.addFolder(result, true);
            mRecyclerView.getLayoutManager().scrollToPosition(mAdapter.getItemCount() - 1);
            setState(STATE_LOADED);
            // Routing through onSelectionChanged means that in single-folder mode a new folder can
            // reach the limit and finish the activity at once.
            onSelectionChanged(result, true);
            AchievementFeedbackDialogManager achievementFeedbackDialogManager = AchievementFeedbackDialogManager.INSTANCE;
            final boolean shouldDialogShow =
                achievementFeedbackDialogManager.shouldDialogShow(AchievementDialogType.FIRST_FOLDER_FROM_RECEIPT,
                                                                  this,
                                                                  mSessionStore.getSdkConfiguration()
                                                                               .getFunctionalConfiguration());
            // The achievement dialog only appears when the new folder is the only item in the list
            // and the manager allows it.
            if (mAdapter.getItemCount() == 1 && shouldDialogShow) {
                achievementFeedbackDialogManager.createAndShowDialog(AchievementDialogType.FIRST_FOLDER_FROM_RECEIPT,
                                                                     this,
                                                                     achievementFeedbackDialogManager.createSimpleCloseViewSetupMethod());
            }
        }
    }

    @Override
    public void onSelectionChanged(SBFolder folder, boolean isSelected) {
        // Example with limit 1 in single-folder mode: selecting a folder makes the selection count
        // 1, which is at least 1. The list shrinks to that folder, and the activity finishes with
        // it as the result.
        if(mUploadImageInResult && isSelected && mAdapter.getSelectionCount() >= mSelectionLimit) {

            mAdapter.setFolders(Collections.singletonList(folder));
            mAdapter.setInitialSelection(Collections.singletonList(folder.getId()));
            finishWithoutAddingReceiptToAccount();
        }
        updateDoneButton();
    }

    private void addSingleReceiptToSelected() {
        mAddButton.setEnabled(false);
        final List<SBFolder> selected = mAdapter.getSelected();
        // Set before the call so that a quick callback still counts down from 1.
        mWaitingForCount = 1;
        setState(STATE_LOADING);

        final SBReceiptDetail sbReceiptDetail = new SBReceiptDetail();
        // The whole selected folder id list goes out in one receipt update, so exactly one
        // callback is awaited.
        sbReceiptDetail.setSharedMetaData(SharedMetaData.buildMetadata(null,null,
                SharedMetaData.getFoldersIds(selected)));

        mReceiptRepository.invalidateReceiptCaches(mReceiptIds.get(0));
        mReceiptDataProvider.updateReceipt(mReceiptIds.get(0), sbReceiptDetail, true,
                new UiSafeDataProviderCallback<JsonObject>(this) {

                    @Override
                    public void onSafeFailure(SBError error) {
                        onFailureUpdatingFolder();
                    }

                    @Override public void onSafeSuccess(final JsonObject data) {
                        onReceiptFolderUpdated();
                    }
                });
    }

    /**
     * Adds all receipts to each selected folder with one call per folder. With nothing selected it
     * returns after disabling Add and leaves the state unchanged.
     */
    private void addToSelected() {
        // prevent double-clicking the button
        mAddButton.setEnabled(false);
        final List<SBFolder> selected = mAdapter.getSelected();

        if (selected.isEmpty()) {
            return;
        }

        mWaitingForCount = 0;
        // One shared copy of the receipt ids is passed to every per-folder call.
        final ArrayList<String> mReceiptIdsList = new ArrayList<>(mReceiptIds);

        mReceiptRepository.invalidateReceiptCaches(mReceiptIds.toArray(new String[0]));
        for (final SBFolder folder : selected) {
            mFolderDataProvider.addReceiptsToFolder(folder.getId(), mReceiptIdsList, new UiSafeSimpleDataProviderCallback(this) {
                @Override public void onSafeFailure(SBError error) {
                    onFailureUpdatingFolder();
                }

                @Override public void onSafeSuccess() {
                    EventBus.getDefault().post(new SBRefreshFolderListEvent());
                    onReceiptFolderUpdated();
                }
            });
            // Example: three selected folders leave the count at 3; the third success brings it to
            // 0 and finishes.
            mWaitingForCount += 1;
        }
        setState(STATE_LOADING);
    }

    /**
     * The waiting count is normally 0 here, so the decrement to -1 passes the check and finishes
     * at once with the current selection.
     */
    private void finishWithoutAddingReceiptToAccount() {
        onReceiptFolderUpdated();
    }

    /**
     * On failure the count is left as it is until Add starts a new attempt, which resets it, so a
     * later success from the failed attempt cannot finish; the user sees the error view instead.
     */
    public void onFailureUpdatingFolder() {
        if(isFinishing()) {
            return;
        }
        // The plural quantity is the adapter's selection count.
        int receiptCount = mAdapter.getSelectionCount();
        final CharSequence error = getResources().getQuantityString(R.plurals.sb__folders_error_adding,
                receiptCount);
        setError(error);
    }

    public void onReceiptFolderUpdated() {
        // A callback arriving after finish is ignored, so the result is not set twice.
        if(isFinishing()) {
            return;
        }
        mWaitingForCount -= 1;
        if (mWaitingForCount <= 0) {
            final String foldersName;

            final List<SBFolder> selected = mAdapter.getSelected();

            // An empty selection is treated as removal: the toast names the initially selected
            // folders and uses their count as the plural quantity.
            if (selected.isEmpty()) {
                foldersName = getCommaSeparatedFolderNamesInitial();
            } else {
                foldersName = getCommaSeparatedFolderNames(selected);
            }

            final String message;
            final Resources resources = getResources();
            if (selected.isEmpty()) {
                message =
                    resources.getQuantityString(R.plurals.sb__folder_removed_toast, mInitialSelectedFolders.size(), foldersName);
            } else {
                message =
                    resources.getQuantityString(R.plurals.sb__folder_added_toast, selected.size(), foldersName);
            }

            final ArrayList<String> folderIds = new ArrayList<>();
            for (final SBFolder folder : selected) {
                folderIds.add(folder.getId());
            }

            if (!mUploadImageInResult) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
            final Intent intent = new Intent();
            intent.putExtra(INTENT_ARGUMENT_SELECTED_FOLDER_IDS, folderIds);
            // The folders list is cast to Serializable for the extra; getSelectedFoldersFrom casts
            // it back.
            intent.putExtra(INTENT_ARGUMENT_SELECTED_FOLDERS, (Serializable) selected);

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Joins names with ", " and no quotes, unlike getCommaSeparatedFolderNames.
     */
    private String getCommaSeparatedFolderNamesInitial() {
        List<String> foldersName = mAdapter.getFoldersName(mInitialSelectedFolders);
        final String names;
        names = StringUtils.join(foldersName, ", ");
        return names;
    }

    private void setUser(SBUser user) {

        mAdapter.setFolders(user.getFolders());
        if (mInitialSelectedFolders != null) {
            mAdapter.setInitialSelection(mInitialSelectedFolders);
        }

        // An empty folder list shows the empty view instead of an empty RecyclerView.
        if (mAdapter.getItemCount() == 0) {
            setState(STATE_EMPTY);
        } else {
            setState(STATE_LOADED);
        }
    }

    /**
     * Each state shows exactly one of four views. Any other value throws IllegalArgumentException.
     * Dividers are reset without animation, and the Add button is re-evaluated.
     */
    private void setState(int state) {
        mState = state;
        switch(mState) {
            case STATE_LOADING :
                mLoadingView.setVisibility(View.VISIBLE);
                mErrorView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case STATE_ERROR :
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.GONE);
                break;
            case STATE_EMPTY :
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADED :
                mLoadingView.setVisibility(View.GONE);
                mErrorView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                break;
            default :
                throw new IllegalArgumentException("unknown state not in SBSelectAFolderActivity.Sate");
        }

        updateDividers(false);
        updateDoneButton();
    }

    private void setError(CharSequence error) {
        setState(STATE_ERROR);
        mErrorText.setText(error);
    }

    /**
     * Re-evaluates the dividers with animation on every scroll.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateDividers(true);
        }
    };

    /**
     * Each divider shows only when the list in STATE_LOADED is scrolled away from that end. atTop
     * is true when item 0 is not fully visible; atBottom is true when the last item is not. A
     * hidden divider slides by its own height and fades to alpha 0. With animate false, duration 0
     * applies the change immediately.
     */
    private void updateDividers(boolean animate) {
        final boolean atTop;
        final boolean atBottom;
        if (mState == STATE_LOADED) {
            atTop = !(mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            atBottom = !(mLayoutManager.findLastCompletelyVisibleItemPosition() == mAdapter.getItemCount() - 1);
        } else {
            atTop = false;
            atBottom = false;
        }

        final ViewPropertyAnimator topAnimator = mTopDivider.animate()
                .translationY(atTop ? 0 : mTopDivider.getHeight())
                .alpha(atTop ? 1 : 0);

        final ViewPropertyAnimator bottomAnimator = mBottomDivider.animate()
                .translationY(atBottom ? 0 : -mBottomDivider.getHeight())
                .alpha(atBottom ? 1 : 0);

        if(!animate) {
            topAnimator.setDuration(0);
            bottomAnimator.setDuration(0);
        }
        topAnimator.start();
        bottomAnimator.start();

    }

    /**
     * Add is enabled exactly when the adapter's hasChanges returns true.
     */
    private void updateDoneButton() {
        if (mAdapter.hasChanges()) {
            mAddButton.setEnabled(true);
        } else {
            mAddButton.setEnabled(false);
        }
    }

    /**
     * Wraps each name in single quotes. For example, folders Food and Travel give "'Food',
     * 'Travel'", and an empty list gives "".
     */
    public String getCommaSeparatedFolderNames(List<SBFolder> folders) {
        final StringBuilder names = new StringBuilder();
        boolean isFirst = true;

        for (final SBFolder folder : folders) {
            if (!isFirst) {
                names.append(", ");
            }
            names.append('\'').append(folder.getName()).append('\'');
            isFirst = false;
        }

        return names.toString();
    }
}
