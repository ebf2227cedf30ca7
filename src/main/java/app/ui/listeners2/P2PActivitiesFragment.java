/*
 * Screen listing the user's P2P payments. On creation it either asks the host P2PActivity for the
 * payments request or, when a payments container is already present, fills the list right away.
 * The ServiceCallback methods react only to that request id: they end the wait on the P2P
 * fragment, then either fill the list or show the stored error. isWaitingForPayments survives
 * recreation through the saved state, so a pending request is not sent again. The list's scroll
 * state is parked in the fragment arguments on detach and restored on resume.
 */
package app.ui.listeners2;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.activities.fragment.P2PFragment;
import com.banking.bankinglibrary.model.datacontainer.ErrorDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMitigationChannelEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.callbacks.ServiceCallback;
import app.callbacks.ViewProvider;
import app.p2p.P2PPaymentHistoryItem;
import app.p2p.P2PTodoItem;
import app.p2p.ui.P2PBaseFragment;
import app.session.AppSession;
import app.ui.adapters.DelegatingAdapter;

/**
 * Lists the user's P2P payments grouped as active, scheduled and completed, requesting them
 * when no container is loaded yet.
 */
public class P2PActivitiesFragment extends P2PBaseFragment implements ServiceCallback {
    public ListView listView;
    public P2PActivity activity;
    public View unavailableView;
    public Typeface boldTypeface;
    public Typeface regularTypeface;
    /**
     * Created on the first non-empty populateList, wrapping the payments list; later calls only
     * notify it.
     */
    public DelegatingAdapter adapter;
    /**
     * Null until the first populateList. After that, the same list instance is refilled in place,
     * so the adapter built on it sees each new fill.
     */
    public List<ViewProvider> payments = null;
    /**
     * True from the moment the payments request is sent until onDataLoaded arrives for it; kept
     * across recreation through the saved instance state.
     */
    public boolean isWaitingForPayments = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (P2PActivity) getActivity();
        listView = (ListView) findViewSafe(R.id.payment_history_list);
        // Shows the dialog with id 0 when no container has been loaded yet, before any request is
        // made below.
        if (getPaymentsContainer() == null) {
            showDialogById(0);
        }

        boldTypeface = BankingHelper.loadRobotoTypeface(appContext, 13);
        regularTypeface = BankingHelper.loadRobotoTypeface(appContext, 11);

        TextView lastUpdateDate = (TextView) findViewSafe(R.id.activities_last_update);
        TextView lockedTopMessage = (TextView) findViewSafe(R.id.locked_top_message);
        TextView lockedBottomMessage = (TextView) findViewSafe(R.id.locked_bottom_message);
        lastUpdateDate.setTypeface(boldTypeface);
        lockedTopMessage.setTypeface(regularTypeface);
        lockedBottomMessage.setTypeface(boldTypeface);

        // Restores the flag before the request check below, so a recreated fragment whose request
        // is still pending does not send it again.
        if (savedInstanceState != null) {
            isWaitingForPayments = savedInstanceState.getBoolean("IsWaitingForPayments");
        }

        // Three cases. With no container and no request pending, the request is sent and marked
        // pending. With a container present, the list is filled. With no container but a request
        // pending, nothing happens and onDataLoaded fills the list later.
        if (getPaymentsContainer() == null && !isWaitingForPayments) {
            activity.makeRequest(BaseRequestCreator.REQUEST_P2P_PAYMENTS, null, true);
            isWaitingForPayments = true;
        } else if (getPaymentsContainer() != null) {
            populateList();
        }

        // Runs in all three cases above.
        activity.showTabWidget();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_ACTIVITY_ENTRY);
        // Inflated with a null parent, so layout params on the layout's root are not resolved
        // against a container.
        rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.p2p_activities_layout, null);
        // Kept as a field because populateList switches it against the list view.
        unavailableView = rootView.findViewById(R.id.activities_unavailable_message);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Saves the list's scroll state into the fragment arguments, which outlive the view, for
        // onResume to read back. Skipped when there is no list view or no arguments bundle.
        if (listView != null) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                arguments.putParcelable("ListViewSaveState", listView.onSaveInstanceState());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        if (arguments != null) {
            Parcelable listViewState = arguments.getParcelable("ListViewSaveState");
            if (listViewState != null) {
                // The saved state stays in the arguments, so it is applied again on every later
                // resume until the next detach overwrites it.
                listView.onRestoreInstanceState(listViewState);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back in onActivityCreated to decide whether the payments must be requested again.
        savedInstanceState.putBoolean("IsWaitingForPayments", isWaitingForPayments);
    }

    /**
     * Success path of the payments request. It ends the wait on the P2P fragment if there is one
     * and fills the list when a container is now available. It clears the pending flag in either
     * case.
     */
    @Override
    public void onDataLoaded(int requestId, Bundle data, boolean isBackground) {
        // Only the payments request belongs to this screen; other request ids are ignored.
        if (BaseRequestCreator.REQUEST_P2P_PAYMENTS == requestId) {
            P2PFragment fragment = activity.getP2PFragment();
            if (fragment != null) {
                fragment.onWaitComplete();
            }
            if (getPaymentsContainer() != null) {
                populateList();
            }
            isWaitingForPayments = false;
        }
    }

    /**
     * Error path of the same request. It ends the wait and shows the error that AppSession holds
     * for that request id, if any; isWaitingForPayments is not changed here.
     */
    @Override
    public void onPayloadReceived(int requestId, Bundle data, int callbackType) {
        if (BaseRequestCreator.REQUEST_P2P_PAYMENTS == requestId) {
            P2PFragment fragment = activity.getP2PFragment();
            if (fragment != null) {
                fragment.onWaitComplete();
            }
            ErrorDataContainer errorDataContainer = AppSession.getInstance().getErrorContainer(requestId);
            if (errorDataContainer != null) {
                activity.showErrorDialog(errorDataContainer);
            }
        }
    }

    /**
     * Prepares data for list and populates list with Activities data.
     */
    public final void populateList() {
        List<ViewProvider> allPayments;
        // The list building runs under this fragment's monitor, so two calls cannot interleave
        // their clear and addAll on payments. The view updates after the block run outside it.
        synchronized (this) {

            // Precondition: the container is non-null. Both callers check this before calling, and
            // a null here would throw at getPayments.
            P2PPaymentsDataContainer paymentsDataContainer = getPaymentsContainer();

            allPayments = new ArrayList<ViewProvider>();

            List<ViewProvider> activePayments = new ArrayList<ViewProvider>();
            List<ViewProvider> scheduledPayments = new ArrayList<ViewProvider>();
            List<ViewProvider> completedPayments = new ArrayList<ViewProvider>();
            // Counts payments of status ordinal 0 whose mitigation channel is not MOBILE. They are
            // not listed, but their count is handed to the to-do item.
            int pendingRequestsOnHold = 0;

            for (P2PPaymentDataContainer payment : paymentsDataContainer.getPayments()) {

                //don't display gift cards in lists
                if (payment.getPaymentType() == P2PPaymentTypeEnum.SENDER_GIFT_CARD || payment.getPaymentType() == P2PPaymentTypeEnum.RECEIVER_GIFT_CARD) {
                    continue;
                }

                // Groups payments by the status enum's ordinal. 0 goes to active (MOBILE channel
                // only). 1 and 2 go to scheduled, and everything else goes to completed.
                // Reordering that enum would move payments between groups.
                switch (payment.getStatus().ordinal()) {
                    case 0:
                        if (P2PMitigationChannelEnum.MOBILE == payment.getMitigationChannel()) {
                            activePayments.add(new P2PPaymentHistoryItem(payment));
                        } else {
                            pendingRequestsOnHold++;
                        }
                        break;
                    case 1:
                    case 2:
                        // Status 1 or 2 payments of any other type, and receivers without a
                        // deposit account, are left out of every list.
                        if (payment.getPaymentType() == P2PPaymentTypeEnum.SENDER || (payment.getPaymentType() == P2PPaymentTypeEnum.RECEIVER && payment.getDepositAccount() != null)) {
                            // add to Scheduled list
                            scheduledPayments.add(new P2PPaymentHistoryItem(payment));
                        }
                        break;

                    default:
                        // any other status is added to the Completed list
                        completedPayments.add(new P2PPaymentHistoryItem(payment));
                        break;
                }
            }

            int todoCount = getTodoCount();
            if (todoCount > 0) {
                P2PTodoItem p2pTodo = new P2PTodoItem(todoCount);
                p2pTodo.webOnHoldCount = pendingRequestsOnHold;
                activePayments.add(p2pTodo);
            }

            // Add all "in flight" payments and requests first
            allPayments.addAll(activePayments);
            allPayments.addAll(scheduledPayments);
            allPayments.addAll(completedPayments);
            // The first call stores the new list itself. Later calls copy into the existing
            // instance, because the adapter was built on it.
            if (payments == null) {
                payments = allPayments;
            } else {
                payments.clear();
                payments.addAll(allPayments);
            }
        }

        // An empty result, for example when every payment is a gift card or is left out, shows the
        // unavailable message instead of the list.
        if (allPayments.isEmpty()) {
            unavailableView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            unavailableView.setVisibility(View.GONE);
            // A new item click listener is attached on every non-empty fill.
            listView.setOnItemClickListener(new ItemClickListener(this));
            // The footer and adapter are set up only on the first non-empty fill. The footer is
            // added before setAdapter, and the footer count check keeps it from being added twice.
            if (listView.getAdapter() == null) {
                if (listView.getFooterViewsCount() <= 0) {
                    // Needs a host activity: without one, inflater is null and inflate throws.
                    LayoutInflater inflater = (LayoutInflater) (hostActivity != null ? hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) : null);
                    View footer_view = inflater.inflate(R.layout.p2p_activities_footer, null);
                    listView.addFooterView(footer_view, null, false);
                }
                // Backed by payments rather than allPayments, so later in-place refills reach the
                // list through notifyDataSetChanged.
                adapter = new DelegatingAdapter(getHostContext(), 0, payments);
                listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();

            String dateString = getPaymentsContainer().getLastUpdatedDate();
            if (!TextUtils.isEmpty(dateString)) {
                TextView lastUpdate = (TextView) findViewSafe(R.id.activities_last_update);
                // A null parse result skips the update and leaves the label as it was.
                Date transferDate = CommonUtils.parseDateWithPattern(dateString, "MM-dd-yyyy HH:mm:ss Z");
                if (transferDate != null) {
                    // Formatted with a medium date style and a long time style in the default
                    // locale.
                    String formattedDate = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG).format(transferDate);
                    lastUpdate.setText(AppUtils.getFormattedString(R.string.p2p_activities_last_update_label, formattedDate));
                    lastUpdate.setVisibility(View.VISIBLE);
                }
            }
        }
        // Tracked on every call, for empty and non-empty results alike.
        SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_ACTIVITY_LOADED_RESULTS);
    }
}
