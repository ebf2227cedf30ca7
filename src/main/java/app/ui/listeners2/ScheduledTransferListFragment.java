/*
 * Shows the user's scheduled transfers in a ListView and handles cancelling or removing them.
 * fetchSchedule clears the subscriptions cached by TransferDisplayHelper and starts either a
 * GetScheduledTransfersCommand or, when isCbsEnabled is false, a ScheduledTransferInfoObj loading
 * request. When the session reports completion through onLoginRequired, displaySubscriptions sorts
 * the cache, builds a row model for each subscription that has actions, and wires swipe or
 * long-click selection. The delete case of onLoginRequired removes the selected model from both
 * the cache and the adapter. savedState, requestPending and the selected subscription id are
 * carried across recreation.
 */
package app.ui.listeners2;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.SRTEditSubscriptionActivity;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscription;
import com.banking.bankinglibrary.model.datacontainer.subscription.Subscriptions;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.ScheduledTransferInfoObj;
import com.banking.bankinglibrary.tab.components.TextView;
import com.banking.bankinglibrary.viewmodel.ScheduledTransferViewModel;
import com.banking.core.models.response.ErrorResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.TransferDisplayHelper;
import app.network.command.DeleteScheduledTransfersCommand;
import app.network.command.GetScheduledTransfersCommand;
import app.p2p.ui.SessionFragment;
import app.p2p.ui.BaseHostFragment.FragmentHost;
import app.session.AppSession;
import app.sso.BankingUtils;
import app.transfer.recipients.ScheduledTransferAdapter;
import app.ui.widget.ListSwipeTouchListener;
import kotlin.Unit;

/**
 * Fragment listing the scheduled transfers of this user
 * and handling their deletion.
 */

public class ScheduledTransferListFragment extends SessionFragment implements
        GetScheduledTransfersCommand.GetScheduledTransfersListener,
        DeleteScheduledTransfersCommand.DeleteScheduledTransfersListener {
    /**
     * Rebuilt by every displaySubscriptions call, and it holds only subscriptions that have
     * actions. selectModel iterates it, so it must be set before any selection happens.
     */
    public List<ScheduledTransferViewModel> models;
    /**
     * Replaced on each render, and created with notify-on-change off. Code that changes it must
     * call notifyDataSetChanged itself.
     */
    public ScheduledTransferAdapter adapter;
    public ListView listView;
    public RowSelectionCallback selectionCallback;
    /**
     * The single row targeted by cancel or remove. removeItem reads it, and onSaveInstanceState
     * persists its subscription id.
     */
    public ScheduledTransferViewModel selectedModel;

    public FloatingActionButton addButton;
    /**
     * The bundle passed to onCreateView. When non-null, it restores the list position, and it
     * makes onResume and setUserVisibleHint render the cache instead of fetching.
     */
    public Bundle savedState;
    /**
     * Set by fetchSchedule and cleared when the list request completes or fails. While it is true,
     * showEmptyState does nothing, and it is saved under REQUEST_STATE_KEY.
     */
    public boolean requestPending;
    public static final int noSelection = 0;

    /**
     * Turns swipe gestures and action taps into selection changes. It holds the fragment through a
     * WeakReference, so the touch listener that owns it does not keep the fragment reachable, and
     * every fragment call is skipped once that reference is cleared.
     */
    public static final class RowSelectionCallback implements ListSwipeTouchListener.SwipeCallback {

        public WeakReference<ScheduledTransferListFragment> fragmentRef;

        @Override
        public boolean canSwipe(View view) {
            Object tag = view.getTag();
            // Rows whose tag is not a ScheduledTransferViewModel cannot be swiped.
            return tag != null && tag instanceof ScheduledTransferViewModel;
        }

        @Override
        public void onSwipeLeft(ListView eventListView, View view) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof ScheduledTransferViewModel) {
                /* Swiping left, we allow a 'highlight' action */
                markSelected((ScheduledTransferViewModel) tag);
            }
        }

        @Override
        public void onSwipeRight(ListView eventListView, View view) {
            /* Swiping right, we allow a 'un-highlight' action */
            Object tag = view.getTag();
            if (tag != null && tag instanceof ScheduledTransferViewModel) {
                ScheduledTransferViewModel model = (ScheduledTransferViewModel) tag;
                // Only an already selected model is deselected. selectModel(null) then clears
                // selectedModel and redraws, and if the fragment is gone only the flag changes.
                if (model.isSelected) {
                    model.isSelected = false;
                    ScheduledTransferListFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.selectModel(null);
                    }
                }
            }
        }

        public void markSelected(ScheduledTransferViewModel model) {
            /* Marking an item as selected */
            if (!model.isSelected) {
                model.isSelected = true;
                ScheduledTransferListFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.selectModel(model);
                }
            }
        }

        /**
         * Active models request confirmation and become the selection. nextDateMissing of 0 uses
         * code 100 (cancel) and any other value uses 101 (remove); these are the ids that
         * createDialog builds confirmations for. Inactive models are simply deselected.
         */
        public void onActionTap(ScheduledTransferViewModel model) {
            ScheduledTransferListFragment fragment = fragmentRef.get();
            if (fragment != null) {
                /* check if this is an active schedule transfer */
                if (model.isActive) {
                    model.isSelected = true;
                    if (model.nextDateMissing == 0) {
                        // ask to confirm cancelling the transfer
                        fragment.startActivityForResultWithCaller(100);
                    } else {
                        // ask to confirm removing the transfer
                        fragment.startActivityForResultWithCaller(101);
                    }
                    fragment.selectModel(model);
                } else {
                    model.isSelected = false;
                    fragment.selectModel(null);
                }
            }
        }
    }

    public final View.OnClickListener addClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            /* Launching Edit activity from FAB; the list reloads when it
            *  returns with a result that requires it.
            * */
            Intent intent = new Intent(appContext, SRTEditSubscriptionActivity.class);
            // Request code 102 is what onActivityResult matches when it decides whether to
            // refetch.
            startActivityForResult(intent, 102);
        }
    };

    /**
     * Deletes, in place, the first Subscription whose id matches selectedModel from the list
     * TransferDisplayHelper returns, then removes the first adapter item with that id. It does
     * nothing when nothing is selected. Because adapter notify-on-change is off, the caller must
     * refresh the view.
     */
    public final void removeItem() {
        // removes the selected item from the cached subscriptions and the adapter.
        if (this.selectedModel != null) {
            ScheduledTransferViewModel targetModel = null;
            String targetId = selectedModel.subscriptionId;

            Subscriptions subscriptions = TransferDisplayHelper.getSubscriptions();
            if (subscriptions != null) {
                List<Subscription> subscriptionList = subscriptions.getSubscriptions();
                // remove the subscription
                for (int i = 0; i < subscriptionList.size(); i++) {
                    Subscription s = subscriptionList.get(i);
                    if (s.getId().equals(targetId)) {
                        subscriptionList.remove(i);
                        // Only the first match is removed; the loop stops because the list has
                        // just shrunk.
                        break;
                    }
                }
            }
            // find the matching model in the adapter
            for (int i = 0, count = adapter.getCount(); i < count; i++) {
                ScheduledTransferViewModel model = adapter.getItem(i);
                if (model != null && model.subscriptionId.equals(targetId)) {
                    targetModel = model;
                    break;
                }
            }
            if (targetModel != null) {
                adapter.remove(targetModel);
            }
        }
    }

    /**
     * Passing null clears the selection. The model being selected keeps its own flag, and others
     * are compared with equals. An explicit notifyDataSetChanged is needed because
     * notify-on-change is off.
     */
    public final void selectModel(ScheduledTransferViewModel model) {
        // to select we must deselect all others
        for (ScheduledTransferViewModel m : models) {
            /* deselect all others */
            if (m.isSelected && !m.equals(model)) {
                m.isSelected = false;
            }
        }
        this.selectedModel = model;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Captures a row view and its layout params when the collapse starts, together with the outer
     * fragment, for the animation listeners.
     */
    public class RowSnapshot {
        public final ScheduledTransferListFragment fragment = ScheduledTransferListFragment.this;
        public final View view;
        public final ViewGroup.LayoutParams layoutParams;

        public RowSnapshot(View view) {
            this.view = view;
            this.layoutParams = view.getLayoutParams();
        }
    }

    public final void showEmptyState() {
        // set an empty state, not in request mode
        if (!this.requestPending) {
            TextView noTransferTextView = (TextView) rootView.findViewById(R.id.no_transfer_txt);
            noTransferTextView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginRequired() {
        // Dispatches on the request that just completed: the list load or a
        // transfer delete.
        switch (AppSession.getInstance().activeIndex) {
            case BaseRequestCreator.REQUEST_GET_SCHEDULED_TRANSFERS:
                /* the scheduled transfers request has completed */
                requestPending = false;
                /* access the latest subscriptions */
                displaySubscriptions(TransferDisplayHelper.getSubscriptions(), null);
                break;
            case BaseRequestCreator.REQUEST_DELETE_SCHEDULED_TRANSFER:
                SessionTracker.trackEvents(AnalyticsEvent.TRACK_SRT_DELETE);
                if (this.adapter != null) {
                    /* the selected transfer has been deleted */
                    adapter.unusedRow = adapter.pressedRow;
                    if (adapter.unusedRow != null) {
                        /* Collapse the row */
                        final View view = adapter.unusedRow;
                        final RowSnapshot rowSnapshot = new RowSnapshot(view);
                        // Animates from the row's current height down to 1 over 300 ms; for
                        // example, a 144-pixel row shrinks through the values
                        // HeightAnimatorListener receives.
                        final ValueAnimator a = ValueAnimator.ofInt(view.getHeight(), 1).setDuration(300);
                        /* The item is removed from the list before the animation starts. */
                        removeItem();
                        a.addListener(new ScheduledTransferAnimationListener(rowSnapshot));
                        a.addUpdateListener(new HeightAnimatorListener(rowSnapshot));
                        a.start();
                    } else {
                        // Remove the item from the collection we're rendering.
                        removeItem();
                        // Update the UI
                        adapter.notifyDataSetChanged();
                        // if we have an empty list we need to set the no transfer message.
                        if (TransferDisplayHelper.isSubscriptionListEmpty()) {
                            showEmptyState();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDeleted(Unit event) {
        // Completion is routed through checkSessionState(true); the row removal itself is in
        // onLoginRequired's delete case.
        checkSessionState(true);
    }

    @Override
    public void handleErrorResponse(Message msg) {
        super.handleErrorResponse(msg);
        // Clearing the flag lets showEmptyState run again after a failed load.
        requestPending = false;
    }

    /**
     * Renders the subscriptions and optionally preselects one. For example, with three
     * subscriptions where one has no actions, two rows are built. A row whose id equals
     * targetSubscriptionId, ignoring case, is marked selected and active and becomes
     * selectedModel. A null target matches nothing, because equalsIgnoreCase(null) is false.
     */
    public final void displaySubscriptions(Subscriptions subscriptions, String targetSubscriptionId) {
        boolean viewCreated = false;
        if (subscriptions != null) {
            List<Subscription> subscriptionList = subscriptions.getSubscriptions();
            if (subscriptionList != null && !subscriptionList.isEmpty()) {
                /* Render the subscription list */
                rootView.findViewById(R.id.no_transfer_txt).setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                // Sorts the cached list itself, so later readers of TransferDisplayHelper see the
                // sorted order.
                Collections.sort(subscriptionList, new TransferDisplayHelper.SubscriptionComparator());
                /* only subscriptions with actions get a row */
                models = new ArrayList<>(subscriptionList.size());
                for (Subscription s : subscriptionList) {
                    if (s.getSubscriptionActions().size() > 0) {
                        ScheduledTransferViewModel model = new ScheduledTransferViewModel(s);
                        models.add(model);
                        if (model.subscriptionId.equalsIgnoreCase(targetSubscriptionId)) {
                            model.isSelected = true;
                            model.isActive = true;
                            selectedModel = model;
                        }
                    }
                }
                // A fresh adapter is created on each render, with automatic notifications off so
                // that batch changes redraw only when requested.
                adapter = new ScheduledTransferAdapter(getActivity(), 0, models);
                adapter.setNotifyOnChange(false);
                listView.setAdapter(adapter);
                /* swiping is replaced by long clicks when accessibility is enabled */
                boolean sashEnabled = BankingHelper.isAccessibilityEnabled(getHostContext());
                selectionCallback = new RowSelectionCallback();
                selectionCallback.fragmentRef = new WeakReference<ScheduledTransferListFragment>(this);
                listView.setOnItemClickListener(new ScheduledTransferItemClickListener(this));
                if (!sashEnabled) {
                    listView.setOnTouchListener(new ListSwipeTouchListener(this.listView, selectionCallback));
                } else {
                    listView.setLongClickable(true);
                    listView.setOnItemLongClickListener(new ScheduledTransferItemLongClickListener(this));
                }
                // The ListView outlives repeated renders, so the footer is added only once.
                if (listView.getFooterViewsCount() == 0) {
                    FragmentHost hostActivity = this.hostActivity;
                    View view = ((LayoutInflater) (hostActivity != null ? hostActivity.getSystemService("layout_inflater") : null)).inflate(R.layout.empty_footer, null);
                    listView.addFooterView(view, null, true);
                }
                viewCreated = true;
            }
        }
        // A null cache, a null list or an empty list all end in the empty state, which is still
        // subject to requestPending.
        if (!viewCreated) {
            showEmptyState();
        }
        /* restore the view state */
        if (savedState != null) {
            if (listView != null) {
                listView.onRestoreInstanceState(savedState.getParcelable("LIST_STATE_KEY"));
            }
        }
    }

    @Override
    public Dialog createDialog(int id) {
        /* Subscriptions requires a confirmation of the cancel/remove */
        SessionFragment.dialogRequestCode = id;
        switch (id) {
            case 100:
            // Both codes share one builder. 101 picks the remove title and message and 100 the
            // cancel ones, while the buttons are the same. The dialog is not cancelable, so the
            // user must choose a button.
            case 101: {
                final FragmentActivity hostActivity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
                builder.setTitle(
                        (101 == id) ?
                                R.string.srt_remove_title : R.string.srt_cancel_title
                );
                builder.setMessage(
                        (101 == id) ?
                                AppUtils.getString(R.string.srt_remove_message) : AppUtils.getString(R.string.srt_cancel_message));
                builder.setCancelable(false)
                        .setPositiveButton(
                                AppUtils.getString(R.string.srt_cancel_positive_button)
                                , new ScheduledTransferDeleteListener(this)
                        )
                        .setNegativeButton(
                                AppUtils.getString(R.string.srt_cancel_negative_button)
                                , new ScheduledTransferDismissListener(this)
                        );
                return builder.create();
            }
        }
        // Any other id is left to SessionFragment.
        return super.createDialog(id);
    }

    @Override
    public void onActivityCreated(Bundle savedState) {
        super.onActivityCreated(savedState);
        showDialogById(0);
        // addButton is assigned in onCreateView, which Android runs before onActivityCreated.
        addButton.setOnClickListener(addClickListener);
        SessionTracker.trackPageView(AnalyticsPage.TRACK_SRT_LIST_PAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results 103, 104 and 105 for request 102 trigger a refetch. Other results for 102
        // are dropped without reaching super.
        switch (requestCode) {
            case 102:
                switch (resultCode) {
                    case 103:
                    case 104:
                    case 105:
                        fetchSchedule();
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.fragment_schedule_transfer, container, false);
        listView = (ListView) rootView.findViewById(R.id.schedule_transfer_list);
        listView.setNestedScrollingEnabled(true);
        addButton = (FloatingActionButton) rootView.findViewById(R.id.schedule_transfer_btn);
        ColorStateList stateList = CommonUtils.createButtonColorStateList(BankingUtils.getButtonColor());
        addButton.setBackgroundTintList(stateList);
        // Kept as a field, so later lifecycle calls can tell a restored fragment from a fresh one.
        this.savedState = savedInstanceState;
        if (savedState != null) {
            // do we have a pending request/response?
            this.requestPending = savedInstanceState.getBoolean("REQUEST_STATE_KEY", false);
        }
        return rootView;
    }

    public final void fetchSchedule() {
        // Nothing is fetched when scheduled transfers are disabled, or when the list request is
        // already the session's active one.
        if (TransferDisplayHelper.isScheduledTransfersEnabled()) {
            // not while the scheduled-transfers request is the active one.
            if (AppSession.getInstance().activeIndex != BaseRequestCreator.REQUEST_GET_SCHEDULED_TRANSFERS) {
                this.requestPending = true;
                if (AppUtils.isCbsEnabled()) {
                    GetScheduledTransfersCommand command = new GetScheduledTransfersCommand(requireContext(), this);
                    // Both paths clear the cache before starting, so stale subscriptions are not
                    // shown as current while the reload runs.
                    TransferDisplayHelper.clearSubscriptions();
                    onRequestResult(command, R.string.loading_get_srt_message, BaseRequestCreator.REQUEST_GET_SCHEDULED_TRANSFERS);
                } else {
                    ScheduledTransferInfoObj activeInfo = new ScheduledTransferInfoObj(BaseRequestCreator.REQUEST_GET_SCHEDULED_TRANSFERS);
                    // The legacy request carries the FIID resource after normalizeDiPrefix, and
                    // the session's userId as the customer id.
                    activeInfo.setFIID(AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid)));
                    activeInfo.setFICustomerId(AppSession.getInstance().userId);
                    TransferDisplayHelper.clearSubscriptions();
                    startLoadingRequest(activeInfo);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh, visible fragment with an empty cache fetches. With isCbsEnabled, an empty cache
        // fetches even after a restore. Everything else renders the cache with no preselection.
        if (this.savedState == null && TransferDisplayHelper.isSubscriptionListEmpty() && getUserVisibleHint()) {
            fetchSchedule();
        } else if (AppUtils.isCbsEnabled() && TransferDisplayHelper.isSubscriptionListEmpty()) {
            fetchSchedule();
        } else {
            displaySubscriptions(TransferDisplayHelper.getSubscriptions(), null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.selectedModel != null) {
            // setUserVisibleHint reads this id back to reselect the row after recreation.
            outState.putString("DELETE_TARGET_KEY", this.selectedModel.subscriptionId);
        }
        if (listView != null) {
            outState.putParcelable("LIST_STATE_KEY", listView.onSaveInstanceState());
        }
        // Save whether a request is still pending.
        outState.putBoolean("REQUEST_STATE_KEY", this.requestPending);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlike onResume, this fetches only when there is no saved state and no cached
        // subscriptions object at all. Otherwise it renders the cache once listView exists,
        // restoring the saved target id.
        if (TransferDisplayHelper.isScheduledTransfersEnabled() && isVisibleToUser) {
            // Load the scheduled transfers or show the cached ones.
            if (this.savedState == null && TransferDisplayHelper.getSubscriptions() == null) {
                fetchSchedule();
            } else if (listView != null) {
                String targetSelectedId = null;
                if (this.savedState != null) {
                    targetSelectedId = this.savedState.getString("DELETE_TARGET_KEY");
                }
                /* access the latest subscriptions */
                displaySubscriptions(TransferDisplayHelper.getSubscriptions(), targetSelectedId);
            }
        }
    }

    @Override
    public void onError(ErrorResponse error) {
        /* handle any system errors that are thrown as errors. */
        handleSystemError(error, "Epoxy delete ScheduledTransfers Error");
    }
}
