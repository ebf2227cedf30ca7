/*
 * Shows the receipt list screen. A view flipper switches between a progress container and the list
 * wrapper, depending on whether the recycler view reports a finished load. A sort menu view offers
 * sorting, selection and search. Injection happens in onSafeViewCreated, which must run before the
 * click listener, the analytics callback or the count label touch the injected fields. The
 * item-click listener is attached in onResume and cleared in onPause. A RefreshReceiptListEvent or
 * a completed draft-receipt transaction triggers a reload. The total count is read after each load
 * and decremented on each delete, and it feeds an optional plural label.
 */
package com.priverio.ui.receipt.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.analytic.OnTrackEventListener;
import com.priverio.core.analytic.Transaction;
import com.priverio.core.configuration.SBFunctionalConfiguration;
import com.priverio.core.network.NetworkReachability;
import com.priverio.core.persistence.PersistentReceiptCache;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.core.receipt.upload.ReceiptUploadWorker;
import com.priverio.rest.model.SBReceipt;
import com.priverio.rest.model.clientInfo.ListingScreen;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter;
import com.priverio.ui.receipt.controllers.detail.ReceiptDetailActivity;
import com.priverio.ui.receipt.controllers.editreceipt.EditMode;
import com.priverio.ui.receipt.controllers.editreceipt.EditReceiptActivity;
import com.priverio.ui.receipt.recyclerview.ExternalReceiptListManager;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;
import com.priverio.ui.tracker.events.ReceiptListEvents;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment;
import com.priverio.ui.utilities.events.RefreshReceiptListEvent;
import com.priverio.ui.widget.SBListActionView;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;

public class SBReceiptListFragment extends BaseNetworkPresenterFragment
        implements SBListActionView.SortMenuListener, ExternalReceiptListManager,
        OnTrackEventListener, SBReceiptListAdapter.OnItemsLoadedListener{

    /**
     * Request code that onActivityResult matches to recognise a result from the selection screen;
     * results with any other code are ignored there.
     */
    private static final int REQUEST_CODE_SELECTABLE_RECEIPT_LIST = 18;

    private SBReceiptRecyclerView mRecyclerView;
    private SBListActionView mSBSortMenuView;
    private ViewFlipper mViewFlipper;
    private View lastFocusedReceiptListView;
    private TextView mNoNetworkTextView;
    private FrameLayout mSBProgressBar;
    private LinearLayout mScreenBackground;
    private AlertDialog mAlertDialog;
    /**
     * Reset from the recycler view after every load and decremented by one for each deletion in
     * between, so it can differ from the server's count until the next load.
     */
    private int totalReceiptCount;
    /**
     * Computed once in onSafeViewCreated; while false, the receipt count label is never written.
     */
    private boolean shouldDisplayReceiptCount;

    @Inject
    public PersistentReceiptCache mPersistentReceiptCache;

    @Inject
    public NetworkReachability mNetworkReachability;

    @Inject
    public SessionStore mSessionStore;

    @Inject
    public AnalyticsTracker mAnalyticsTracker;

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sb__fragment_receipt_list, container, false);
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        // Injection comes first because the next lines already read mSessionStore.
        UiDaggerWrapper.getComponent().injectFragment(this);
        final boolean isWeeklyEnabled = ListingScreen.getEnableWeeklySorting(mSessionStore.getClientInformation());
        final boolean isMonthlyEnabled = ListingScreen.getEnableMonthlySorting(mSessionStore.getClientInformation());

        // The count shows only when folders are off and at least one of weekly or monthly sorting
        // is off. For example, weekly on, monthly off and folders off gives true, while weekly and
        // monthly both on gives false.
        shouldDisplayReceiptCount = (!isWeeklyEnabled || !isMonthlyEnabled)
                && !mSessionStore.getClientInformation().getFoldersEnabled();

        mSBSortMenuView = view.findViewById(R.id.sortMenuView);
        mSBSortMenuView.setSortMenuListener(this);
        mNoNetworkTextView = view.findViewById(R.id.tvNoNetwork);
        mViewFlipper = view.findViewById(R.id.viewFlipper);
        mScreenBackground = view.findViewById(R.id.llScreenBackground);
        mSBProgressBar = view.findViewById(R.id.flProgressContainer);
        mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(mSBProgressBar));

        mRecyclerView = view.findViewById(R.id.rv);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setReceiptListManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setOnItemLoadedListener(this);

        // A missing sort preference falls back to "monthly" and is written back, so later reads
        // from the session store always find a value.
        String preference = mSessionStore.getReceiptSortingPreference() == null
                ? "monthly" : mSessionStore.getReceiptSortingPreference();
        mSessionStore.setReceiptSortingPreference(preference);

        // Replaces the progress container shown a few lines above with the list wrapper;
        // onRefreshList flips back to progress whenever a load is not yet finished.
        mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(mScreenBackground));
        SBFunctionalConfiguration functionalConfiguration = mSessionStore.getSdkConfiguration()
                .getFunctionalConfiguration();
        // Search stays hidden when the functional configuration is absent.
        boolean searchInReceiptList = false;
        if (functionalConfiguration != null) {
            searchInReceiptList = functionalConfiguration.getShowSearchInReceiptList();
        }
        mSBSortMenuView.showSearch(searchInReceiptList);

        // Registers this fragment for trackEvent callbacks; onDestroy removes it again.
        mAnalyticsTracker.addTracker(this);
    }

    /**
     * Builds a new manager against the activity on every call; onSafeViewCreated creates its own
     * instance and does not use this one.
     */
    public LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Installed on the recycler view in onResume and removed in onPause, so taps reach it only
     * while the fragment is resumed.
     */
    private final SBReceiptListAdapter.OnReceiptItemClickListener mOnReceiptItemClickListener =
            new SBReceiptListAdapter.OnReceiptItemClickListener() {
        @Override
        public void onItemClick(SBReceipt receipt) {

            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            final boolean isOfflineModeEnabled = mSessionStore.getSdkConfiguration().getFunctionalConfiguration()
                    .getOfflineModeEnabled();

            // Without a network and with offline mode off, details are not opened; an
            // informational dialog is shown instead.
            if (!mNetworkReachability.hasValidNetwork() && !isOfflineModeEnabled) {
                // Any earlier dialog is dismissed before the reference is replaced, so onDestroy
                // only ever has to dismiss the one tracked dialog.
                dismissDialog();
                mAlertDialog = new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.sb__no_network_offline_off_dialog_title)
                        .setMessage(R.string.sb__no_network_offline_off_dialog_message)
                        .setPositiveButton(R.string.sb__ok, null)
                        .create();
                mAlertDialog.show();
            } else {
                startActivity(ReceiptDetailActivity.newIntent(getActivity(), receipt.getId()));
            }
        }

        @Override
        public void onItemEdit(SBReceipt receipt, EditMode mode) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            startActivity(
                    EditReceiptActivity.newIntent(
                            activity, receipt.getId(), mode));
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from the selection screen with RESULT_OK are handled; a null intent is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECTABLE_RECEIPT_LIST) {
            if (data == null) {
                return;
            }
            String preferenceFromSelectableReceiptList =
                    SelectableReceiptListActivity.getSortPreferenceFromSelectableReceiptList(data);
            String preferenceFromSBReceiptListFragment =
                    mSBSortMenuView.getSortPreferenceFromSBReceiptListFragment();

            // Reloads only when the returned preference differs from the menu's current one.
            // Returning with the same preference causes no refresh.
            if (!preferenceFromSelectableReceiptList.equals(preferenceFromSBReceiptListFragment)) {
                mSBSortMenuView.setSortMenuByPreference(preferenceFromSelectableReceiptList);
                onSortingChanged();
            }
        }
    }

    @Override
    public void refreshNetworkUi(boolean hasValidNetwork) {
        // Search and selection are both enabled only while a valid network is available.
        mSBSortMenuView.setSearchEnable(hasValidNetwork);
        mSBSortMenuView.setSelectionEnable(hasValidNetwork);
    }

    @Override
    public TextView getNoNetworkTextView() {
        return mNoNetworkTextView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check skips this work if the view was never created; the EventBus
        // unregistration sits inside the check as well.
        if (mRecyclerView != null) {
            EventBus.getDefault().unregister(this);
            mRecyclerView.setOnReceiptItemClickListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRecyclerView != null) {
            // Reloads on every resume, so edits made on detail, edit or selection screens appear
            // on return.
            mRecyclerView.refreshItems();
            mRecyclerView.setOnReceiptItemClickListener(mOnReceiptItemClickListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber, so registration happens
        // only when this fragment is not already registered.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        if (mAnalyticsTracker != null) {
            mAnalyticsTracker.removeTracker(this);
        }
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for each RefreshReceiptListEvent. Besides reloading
     * the list, it starts uploading pending draft receipts.
     */
    public void onEventMainThread (RefreshReceiptListEvent event){
        mRecyclerView.refreshItems();
        ReceiptUploadWorker.Companion.startPendingDraftReceiptsUpload(requireContext());
    }

    @Override
    public void onItemDeleted(int pos) {
        // Adjusts the cached total without a reload. For example, 5 loaded receipts followed by
        // one delete gives a label for 4.
        totalReceiptCount--;
        refreshReceiptCountLabelIfPossible(totalReceiptCount);
    }

    @Override
    public void onSelectClicked() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mAnalyticsTracker.trackEvent(ReceiptListEvents.SELECT);
        Intent intent =
            SelectableReceiptListActivity.newIntent(
                getActivity(), null, null,
                null, mSBSortMenuView.getSortPreferenceFromSBReceiptListFragment());
        startActivityForResult(intent, REQUEST_CODE_SELECTABLE_RECEIPT_LIST);
    }

    @Override
    public void onSearchClicked() {
        startActivity(SBSearchReceiptListActivity.newIntent(getActivity()));
    }

    @Override
    public void onSortingChanged() {
        mRecyclerView.refreshItems();
    }

    @Override
    public void onRefreshList(boolean isUpdated) {
        // A false value means a load is in progress. The focused view is remembered only if it
        // lies inside the list wrapper, and then the progress container is shown.
        if (!isUpdated) {
            Activity activity = getActivity();
            if (activity != null) {
                View rootFocusedView = activity.getCurrentFocus();
                View focusedItem = rootFocusedView;
                if (rootFocusedView != null) {
                    // Focus outside the list wrapper is dropped, so focus is later restored only
                    // to a view inside the list.
                    if (!(isViewDescendantOfOther(rootFocusedView, mScreenBackground))) {
                        focusedItem = null;
                    }
                }
                lastFocusedReceiptListView = focusedItem;
            }
            mViewFlipper.setDisplayedChild(mViewFlipper.indexOfChild(mSBProgressBar));
            return;
        }
        int receiptListWrapperIndex = mViewFlipper.indexOfChild(mScreenBackground);
        // Focus is restored only on the actual flip from progress back to the list. The saved view
        // is cleared first, so it is used at most once.
        if (mViewFlipper.getDisplayedChild() != receiptListWrapperIndex) {
            mViewFlipper.setDisplayedChild(receiptListWrapperIndex);
            //Restore focus
            View lastFocused = lastFocusedReceiptListView;
            lastFocusedReceiptListView = null;
            if (lastFocused != null) {
                lastFocused.requestFocus();
            }
        }
    }

    /**
     * Tests ancestry by tagging the candidate with a fresh unique object and searching the other
     * view's subtree for it. findViewWithTag also checks the root, so a view counts as its own
     * descendant. Any tag the candidate already had is lost, because the tag is reset to null
     * afterwards.
     */
    private boolean isViewDescendantOfOther(View potentialDescendant, View potentialAscendant) {
        final Object tag = new Object();
        potentialDescendant.setTag(tag);
        boolean flag = (potentialAscendant.findViewWithTag(tag) == potentialDescendant);
        potentialDescendant.setTag(null);
        return flag;
    }

    @Override
    public void onReceiptsLoaded(List<SBReceipt> receipts) {
        // The total comes from the recycler view, not from the size of receipts. An empty load
        // hides the sort menu entirely.
        totalReceiptCount = mRecyclerView.getTotalReceiptCount();
        if (receipts.isEmpty()) {
            mSBSortMenuView.setVisibility(View.GONE);
        } else {
            mSBSortMenuView.setVisibility(View.VISIBLE);
        }
        refreshReceiptCountLabelIfPossible(totalReceiptCount);
    }

    private void refreshReceiptCountLabelIfPossible(int numberOfReceipts) {
        if (shouldDisplayReceiptCount) {
            // The count picks the plural form and is also substituted into the text.
            String label = getResources().getQuantityString(
                    R.plurals.sb__receipt_count, numberOfReceipts, numberOfReceipts);
            mSBSortMenuView.setReceiptCountLabel(label);
        }
    }

    private void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void trackEvent(AnalyticsEvent event, Map<String, Object> customAttributes, Map<String, Object> builtInAttributes) {
        // Reacts only to a "transaction-event" whose custom attributes carry "draft-receipt"; that
        // attribute is cast to Transaction.
        if (event.getEventName().equals("transaction-event") &&
                customAttributes.containsKey("draft-receipt")) {
            final Transaction somethingIsCompleted = (Transaction)customAttributes.get("draft-receipt");
            // Only a completed transaction triggers a reload. The isAdded check comes before
            // getActivity is dereferenced, and runOnUiThread moves the view update onto the UI
            // thread.
            if (somethingIsCompleted.getStatus() == Transaction.Status.COMPLETED && isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.refreshItems();
                    }
                });

            }
        }
    }

    /**
     * Intentionally empty; the count is tracked through onReceiptsLoaded and onItemDeleted
     * instead.
     */
    @Override
    public void onItemsCountChanged(int count) {}
}
