/*
 * Shows the quick balance accounts in a RecyclerView, lets the user reorder and enable them in
 * edit mode, and keeps loading and saving progress across pauses and recreation. onActivityCreated
 * requests the account list through RequestManager with a QuickBalanceHelper.AccountsCallback, and
 * results reach the fragment through SortingCallback, registered on the shared QuickBalanceHelper
 * as sortingListener for the list or pendingListener for a save. Because onPause clears both
 * listeners, onResume and onActivityCreated either register a new callback or replay a result left
 * in pendingList or pendingResult. The flags and the adapter's list go into the Bundle in
 * onSaveInstanceState and are read back in onActivityCreated. showAccounts builds the adapter and
 * ItemTouchHelper, then calls enableEditing or disableEditing to match editMode.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.ui.adapters.QuickBalanceSortingAdapter;
import app.banking.helpers.BankingHelper;
import app.ui.widget.SwipeElevationCallback;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.AppNameResolver;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import app.p2p.ui.SessionFragment;
import model.QuickBalanceSortingDisabledEvent;
import app.quickbalance.model.AccountItem;
import service.callbacks.RequestManager;
import service.callbacks.RequestManager.ErrorCode;
import service.callbacks.RequestManager.ResultCode;
import service.callbacks.RequestInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment for ordering and enabling the accounts shown in the quick balance list.
 */
public class QuickBalanceSortingFragment extends SessionFragment
{
    /**
     * Looked up in showAccounts, so listView, noAccountsText and noAccountsLabel stay null until
     * the first list has been shown.
     */
    public RecyclerView listView;
    public TextView noAccountsText;
    public View noAccountsLabel;

    /**
     * Created by showAccounts only for a non-empty list; enableEditing and disableEditing skip
     * their list work while adapter or touchHelper is null.
     */
    public QuickBalanceSortingAdapter adapter;
    public ItemTouchHelper touchHelper;

    // 0: not loaded, 1: waiting for the account list, 2: list received or request failed
    public int loadState = 0;
    /**
     * Whether drag reordering is on; it is saved with the state and applied by showAccounts
     * whenever the list is rebuilt.
     */
    public boolean editMode = false;
    /**
     * Collects the adapter's changed flag at save time; only a successful save result in
     * SortingCallback.onResult clears it.
     */
    public boolean dataChanged = false;
    /**
     * True while an account order save result is outstanding; only SortingCallback.onResult clears
     * it, and while it is true, resume and recreation wait for or replay the save result.
     */
    public boolean waitingSave = false;
    /**
     * Set by showAccounts when it receives an empty list; while true, onResume posts
     * QuickBalanceSortingDisabledEvent again.
     */
    public boolean sortingDisabled = false;

    /**
     * Tests the event's own key code; Back closes the host directly, and every other key goes to
     * the base class.
     */
    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event)
    {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            finishHost();
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

    /**
     * Stores the list so onActivityCreated can rebuild it without a new request, and moves the
     * adapter's changed flag into dataChanged, resetting it so it is not folded in twice.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        List<AccountItem> items = null;
        if (adapter != null)
        {
            items = adapter.allAccounts;
            // The or-assignment keeps an earlier unsaved change even after the adapter was rebuilt
            // with changed false.
            dataChanged |= adapter.changed;
            adapter.changed = false;
        }

        outState.putInt("QB_DATA_LOAD_STATE", loadState);
        // toArray gives an Object[], which onActivityCreated casts back item by item; with no
        // adapter (empty list or still loading), null is stored.
        outState.putSerializable("QB_DATA", items != null ? items.toArray() : null);
        outState.putBoolean("QB_DATA_CHANGED", dataChanged);
        outState.putBoolean("QB_DATA_EDIT", editMode);
        outState.putBoolean("QB_WAITING_SAVE", waitingSave);
        outState.putBoolean("QB_SORTING_DISABLED", sortingDisabled);
    }

    @Override
    public void onPause()
    {
        // Listeners are dropped while paused; a result that arrives meanwhile is expected to sit
        // in pendingList or pendingResult until onResume or onActivityCreated picks it up.
        QuickBalanceHelper helper = QuickBalanceHelper.getInstance();
        helper.sortingListener = null;
        helper.pendingListener = null;

        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();

        QuickBalanceHelper helper = QuickBalanceHelper.getInstance();
        // In state 1 the list request is still outstanding, so either wait for it or replay a
        // result that arrived while paused.
        if (1 == loadState)
        {
            QuickBalanceHelper.PendingListResult pending = helper.pendingList;
            if (null == pending)
            {
                helper.sortingListener = new SortingCallback(this);
            }
            else
            {
                // Replaying sets loadState to 2 and shows the list; pendingList is cleared
                // afterwards so the same result is not replayed on the next resume.
                new SortingCallback(this).onSortingResult(pending.errorCode, pending.items);
                helper.pendingList = null;
            }
        }
        else if (2 == loadState && waitingSave)
        {
            // Once the list is shown, only an outstanding save needs a listener, following the
            // same wait-or-replay pattern with pendingResult.
            QuickBalanceHelper.PendingResult pending = helper.pendingResult;
            if (null == pending)
            {
                helper.pendingListener = new SortingCallback(this);
            }
            else
            {
                new SortingCallback(this).onResult(pending.errorCode);
                helper.pendingResult = null;
            }
        }

        // Re-send QuickBalanceSortingDisabledEvent while sorting is disabled
        if (sortingDisabled)
        {
            AppUtils.getInstance().post(new QuickBalanceSortingDisabledEvent());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null)
        {
            // Defaults to 0 when missing, which sends the code into the fresh request branch
            // below.
            loadState = savedInstanceState.getInt("QB_DATA_LOAD_STATE", 0);

            editMode = savedInstanceState.getBoolean("QB_DATA_EDIT", false);
            dataChanged = savedInstanceState.getBoolean("QB_DATA_CHANGED", false);
            waitingSave = savedInstanceState.getBoolean("QB_WAITING_SAVE", false);
            sortingDisabled = savedInstanceState.getBoolean("QB_SORTING_DISABLED", false);

            // Only state 2 has a list worth restoring; a null array restores as an empty list,
            // which shows the no-accounts label and posts QuickBalanceSortingDisabledEvent.
            if (2 == loadState)
            {
                // Restore accounts
                Object[] accounts = (Object[]) savedInstanceState.getSerializable("QB_DATA");
                List<AccountItem> restoreList = new ArrayList<>();
                if (accounts != null)
                {
                    for (Object account : accounts)
                    {
                        restoreList.add((AccountItem) account);
                    }
                }
                showAccounts(restoreList);
            }
        }

        // States 0 and 1 still need the list: state 1 re-attaches to the request already in
        // flight, state 0 starts a new one.
        if (2 != loadState)
        {
            // Starts as FAILURE so that an exception from submitRequestWithRetry is handled like a
            // refused request and shows the network error.
            ResultCode result = ResultCode.FAILURE;
            if (1 == loadState)
            {
                QuickBalanceHelper helper = QuickBalanceHelper.getInstance();
                SortingCallback callback = new SortingCallback(this);

                QuickBalanceHelper.PendingListResult pending = helper.pendingList;

                if (null == pending)
                {
                    helper.sortingListener = callback;
                }
                else
                {
                    callback.onSortingResult(pending.errorCode, pending.items);
                    helper.pendingList = null;
                }
            }
            else
            {
                // Discard any pending list result and request a fresh list
                onSessionTimeout();

                // Set before submitting so that a recreation during the request takes the state 1
                // branch and waits instead of sending again.
                loadState = 1;

                QuickBalanceHelper helper = QuickBalanceHelper.getInstance();
                FragmentActivity activity = this.getActivity();
                SortingCallback callback = new SortingCallback(this);

                // The old slot is cleared and this fragment's callback attached before the request
                // goes out, so any result of this request is routed to it.
                helper.pendingList = null;
                helper.sortingListener = callback;

                RequestManager mgr = BankingHelper.getPreferenceStore(helper.getMode(), AppUtils.appContext);
                // Each request carries the device IP address and two newly generated UUIDs.
                RequestInfo requestParams = new RequestInfo(AppUtils.getLocalIpAddress(),
                                                                AppUtils.generateUuid(), AppUtils.generateUuid());

                String oauth = PreferenceUtils.getString("qb_oauth_token");
                // The URL comes from the get_complete_accounts_url template, filled with the fiid
                // string and the stored qb_enabled_id.
                String url = AppUtils.getQuickBalanceUrl(AppUtils.getFormattedString(
                    R.string.get_complete_accounts_url,
                    AppUtils.getString(R.string.fiid), PreferenceUtils.getString("qb_enabled_id")));

                QuickBalanceHelper.AccountsCallback cb = helper.new AccountsCallback();

                try
                {
                    result = mgr.submitRequestWithRetry(activity, requestParams,
                                                         AppNameResolver.getBankingAppNameFallback(), oauth, url,
                                                         AppUtils.getString(R.string.fiid),
                                                         PreferenceUtils.getString("qb_enabled_id"),
                                                         AppUtils.getUserAgent(1), cb, true);
                }
                catch (Exception e)
                {
                    AppUtils.logMessage("QuickBalanceHelper", e.toString());
                }

                // A failed submit leaves nothing to wait for, so loading ends at state 2 without
                // showAccounts being called; the views stay as inflated.
                if (ResultCode.FAILURE == result)
                {
                    showErrorMessage(AppUtils.getString(R.string.Network_Error), R.string.AlertTitle_Sorry);

                    loadState = 2;
                }
            }
        }
        else if (waitingSave)
        {
            // List already shown but a save is outstanding: wait for or replay the save result, as
            // onResume does.
            QuickBalanceHelper helper = QuickBalanceHelper.getInstance();
            SortingCallback callback = new SortingCallback(this);

            QuickBalanceHelper.PendingResult pending = helper.pendingResult;

            if (null == pending)
            {
                helper.pendingListener = callback;
            }
            else
            {
                callback.onResult(pending.errorCode);
                helper.pendingResult = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Only inflates the layout; the list views are looked up later in showAccounts, once
        // accounts are known.
        rootView = inflater.inflate(R.layout.quick_balance_sorting_layout, container, false);
        rootView.setVisibility(View.VISIBLE);
        return rootView;
    }

    /**
     * Receives the account list and save results for the fragment.
     */
    public static class SortingCallback implements QuickBalanceHelper.ResultListener, QuickBalanceHelper.SortingListener
    {
        /**
         * Weak, so a callback held by the QuickBalanceHelper singleton does not keep a destroyed
         * fragment alive; results that arrive after the fragment is collected are ignored.
         */
        public WeakReference<QuickBalanceSortingFragment> fragmentRef;

        public SortingCallback(QuickBalanceSortingFragment fragment)
        {
            fragmentRef = new WeakReference<QuickBalanceSortingFragment>(fragment);
        }

        /**
         * Any list result ends loading at state 2. NO_ACCOUNTS shows no error dialog, and every
         * non-success result falls back to an empty list, which shows the no-accounts label and
         * disables sorting.
         */
        @Override
        public void onSortingResult(ErrorCode result, List<AccountItem> items)
        {
            QuickBalanceSortingFragment fragment = fragmentRef.get();
            if (fragment != null)
            {
                fragment.loadState = 2;

                fragment.checkSessionState(true);
                if (ErrorCode.SUCCESS == result)
                {
                    fragment.showAccounts(items);
                }
                else
                {
                    if (ErrorCode.NO_ACCOUNTS != result)
                    {
                        fragment.showErrorMessage(AppUtils.getString(R.string.Network_Error), R.string.AlertTitle_Sorry);
                    }

                    fragment.showAccounts(new ArrayList<AccountItem>());
                }
            }
        }

        /**
         * Clears waitingSave whatever the outcome, but only SUCCESS clears dataChanged, so a
         * failed save leaves the change marked.
         */
        @Override
        public void onResult(ErrorCode result)
        {
            QuickBalanceSortingFragment fragment = fragmentRef.get();
            if (fragment != null)
            {
                fragment.waitingSave = false;
                fragment.checkSessionState(true);
                if (ErrorCode.SUCCESS == result)
                {
                    fragment.dataChanged = false;
                }
                else
                {
                    AppUtils.logMessage("QuickBalanceSortingFragment", "Error setting account order: " + result.toString());
                    fragment.showErrorMessage(AppUtils.getString(R.string.AlertMessage_ServiceUnavailable),
                                              R.string.AlertTitle_Sorry);
                }
            }
        }
    }

    public final void disableEditing()
    {
        editMode = false;
        // editMode is updated even when no adapter exists yet, so showAccounts applies it when the
        // list arrives.
        if ((touchHelper != null) && (adapter != null))
        {
            touchHelper.attachToRecyclerView(null);
            adapter.editable = false;
            QuickBalanceSortingAdapter.AccountEnabledComparator c = adapter.new AccountEnabledComparator();
            // Reorders allAccounts with AccountEnabledComparator and adds any reorder it made to
            // adapter.changed, so leaving edit mode can count as a change.
            Collections.sort(adapter.allAccounts, c);
            adapter.changed |= c.changed;

            // When refreshEnabledAccounts returns 0, the list is hidden and the label shows the
            // all-accounts-disabled text instead.
            int enabled = adapter.refreshEnabledAccounts();
            adapter.notifyDataSetChanged();
            if (enabled == 0)
            {
                listView.setVisibility(View.GONE);
                noAccountsText.setText(AppUtils.getString(R.string.qb_all_accounts_disabled));
                noAccountsLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void enableEditing()
    {
        editMode = true;
        if ((touchHelper != null) && (adapter != null))
        {
            // Shows the list and hides the label, even if disableEditing hid the list for lack of
            // enabled accounts, so every account can be edited again.
            listView.setVisibility(View.VISIBLE);
            noAccountsLabel.setVisibility(View.GONE);

            touchHelper.attachToRecyclerView(listView);
            adapter.editable = true;
            adapter.notifyDataSetChanged();
        }
    }

    public final void showAccounts(List<AccountItem> restoreList)
    {
        // Views are looked up on each call, so the method serves both a fresh load and a restore
        // after recreation.
        listView = (RecyclerView) findViewSafe(R.id.sorting_list);

        noAccountsLabel = findViewSafe(R.id.sorting_no_accounts_label);
        Typeface noAccountsFont = BankingHelper.loadRobotoTypeface(appContext, 13);
        noAccountsText = (TextView) findViewSafe(R.id.sorting_no_accounts_text);
        noAccountsText.setTypeface(noAccountsFont);

        // An empty list marks sorting disabled and posts the event; no new adapter or touch helper
        // is made in this case.
        if (restoreList.isEmpty())
        {
            sortingDisabled = true;
            listView.setVisibility(View.GONE);
            noAccountsLabel.setVisibility(View.VISIBLE);

            AppUtils.getInstance().post(new QuickBalanceSortingDisabledEvent());
        }
        else
        {
            sortingDisabled = false;
            noAccountsLabel.setVisibility(View.GONE);

            adapter = new QuickBalanceSortingAdapter(getActivity(), restoreList, editMode);
            listView.setAdapter(adapter);

            LinearLayoutManager l = new LinearLayoutManager(getActivity());

            listView.setLayoutManager(l);
            DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(listView.getContext(), l.getOrientation());
            listView.addItemDecoration(dividerItemDecoration);

            // Swipe is on and long press off; the touch helper is attached to the list only in
            // enableEditing.
            SwipeElevationCallback c = new SwipeElevationCallback(adapter);
            c.longPressEnabled = false;
            c.swipeEnabled = true;
            touchHelper = new ItemTouchHelper(c);

            // Applies the current editMode, so a restored edit session reopens with dragging
            // attached.
            if (editMode)
                enableEditing();
            else
                disableEditing();
        }
    }

}
