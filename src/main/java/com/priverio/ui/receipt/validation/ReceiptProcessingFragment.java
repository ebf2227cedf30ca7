/*
 * Shows the progress of one locally stored draft receipt while it uploads and is processed, and
 * lets the user add notes and folders meanwhile. The fragment reads the draft by the local id
 * passed in its arguments and builds an edit-detail model from it. It registers a draft-change
 * listener with the upload worker that maps draft states to view states. A view flipper then shows
 * the child whose index equals the current ProcessingViewState ordinal. Notes and folders are
 * pushed either into the local draft or, once a server receipt id is known, as a metadata update,
 * on pause, resume and network recovery. Lifecycle callbacks attach and detach the network
 * presenter and the listener.
 */
package com.priverio.ui.receipt.validation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.configuration.SBFunctionalConfiguration;
import com.priverio.core.data.model.SBReceiptEditDetail;
import com.priverio.core.data.provider.FolderDataProvider;
import com.priverio.core.data.provider.ReceiptDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.BaseReceipt;
import com.priverio.core.persistence.draftreceipt.DraftReceipt;
import com.priverio.core.persistence.draftreceipt.DraftReceiptChangedListener;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;
import com.priverio.core.persistence.draftreceipt.DraftReceiptState;
import com.priverio.core.persistence.draftreceipt.ProcessingTime;
import com.priverio.core.persistence.draftreceipt.ProcessingViewState;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.receipt.upload.ReceiptUploadWorker;
import com.priverio.core.utility.NetworkPresenter;
import com.priverio.rest.SBError;
import com.priverio.rest.model.SBFolder;
import com.priverio.rest.model.SBReceiptDetail;
import com.priverio.rest.model.SharedMetaData;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.folders.controller.SBAddOrEditFolderActivity;
import com.priverio.ui.folders.controller.SBSelectAFolderActivity;
import com.priverio.ui.model.SBDraftReceiptImpl;
import com.priverio.ui.receipt.capture.ReceiptCaptureActivityBuilder;
import com.priverio.ui.receipt.controllers.editreceipt.EditMode;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity;
import com.priverio.ui.tracker.events.ProcessingEvents;
import com.priverio.ui.utilities.NoNetworkUtility;
import com.priverio.ui.utilities.SBLog;
import com.priverio.ui.utilities.base.SBBaseFragment;
import com.priverio.ui.utilities.events.NotificationWidgetUpdateEvent;
import com.priverio.ui.utilities.events.SBGotReceiptIdEvent;
import com.priverio.ui.widget.FolderRowView;
import com.priverio.ui.widget.NotesRowView;
import com.priverio.ui.widget.ProgressDialogFragment;
import com.priverio.utils.extensions.ViewExtensionsKt;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Hosting contexts must implement ReceiptProcessingFragmentActions, because onAttach casts the
 * context to that interface.
 */
public class ReceiptProcessingFragment extends SBBaseFragment implements View.OnClickListener {

    /**
     * Argument key for the local database id of the draft; onSafeViewCreated throws if it is
     * absent.
     */
    public static final String BUNDLE_ARGS_LOCAL_ID = "BUNDLE_ARGS_LOCAL_ID";
    private static final String BUNDLE_ARGS_MANUAL_TRANSACTION = "BUNDLE_ARGS_MANUAL_TRANSACTION";
    /**
     * Delay before the retry request runs, so that the processing view shown by retry() is on
     * screen first.
     */
    private static final long DELAY_AFTER_RETRY_BUTTON_MS = 1500L;
    private static final int REQUEST_CODE_ADD_TO_FOLDER = 55;
    private static final int REQUEST_CODE_ENTER_RECEIPT_ACTIVITY = 68;
    private static final int REQUEST_CODE_NEW_FOLDER = 51;
    /**
     * Custom result code from the edit screen; onActivityResult checks it whatever the request
     * code was.
     */
    private static final int RESULT_DELETE_RECEIPT = 1003;
    private static final boolean DEMO_VIEW_FLIPPER = false;

    @Inject
    public DraftReceiptController mDraftReceiptController;
    /**
     * Created in onSafeViewCreated after initReceipt, so it captures the draft loaded there;
     * checkInitialState and onResume depend on it being set.
     */
    private DraftReceiptChangedListener mListener;
    @Inject
    public ReceiptDataProvider mReceiptDataProvider;
    /**
     * Read from the fragment arguments; every draft lookup and local draft update uses this id.
     */
    private long mCurrentReceiptLocalDbId;
    private DraftReceipt mCurrentDraftReceipt;
    @Inject
    public FolderDataProvider mFolderDataProvider;
    @Inject
    public UserDataProvider mUserDataProvider;
    @Inject
    public AnalyticsTracker mAnalyticsTracker;
    /**
     * Server-side receipt id; empty until the draft has been uploaded, and it decides whether
     * notes and folders go to the server or to the local draft.
     */
    private String mReceiptId;
    /**
     * Edit model built from the draft in initReceipt; it holds the folder ids and expense type
     * used for metadata updates and is passed to the edit screen.
     */
    private SBReceiptEditDetail mReceiptDetails;

    /**
     * Application context, so the delayed retry runnable does not hold the activity.
     */
    private Context mContext;
    /**
     * Last state shown in the flipper; refreshNetworkUi branches on its ordinal.
     */
    private ProcessingViewState mProcessingViewState = ProcessingViewState.PROCESSING;
    /**
     * Draft state recorded on pause and at start-up; onResume compares it with the current state
     * to decide whether the listener must be replayed. Starting at PENDING means a draft already
     * past PENDING is replayed on the first resume.
     */
    private DraftReceiptState receiptStateWhileInBackground = DraftReceiptState.PENDING;

    @Inject
    public SessionStore mSBSessionStore;

    @Inject
    public NetworkPresenter mNetworkPresenter;
    private TextView mNoNetworkError;
    private ReceiptProcessingFragmentActions mReceiptProcessingFragmentActions;

    private TextView mTips;
    private FolderRowView mFolderRowView;
    private NotesRowView mNotesRowView;
    private ViewFlipper mViewFlipper;
    private View mStateStopped;
    private View mStateError;
    private View mStateComplete;

    /**
     * Network changes only adjust the banner, the folder row and some flipper states; regaining
     * the network also retries saving notes through checkNotes.
     */
    private NetworkReachability.NetworkChangedListener mNetworkChangeListener = new NetworkReachability.NetworkChangedListener() {

        @Override
        public void onNetworkLost() {
            refreshNetworkUi(false);
        }

        @Override
        public void onNetworkRecovered() {
            refreshNetworkUi(true);
            checkNotes();
        }
    };

    /**
     * Sends the folder selection as metadata only when at least one folder id is held.
     */
    private void checkFolders() {
        if (!mReceiptDetails.getFolders().isEmpty()) {
            updateMetaDataFromUiViews();
        }
    }

    /**
     * Feeds the stored draft through the listener once so the flipper reflects its saved state,
     * then records that state as the baseline for onResume. A null draft goes to the listener's
     * error path.
     */
    private void checkInitialState(long receiptLocalDbId) {
        mListener.onDraftReceiptChanged(mCurrentDraftReceipt);
        if (null != mCurrentDraftReceipt) {
            receiptStateWhileInBackground = mCurrentDraftReceipt.getState();
        }
    }

    /**
     * Saves the notes typed in the notes row: through a metadata update when a receipt id is known,
     * otherwise into the local draft receipt.
     *
     * @return true if a receipt id was already known and the metadata update was started
     */
    private boolean checkNotes() {
        SBLog.i("notes need to be updated");
        final String notes = mNotesRowView.getText();
        if (!StringUtils.isEmpty(notes)) {
            if (!StringUtils.isEmpty(mReceiptId)) {
                SBLog.i("updating notes in server1");
                updateMetaDataFromUiViews();
                return true;
            } else {
                // No receipt id cached yet, so the local draft is re-read in case the upload set
                // an id since the fragment loaded it.
                final BaseReceipt draftReceipt = mDraftReceiptController.getDraftReceipt(mCurrentReceiptLocalDbId);
                if (draftReceipt != null) {
                    if (StringUtils.isNotBlank(draftReceipt.getReceiptId())) {
                        SBLog.i("updating notes in db");
                        mReceiptId = draftReceipt.getReceiptId();
                        updateMetaDataFromUiViews();
                    } else {
                        SBLog.i("updating notes in server2");
                        // Still no server id: the note is written into the local draft through a
                        // partial draft object that carries only the id and the note.
                        final SBDraftReceiptImpl sbDraftReceiptImpl = new SBDraftReceiptImpl(draftReceipt.getId());
                        sbDraftReceiptImpl.setNote(notes);
                        mDraftReceiptController.updateDraftReceipt(sbDraftReceiptImpl);
                    }
                }
            }
        }
        return false;
    }

    /**
     * The folder row is shown only when the client information enables folders.
     */
    private void clientConfigurations() {
        ViewExtensionsKt.setVisibility(mFolderRowView, mSBSessionStore.getClientInformation().getFoldersEnabled());
    }

    /**
     * Builds the capture-screen intent from the SDK functional configuration; used by the retake
     * and add-next buttons, which both finish the host activity after starting it.
     */
    private Intent createCaptureIntent() {
        SBFunctionalConfiguration sbFunctionalConfiguration = mSBSessionStore.getSdkConfiguration().getFunctionalConfiguration();
        final Intent intent = ReceiptCaptureActivityBuilder.Companion.getStandardBuilderCreator().invoke((sbFunctionalConfiguration))
                .build(requireActivity());
        return intent;
    }

    /**
     * The worker may call these callbacks off the main thread, so state and receipt-id changes are
     * posted to the UI thread, and only while the activity exists and is not finishing.
     */
    private void createDraftReceiptListener() {
        mListener = new LocalDraftReceiptChangeListener(mCurrentDraftReceipt, mProcessingViewState) {
            @Override
            public void onProcessingStateChanged(final ProcessingViewState mProcessingState) {
                final Activity activity = getActivity();
                if (null != activity && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            changeProcessingStatus(mProcessingState);
                        }
                    });
                }
            }

            @Override
            public void onReceiptIdAvailable(final DraftReceipt draftReceipt) {
                final Activity activity = getActivity();
                if (null != activity && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            onReceiptUploaded(new SBGotReceiptIdEvent(draftReceipt.getReceiptId()));
                        }
                    });
                }
            }

            @Override
            public void onReceiptProcessingError() {
                // Asks any notification widget to refresh; the flipper change itself is handled by
                // onProcessingStateChanged.
                de.greenrobot.event.EventBus.getDefault().post(new NotificationWidgetUpdateEvent());
            }

            @Override
            public void onServiceRestartRequired() {
                // The upload worker is restarted only when a valid network is available.
                if (mNetworkPresenter.hasValidNetwork()) {
                    ReceiptUploadWorker.Companion.startPendingDraftReceiptsUpload(requireContext());
                }
            }
        };
    }

    /**
     * Creates the folder suggested by the folder row, using the first colour option, behind a
     * blocking progress dialog. On success it opens the edit screen with the new folder; on
     * failure it shows a retry toast. The dialog is hidden on both paths.
     */
    private void createSuggestedFolder() {
        ProgressDialogFragment.showDialog(getChildFragmentManager(), getString(R.string.sb__please_wait));
        final int colorInt = getContext().getColor(R.color.sb__folder_color_option_1);
        final SBFolder folder = new SBFolder(mFolderRowView.getSuggestedFolder(), SBAddOrEditFolderActivity.getCurrentColorHex(colorInt));
        mFolderDataProvider.createAndGetFolder(folder, new UiSafeDataProviderCallback<SBFolder>(this) {
            @Override
            public void onSafeSuccess(final SBFolder mNewFolder) {
                mAnalyticsTracker.trackEvent(ProcessingEvents.CREATE_FOLDER);
                ProgressDialogFragment.hideDialog(getChildFragmentManager());
                startReceiptEdit(mNewFolder);
            }

            @Override
            public void onSafeFailure(final SBError e) {
                mAnalyticsTracker.trackEvent(ProcessingEvents.CREATE_FOLDER_CANCEL);
                Toast.makeText(getActivity(), getString(R.string.sb__try_again), Toast.LENGTH_LONG).show();
                ProgressDialogFragment.hideDialog(getChildFragmentManager());
            }
        });
    }

    /**
     * Loads a tip text into the tips view; on failure the view keeps whatever the layout provides.
     */
    private void fetchTips() {
        mUserDataProvider.getTips(new UiSafeDataProviderCallback<String>(this) {
            @Override
            public void onSafeSuccess(final String message) {
                mTips.setText(message);
            }

            @Override
            public void onSafeFailure(final SBError e) {
            }
        });
    }

    /**
     * Queue state ordinal 5 gives ERROR, and 6 or 7 give UNABLE_TO_PROCESS. Any other ordinal
     * falls back to the processing time, so a draft with queue ordinal 2 and time SLOW yields
     * PROCESSING_SLOW.
     */
    public static ProcessingViewState getProcessingStateFrom(DraftReceipt receipt) {
        final int queueStateOrdinal = receipt.getQueueState().ordinal();
        switch (queueStateOrdinal) {
            case 5:
                return ProcessingViewState.ERROR;
            case 6:
            case 7:
                return ProcessingViewState.UNABLE_TO_PROCESS;
            default:
                return getProcessingViewStateFromProcessingTime(receipt.getProcessingState());
        }
    }

    /**
     * Only MEDIUM and SLOW show the slow view. Any other processing time, including values added
     * later or none yet given by the server, shows the plain processing view.
     */
    private static ProcessingViewState getProcessingViewStateFromProcessingTime(ProcessingTime processingTime) {
        if (processingTime == null) return ProcessingViewState.PROCESSING;
        switch (processingTime) {
            case MEDIUM:
            case SLOW:
                return ProcessingViewState.PROCESSING_SLOW;
            default:
                return ProcessingViewState.PROCESSING;
        }
    }

    /**
     * May return null when no draft with this local id is stored; callers check for that.
     */
    private DraftReceipt getReceiptById(long id) {
        return mDraftReceiptController.getDraftReceipt(id);
    }

    /**
     * The presenter is initialised and attached on every resume, because onPause tears it down.
     */
    private void initNetworkPresenter() {
        mNetworkPresenter.initialize(mContext);
        mNetworkPresenter.attach(getActivity());
        mNetworkPresenter.addOnNetworkChangeListener(mNetworkChangeListener, false);
    }

    /**
     * A missing draft leaves a fresh, empty detail model and leaves mReceiptId unchanged, so later
     * updates go down the no-receipt-id paths.
     */
    private void initReceipt() {
        mReceiptDetails = new SBReceiptEditDetail();
        mCurrentDraftReceipt = getReceiptById(mCurrentReceiptLocalDbId);
        if (null == mCurrentDraftReceipt) {
            return;
        }
        // The server id, expense type, note, folders and both reminder flags are copied from the
        // draft so the edit screen and metadata updates start from stored values.
        mReceiptDetails.setId(mCurrentDraftReceipt.getReceiptId());
        mReceiptDetails.setExpenseType(mCurrentDraftReceipt.getExpenseType());
        final String notes = mCurrentDraftReceipt.getNote();
        if (StringUtils.isNotBlank(notes)) {
            mReceiptDetails.setNotes(notes);
        }
        mReceiptId = mReceiptDetails.getId();
        // Folder ids are appended to the list the detail model returns rather than set as a new
        // list.
        final List<String> newFolders = mReceiptDetails.getFolders();
        final List<SBFolder> folders = mCurrentDraftReceipt.getFolders();
        for (final SBFolder folder : folders) {
            newFolders.add(folder.getId());
        }
        // Boolean.TRUE.equals maps a null reminder flag to false.
        mReceiptDetails.setReturnsReminder(Boolean.TRUE.equals(mCurrentDraftReceipt.getExchangeReminder()));
        mReceiptDetails.setWarrantyReminder(Boolean.TRUE.equals(mCurrentDraftReceipt.getWarrantyReminder()));
    }

    /**
     * False for queue ordinals 5, 6 and 7, the same ordinals getProcessingStateFrom maps to error
     * views; true for every other ordinal.
     */
    private static boolean isStillProcessing(DraftReceipt receipt) {
        final int queueStateOrdinal = receipt.getQueueState().ordinal();
        switch (queueStateOrdinal) {
            case 5:
            case 6:
            case 7:
                return false;
            default:
                return true;
        }
    }

    /**
     * Builds the fragment with the draft's local id and a flag that switches the buttons to
     * manual-transaction mode.
     */
    public static Fragment newInstance(long localId, boolean manualTransaction) {
        final Fragment fragment = new ReceiptProcessingFragment();
        final Bundle bundle = new Bundle();
        bundle.putLong(BUNDLE_ARGS_LOCAL_ID, localId);
        bundle.putSerializable(BUNDLE_ARGS_MANUAL_TRANSACTION, manualTransaction);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The no-network banner is updated in both cases, and the folder row is enabled only while
     * online.
     */
    private void refreshNetworkUi(boolean hasNetwork) {
        NoNetworkUtility.updateNoNetworkTextView(mNoNetworkError, hasNetwork);
        if (hasNetwork) {
            // Regaining the network moves the view from the state with ordinal 6 back to
            // PROCESSING.
            if (mProcessingViewState.ordinal() == 6) {
                changeProcessingStatus(ProcessingViewState.PROCESSING);
            }
            mFolderRowView.setEnabled(true);
        } else {
            // Losing the network changes the view only from states with ordinal 2 or 3. It goes to
            // OFFLINE_MODE_ON when offline mode is enabled, otherwise to ERROR; all other states
            // are kept.
            switch (mProcessingViewState.ordinal()) {
                case 2:
                case 3:
                    final SBFunctionalConfiguration functionalConfiguration = mSBSessionStore.getSdkConfiguration().getFunctionalConfiguration();
                    if (functionalConfiguration.getOfflineModeEnabled()) {
                        changeProcessingStatus(ProcessingViewState.OFFLINE_MODE_ON);
                    } else {
                        changeProcessingStatus(ProcessingViewState.ERROR);
                    }
                    break;
                default:
                    break;
            }
            mFolderRowView.setEnabled(false);
        }
    }

    /**
     * Shows the processing view at once, then after the delay marks the draft for retry and starts
     * the pending-upload worker.
     */
    private void retry() {
        changeProcessingStatus(ProcessingViewState.PROCESSING);
        mStateError.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDraftReceiptController.onRetryToCreateReceipt(mCurrentReceiptLocalDbId);
                ReceiptUploadWorker.Companion.startPendingDraftReceiptsUpload(mContext);
            }
        }, DELAY_AFTER_RETRY_BUTTON_MS);
    }

    /**
     * Wires the buttons inside the flipper children, which are looked up once in
     * onSafeViewCreated.
     */
    private void setUpViewFlipperChildren() {
        mStateStopped.findViewById(R.id.bRetakePhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = createCaptureIntent();
                startActivity(intent);
                requireActivity().finish();
            }
        });
        mStateError.findViewById(R.id.bErrorReceipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                retry();
            }
        });
        mStateComplete.findViewById(R.id.bViewReceipt).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAnalyticsTracker.trackEvent(ProcessingEvents.VIEW_RECEIPT);
                // With a suggested folder selected, the folder is created first and the edit
                // screen opens from createSuggestedFolder's success callback; otherwise the edit
                // screen opens straight away.
                if (mFolderRowView.isIsSuggestedSelected()) {
                    createSuggestedFolder();
                    mAnalyticsTracker.trackEvent(ProcessingEvents.CREATE_FOLDER);
                } else {
                    startReceiptEdit(null);
                }
            }
        });
    }

    /**
     * Fills the notes row only when a draft was loaded and it has a non-empty note, so text the
     * user has already typed is not cleared by an empty note.
     */
    private void setView() {
        if (null != mCurrentDraftReceipt) {
            final String notes = mReceiptDetails.getNotes();
            if (!TextUtils.isEmpty(notes)) {
                mNotesRowView.setText(notes);
            }
        }
    }

    /**
     * Opens the edit screen for result with the current receipt id. The notes are cleared from the
     * detail passed along, and a new folder's id is appended to its folders. The mode differs by
     * whether a folder was just created, and nothing happens while the activity is missing or
     * finishing.
     */
    private void startReceiptEdit(SBFolder mNewFolder) {
        final Activity activity = getActivity();
        if (null != activity && !activity.isFinishing()) {
            mReceiptDetails.setId(mReceiptId);
            mReceiptDetails.setNotes(null);
            if (null != mNewFolder) {
                List<String> folders = mReceiptDetails.getFolders();
                if (null == folders) {
                    folders = new ArrayList<String>();
                }
                folders.add(mNewFolder.getId());
                mReceiptDetails.setFolders(folders);
            }
            final EditMode mode = mNewFolder == null ? EditMode.ENTER_RECEIPT_INFO_OPEN_DETAIL_ON_SAVE
                    : EditMode.ENTER_RECEIPT_INFO_OPEN_FOLDER_ON_SAVE;
            startActivityForResult(
                    EditReceiptActivity.newIntent(activity, mReceiptId, mode, false, mReceiptDetails, mNewFolder),
                    REQUEST_CODE_ENTER_RECEIPT_ACTIVITY
            );
        }
    }

    /**
     * Replaces the folder ids with the selected ones and shows them in the row. Before a receipt
     * id exists, the full folder objects are also stored in the local draft. A metadata update is
     * sent in either case.
     */
    private void updateFoldersFromResult(final List<SBFolder> sbFolders) {
        final List<String> folders = new ArrayList<String>();
        for (final SBFolder folder : sbFolders) {
            folders.add(folder.getId());
        }
        mReceiptDetails.setFolders(folders);
        if (StringUtils.isEmpty(mReceiptId)) {
            final SBDraftReceiptImpl sbDraftReceiptImpl = new SBDraftReceiptImpl(mCurrentReceiptLocalDbId);
            sbDraftReceiptImpl.setFolders(sbFolders);
            mDraftReceiptController.updateDraftReceipt(sbDraftReceiptImpl);
        }
        mFolderRowView.setSelectedFolders(folders);
        updateMetaDataFromUiViews();
    }

    /**
     * Builds shared metadata from the expense type, the notes row text and the folder ids; an
     * empty note is sent as null rather than as an empty string. Success is only logged and
     * failure is ignored.
     */
    private void updateMetaDataFromUiViews() {
        SBLog.i("Updating receipt with folders " + this.mReceiptDetails.getFolders());
        String note = mNotesRowView.getText();
        if (StringUtils.isEmpty(note)) {
            note = null;
        }
        SharedMetaData sharedMetaData = SharedMetaData.buildMetadata(
                mReceiptDetails.getExpenseType(),
                note,
                mReceiptDetails.getFolders()
        );
        SBReceiptDetail sbReceiptDetail = new SBReceiptDetail();
        sbReceiptDetail.setSharedMetaData(sharedMetaData);
        mReceiptDataProvider.updateReceipt(mReceiptId, sbReceiptDetail, true, new UiSafeDataProviderCallback<JsonObject>(this) {
            @Override
            public void onSafeSuccess(JsonObject requestSuccessResponse) {
                SBLog.i("requestSuccessResponse updating metadata.");
            }

            @Override
            public void onSafeFailure(SBError error) {
            }
        });
    }


    /**
     * The flipper child index is the state's ordinal, so the flipper's children must stay in the
     * enum's order.
     */
    public void changeProcessingStatus(final ProcessingViewState mProcessingState) {
        ProcessingViewState newState = mProcessingState;
        // PROCESSING_SLOW is shown as plain PROCESSING when processing estimates are disabled;
        // with no functional configuration the slow view is kept.
        if (newState == ProcessingViewState.PROCESSING_SLOW) {
            final SBFunctionalConfiguration functionalConfiguration = mSBSessionStore.getSdkConfiguration().getFunctionalConfiguration();
            if (functionalConfiguration != null && !functionalConfiguration.isProcessingEstimatesEnabled()) {
                newState = ProcessingViewState.PROCESSING;
            }
        }
        mProcessingViewState = newState;
        mViewFlipper.setDisplayedChild(newState.ordinal());
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A folder selection result updates the folders; it then matches neither branch below
        // unless its result code is the delete code.
        if (requestCode == REQUEST_CODE_ADD_TO_FOLDER && resultCode == Activity.RESULT_OK) {
            updateFoldersFromResult(SBSelectAFolderActivity.getSelectedFoldersFrom(data));
        }

        // A delete result ends the flow from any request. Otherwise the flow ends only when the
        // edit screen returns OK and reports that it saved; the host is told whether a server
        // receipt id was known.
        if (resultCode == RESULT_DELETE_RECEIPT) {
            mReceiptProcessingFragmentActions.onFinishWithReceipt(StringUtils.isNotEmpty(mReceiptId));
        } else if (requestCode == REQUEST_CODE_ENTER_RECEIPT_ACTIVITY && resultCode == Activity.RESULT_OK) {
            final boolean wasSaved = EditReceiptActivity.wasSaved(data);
            if (wasSaved) {
                mReceiptProcessingFragmentActions.onFinishWithReceipt(StringUtils.isNotEmpty(mReceiptId));
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement
        // ReceiptProcessingFragmentActions.
        mReceiptProcessingFragmentActions = (ReceiptProcessingFragmentActions) context;
    }

    @Override
    public void onClick(final View view) {
        final int viewId = view.getId();
        // Add next opens a new capture and finishes this screen; view later only reports to the
        // host whether a server receipt id is known.
        if (viewId == R.id.bAddNextReceipt) {
            mAnalyticsTracker.trackEvent(ProcessingEvents.ADD_NEXT_RECEIPT);
            final Intent receiptCaptureIntent = createCaptureIntent();
            startActivity(receiptCaptureIntent);
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (viewId == R.id.bViewLater) {
            mAnalyticsTracker.trackEvent(ProcessingEvents.VIEW_LATER);
            if (null != mReceiptProcessingFragmentActions) {
                final boolean hasReceipt = StringUtils.isNotEmpty(mReceiptId);
                mReceiptProcessingFragmentActions.onViewLaterClicked(hasReceipt);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter and unregisters the draft listener from the upload worker, which
        // would otherwise keep calling back into this fragment.
        mNetworkPresenter.onDestroy();
        ReceiptUploadWorker.Companion.removeDraftReceiptChangedListener(mListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach skip the host, which is why each use
        // checks for null.
        mReceiptProcessingFragmentActions = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsaved notes and folders are pushed before the draft is reloaded.
        checkNotes();
        checkFolders();
        mCurrentDraftReceipt = getReceiptById(mCurrentReceiptLocalDbId);
        if (null != mCurrentDraftReceipt) {
            // A draft still PENDING that already has retries is reported to the controller as
            // failed when the screen is left.
            if (DraftReceiptState.PENDING == mCurrentDraftReceipt.getState() && 0 < mCurrentDraftReceipt.getRetries()) {
                mDraftReceiptController.onDraftReceiptFailed(mCurrentReceiptLocalDbId,true);
            }
        }
        if (null != mCurrentDraftReceipt) {
            // Recorded so onResume can tell whether the state changed while the fragment was in
            // the background.
            receiptStateWhileInBackground = mCurrentDraftReceipt.getState();
        }
        // Stop listening to connectivity while paused.
        if (null == mNetworkPresenter) {
            return;
        }
        mNetworkPresenter.removeOnNetworkChangeListener(mNetworkChangeListener);
        mNetworkPresenter.onDestroy();
    }

    /**
     * An empty id in the event keeps any id already known; the host and the notification widget
     * are told in either case.
     */
    public void onReceiptUploaded(SBGotReceiptIdEvent event) {
        if (!TextUtils.isEmpty(event.getReceiptId())) {
            mReceiptId = event.getReceiptId();
        }
        if (null != mReceiptProcessingFragmentActions) {
            mReceiptProcessingFragmentActions.onReceiptCreated();
        }
        de.greenrobot.event.EventBus.getDefault().post(new NotificationWidgetUpdateEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        initNetworkPresenter();
        // Applies the current connectivity at once, because the listener was just added and is not
        // called for the present state; the recovered path also saves notes.
        if (mNetworkPresenter.hasValidNetwork()) {
            mNetworkChangeListener.onNetworkRecovered();
        } else {
            mNetworkChangeListener.onNetworkLost();
        }
        checkNotes();
        // Registered on every resume and removed in onDestroy.
        ReceiptUploadWorker.Companion.addOnDraftReceiptChangedListener(mListener);
        mCurrentDraftReceipt = getReceiptById(mCurrentReceiptLocalDbId);
        // A draft whose state changed while paused is replayed through the listener so the flipper
        // catches up with updates it missed.
        if (null != mCurrentDraftReceipt && receiptStateWhileInBackground != mCurrentDraftReceipt.getState()) {
            SBLog.i("state changed and needs update. before: " + receiptStateWhileInBackground.name() + " after:" + mCurrentDraftReceipt.getState());
            mListener.onDraftReceiptChanged(mCurrentDraftReceipt);
        }
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout parameters from the container are applied.
        return View.inflate(inflater.getContext(), R.layout.sb__fragment_receipt_processing, null);
    }


    /**
     * Keeps the last computed view state so that draft states without their own case re-send the
     * previous state. The draft is captured at construction, and getDraftId reads it.
     */
    public abstract static class LocalDraftReceiptChangeListener implements DraftReceiptChangedListener {

        private DraftReceipt mDraftReceipt;
        private ProcessingViewState mProcessingState;

        public LocalDraftReceiptChangeListener(DraftReceipt mDraftReceipt, ProcessingViewState processingState) {
            this.mDraftReceipt = mDraftReceipt;
            this.mProcessingState = processingState;
        }

        @Override
        public long getDraftId() {
            return mDraftReceipt.getId();
        }

        @Override
        public void onDraftReceiptChanged(DraftReceipt draftReceipt) {
            // A missing draft triggers only the error callback, with no state-change callback.
            if (draftReceipt == null) {
                onReceiptProcessingError();
                return;
            }
            final DraftReceiptState draftReceiptState = draftReceipt.getState();
            SBLog.i("onDraftReceiptChanged: " + draftReceiptState + " retries" + draftReceipt.getRetries());
            // Ordinal 0 takes its view state from the processing time. Ordinals 2 and 4 mean
            // COMPLETE and report the receipt id, and 1 means ERROR. Any other ordinal keeps the
            // previous state, which is then re-sent.
            switch (draftReceiptState.ordinal()) {
                case 0:
                    mProcessingState = getProcessingViewStateFromProcessingTime(draftReceipt.getProcessingState());
                    break;
                case 2:
                case 4:
                    mProcessingState = ProcessingViewState.COMPLETE;
                    onReceiptIdAvailable(draftReceipt);
                    break;
                case 1:
                    mProcessingState = ProcessingViewState.ERROR;
                    onReceiptProcessingError();
                    break;
            }
            onProcessingStateChanged(mProcessingState);
        }

        public abstract void onProcessingStateChanged(ProcessingViewState mProcessingState);

        public abstract void onReceiptProcessingError();

        public abstract void onServiceRestartRequired();

        public abstract void onReceiptIdAvailable(DraftReceipt draftReceipt);
    }

    /**
     * Callbacks from the fragment to its host activity; the boolean arguments say whether a server
     * receipt id was known.
     */
    public interface ReceiptProcessingFragmentActions {
        void onFinishWithReceipt(boolean hasReceipt);

        void onViewLaterClicked(boolean hasReceipt);

        void onReceiptCreated();
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        // Injection runs first because the session store, providers and presenter are used by the
        // rest of this method.
        UiDaggerWrapper.getComponent().injectFragment(this);
        final Bundle arguments = getArguments();
        if (arguments == null || !arguments.containsKey(BUNDLE_ARGS_LOCAL_ID)) {
            throw new IllegalStateException("Intent argument has BUNDLE_ARGS_LOCAL_ID missing, did you call #newIntent()?");
        }
        mCurrentReceiptLocalDbId = arguments.getLong(BUNDLE_ARGS_LOCAL_ID);
        mContext = view.getContext().getApplicationContext();
        mNoNetworkError = (TextView) view.findViewById(R.id.tvNoNetwork);
        final boolean manualTransaction = arguments.getBoolean(BUNDLE_ARGS_MANUAL_TRANSACTION);
        final TextView laterButton = (TextView) view.findViewById(R.id.bViewLater);
        final View addNextButton = view.findViewById(R.id.bAddNextReceipt);
        // In manual-transaction mode the later button shows the done text and add-next is hidden.
        if (manualTransaction) {
            laterButton.setText(getString(R.string.sb__done));
            addNextButton.setVisibility(View.GONE);
        }
        mTips = (TextView) view.findViewById(R.id.tvTips);
        mFolderRowView = (FolderRowView) view.findViewById(R.id.frwFolder);
        mNotesRowView = (NotesRowView) view.findViewById(R.id.notesRowView);
        mStateComplete = view.findViewById(R.id.processing_state_view_completed);
        mStateStopped = view.findViewById(R.id.processing_state_view_retake);
        mStateError = view.findViewById(R.id.processing_state_view_error);
        mViewFlipper = (ViewFlipper) view.findViewById(R.id.view_flipper);
        setUpViewFlipperChildren();
        // Later steps depend on this order: initReceipt loads the draft and detail model that
        // setView, the folder picker and the listener use, and checkInitialState needs the
        // listener created just before it.
        initReceipt();
        clientConfigurations();
        laterButton.setOnClickListener(this);
        addNextButton.setOnClickListener(this);
        // The folder picker opens with the folder ids currently held, and its result is handled in
        // onActivityResult.
        mFolderRowView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(final View view) {
                        startActivityForResult(
                                SBSelectAFolderActivity.intentFor(getActivity(),
                                        mReceiptDetails.getFolders(),
                                        true,
                                        0
                                ),
                                REQUEST_CODE_ADD_TO_FOLDER
                        );
                    }
                }
        );
        setView();
        // Tips are fetched only when the client information enables them.
        if (mSBSessionStore.getClientInformation().getShowTipsEnabled()) {
            fetchTips();
        }
        createDraftReceiptListener();
        checkInitialState(mCurrentReceiptLocalDbId);
    }
}
