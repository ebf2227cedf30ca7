package com.priverio.ui.notification;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.priverio.core.data.DataProviderCallback;
import com.priverio.core.data.model.NotificationItemType;
import com.priverio.core.data.provider.UserDataProvider;
import com.priverio.rest.SBError;
import com.priverio.rest.model.SBReceipt;
import com.priverio.rest.model.SBUser;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.receipt.adapter.SBReceiptListAdapter;
import com.priverio.ui.receipt.controllers.editreceipt.EditMode;
import com.priverio.ui.receipt.recyclerview.ExternalReceiptListManager;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;
import com.priverio.ui.utilities.base.BaseNetworkPresenterFragment;
import com.priverio.ui.widget.SBListActionView;

import java.util.List;

/**
 * Receipt list opened from one notification row (recently added, pending validation, duplicates).
 * The user's receipt counts decide whether the list or the type's empty text shows; taps and the
 * search/select actions go to the host activity.
 */
public class SBNotificationAlertListFragment extends BaseNetworkPresenterFragment
        implements SBListActionView.SortMenuListener, ExternalReceiptListManager {

    private static final String BUNDLE_ALERT_TYPE = "BUNDLE_ALERT_TYPE";

    /** Injected; written by SBNotificationAlertListFragment_MembersInjector. */
    public UserDataProvider mUserDataProvider;

    private NotificationItemType mNotificationItemType;
    private SBNotificationAlertListListener mListener;

    private SBReceiptRecyclerView mRecyclerView;
    private SBListActionView mSortMenuView;
    private TextView mEmptyPendingValidationText;
    private TextView mEmptyRecentlyAddedText;
    private TextView mErrorText;

    public static SBNotificationAlertListFragment newInstance(NotificationItemType notificationItemType) {
        SBNotificationAlertListFragment fragment = new SBNotificationAlertListFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_ALERT_TYPE, notificationItemType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SBNotificationAlertListListener) {
            mListener = (SBNotificationAlertListListener) context;
        } else {
            throw new IllegalArgumentException(context
                    + " must implement " + SBNotificationAlertListListener.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sb__fragment_notification_item_receipt_list, container, false);
    }

    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {
        UiDaggerWrapper.getComponent().injectFragment(this);

        Bundle args = getArguments();
        mNotificationItemType = args != null
                ? (NotificationItemType) args.getSerializable(BUNDLE_ALERT_TYPE)
                : NotificationItemType.RECENTLY_ADDED;

        mRecyclerView = view.findViewById(R.id.rv);
        mSortMenuView = view.findViewById(R.id.sortMenuView);
        mEmptyPendingValidationText = view.findViewById(R.id.tvEmptyPendingValidation);
        mEmptyRecentlyAddedText = view.findViewById(R.id.tvEmptyRecentlyAdded);
        mErrorText = view.findViewById(R.id.tvErrorTextView);

        mSortMenuView.setSortMenuListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setReceiptListManager(this);
        mRecyclerView.setOnReceiptItemClickListener(new SBReceiptListAdapter.OnReceiptItemClickListener() {
            @Override
            public void onItemClick(SBReceipt receipt) {
                if (mListener != null) mListener.onItemClick(receipt);
            }

            @Override
            public void onItemEdit(SBReceipt receipt, EditMode editMode) {
                if (mListener != null) mListener.onEditClick(receipt);
            }
        });

        showState(null);
        refreshList();
    }

    /**
     * Reads the user's current counts; a type with nothing left shows its empty text, otherwise
     * the list is loaded again.
     */
    public void refreshList() {
        if (mRecyclerView == null) return;
        mUserDataProvider.getCurrentUser(new DataProviderCallback<SBUser>() {
            @Override
            public void onRetrieved(SBUser user) {
                if (!isAdded() || mRecyclerView == null) return;
                if (countFor(user) == 0) {
                    showState(emptyTextForType());
                } else {
                    showState(null);
                    mRecyclerView.refreshItems();
                }
            }

            @Override
            public void onFailed(SBError error) {
                if (!isAdded() || mRecyclerView == null) return;
                showState(mErrorText);
            }
        });
    }

    private int countFor(SBUser user) {
        SBUser.ReceiptCounts counts = user.getReceiptCounts();
        if (counts == null) return 0;
        switch (mNotificationItemType) {
            case PENDING_VALIDATION:
                return counts.getPendingValidation();
            case DUPLICATE:
                return counts.getDuplicates();
            case RECENTLY_ADDED:
                return counts.getRecentlyAdded();
            default:
                return counts.getTotal();
        }
    }

    private TextView emptyTextForType() {
        return mNotificationItemType == NotificationItemType.PENDING_VALIDATION
                ? mEmptyPendingValidationText : mEmptyRecentlyAddedText;
    }

    /**
     * Shows the given message in place of the list, or the list when null.
     */
    private void showState(TextView message) {
        mRecyclerView.setVisibility(message == null ? View.VISIBLE : View.GONE);
        mEmptyPendingValidationText.setVisibility(message == mEmptyPendingValidationText ? View.VISIBLE : View.GONE);
        mEmptyRecentlyAddedText.setVisibility(message == mEmptyRecentlyAddedText ? View.VISIBLE : View.GONE);
        mErrorText.setVisibility(message == mErrorText ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReceiptsLoaded(List<SBReceipt> receipts) {
        if (mRecyclerView != null && mRecyclerView.getNumberOfItems() == 0 && (receipts == null || receipts.isEmpty())) {
            showState(emptyTextForType());
        }
    }

    @Override
    public void onRefreshList(boolean isSwipeRefreshReloading) {
    }

    @Override
    public void onSortingChanged() {
        mRecyclerView.refreshItems();
    }

    @Override
    public void onSelectClicked() {
        if (mListener != null) mListener.onSelectClick();
    }

    @Override
    public void onSearchClicked() {
        if (mListener != null) mListener.onSearchClick();
    }

    @Override
    public void refreshNetworkUi(boolean hasValidNetwork) {
        mSortMenuView.setSearchEnable(hasValidNetwork);
        mSortMenuView.setSelectionEnable(hasValidNetwork);
    }

    @Override
    public TextView getNoNetworkTextView() {
        return mErrorText;
    }
}
