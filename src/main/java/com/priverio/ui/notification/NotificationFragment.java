/*
 * Shows a collapsible list of notification alerts under a header and opens a screen or dialog for
 * the alert that is tapped. Each resume posts a NotificationWidgetUpdateEvent that this fragment
 * also receives, so every return to the screen reloads alerts from NotificationDataProvider
 * through showHideNotification. A completed draft-receipt transaction reported by AnalyticsTracker
 * also triggers a reload. Header taps rotate the drop-down icon, and that rotation is the single
 * record of whether the list is open. Injection in onSafeViewCreated must run before
 * configurations and the tracker registration, since both use injected fields.
 */
package com.priverio.ui.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.core.analytic.AnalyticsEvent;
import com.priverio.core.analytic.AnalyticsTracker;
import com.priverio.core.analytic.OnTrackEventListener;
import com.priverio.core.analytic.Transaction;
import com.priverio.core.data.model.NotificationAlertItem;
import com.priverio.core.data.model.NotificationItemType;
import com.priverio.core.data.provider.NotificationDataProvider;
import com.priverio.core.data.provider.UiSafeDataProviderCallback;
import com.priverio.core.helper.NotificationHelper;
import com.priverio.core.persistence.session.SessionStore;
import com.priverio.rest.SBError;
import com.priverio.rest.model.clientInfo.ClientInformation;
import com.priverio.ui.R;
import com.priverio.ui.classinjection.UiDaggerWrapper;
import com.priverio.ui.email.SBNonReceiptEmailActivity;
import com.priverio.ui.receipt.validation.ErrorProcessingReceiptActivity;
import com.priverio.ui.utilities.ExpandAnimation;
import com.priverio.ui.utilities.ReverseInterpolator;
import com.priverio.ui.utilities.SBLog;
import com.priverio.ui.utilities.base.SBBaseFragment;
import com.priverio.ui.utilities.events.NotificationWidgetUpdateEvent;
import com.priverio.utils.classes.ToggleableActionAccessibilityDelegate;
import com.priverio.utils.extensions.ViewAccessibilityExtensionsKt;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NotificationFragment extends SBBaseFragment implements View.OnClickListener, NotificationAdapter.OnNotificationItemClickListener
        , OnTrackEventListener {

    private static String BUNDLE_KEY_SHOW_FLOAT_BUTTON = "BUNDLE_KEY_SHOW_FLOAT_BUTTON";
    private static final float ROTATION_180 = 180.0f;
    private static final float ROTATION_NONE = 0.0f;

    public NotificationDataProvider mNotificationDataProvider;
    public SessionStore mSessionStore;
    private NotificationAdapter mNotificationAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayout mNotificationHolder;
    private RelativeLayout mNotificationHeaderView;
    private List<NotificationAlertItem> mNotificationAlertItems = new ArrayList<>();
    private Boolean mIsNotificationEnabled = true;
    private boolean mIsNotificationOpen = false;
    private ImageView mDropDownImage;

    private AlertDialog mAlertDialog;
    private AlertDialog mNonReceiptEmailAlertDialog;

    public AnalyticsTracker mAnalyticsTracker;

    private boolean mIsAnimating;

    private ToggleableActionAccessibilityDelegate expandCollapseDelegate;

    /**
     * Reads the notifications switch from the stored client information; when none is stored the
     * flag keeps its default of true, so alerts are still fetched.
     */
    private void configurations() {
        ClientInformation clientInfo = mSessionStore.getClientInformation();
        if (clientInfo != null) {
            mIsNotificationEnabled = clientInfo.getNotificationsEnabled();
        }
    }

    /**
     * Expand Collapse Notifications
     */
    private void expandCollapseNotification() {

        // Taps that arrive while the icon is still rotating are ignored, so a double tap cannot
        // start two opposing animations; the flag is cleared in onAnimationEnd.
        if (mIsAnimating){
            return;
        }

        // Direction comes from the icon's current angle: at 0 the list expands and the icon turns
        // to 180, at 180 it collapses back to 0.
        final boolean expand = !isNotificationOpen();
        float endValue = expand ? ROTATION_180 : ROTATION_NONE;

        mIsAnimating = true;
        mDropDownImage.animate().rotation(endValue).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                mIsAnimating = false;
            }
        }).start();

        Resources resources = getResources();
        int itemHeight = resources.getDimensionPixelSize(R.dimen.sb__notification_item_height);
        // Target height is one fixed row height per item, e.g. 3 alerts at a 48 px row height give
        // 144 px.
        int listItemsSize = mNotificationAdapter.getItemCount() * itemHeight;

        Animation animation = new ExpandAnimation(mRecyclerView, listItemsSize);
        // Collapse reuses the same height animation and reverses its timing with
        // ReverseInterpolator instead of building a separate shrink animation.
        animation.setInterpolator(expand ? new LinearInterpolator() : new ReverseInterpolator());

        mRecyclerView.setVisibility(View.INVISIBLE);
        mRecyclerView.startAnimation(animation);
        mRecyclerView.setVisibility(View.VISIBLE);

        // Keeps the accessibility expanded or collapsed state in step with the direction just
        // chosen.
        expandCollapseDelegate.setState(expand);
    }

    private boolean isNotificationOpen(){
        return mDropDownImage.getRotation() != ROTATION_NONE;
    }

    /**
     * Creates a new instance of NotificationFragment.
     */
    public static NotificationFragment newInstance(boolean shouldShowFloatButton) {
        Bundle args = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        args.putBoolean(BUNDLE_KEY_SHOW_FLOAT_BUTTON, shouldShowFloatButton);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This will refresh our notification center.
     */
    private void refreshNotificationCenter() {
        // When notifications are switched off nothing is fetched, so the holder stays hidden as
        // set in onSafeViewCreated.
        if (mIsNotificationEnabled) {
            mNotificationDataProvider.getNotificationAlertItems(new UiSafeDataProviderCallback<List<NotificationAlertItem>>(this) {
                @Override
                public void onSafeSuccess(List<NotificationAlertItem> result) {
                    // The result replaces the stored list even when the views are not visible;
                    // showHideNotification then applies it only if they are.
                    mNotificationAlertItems = result;
                    showHideNotification();
                }

                // A failed load leaves the previous list and views as they were.
                @Override
                public void onSafeFailure(SBError e) {

                }
            });
        }
    }

    /**
     * Show /Hide Notification according to notificationAlertItems
     */
    private void showHideNotification() {
        // While hidden the views are left alone; the next resume posts a fresh update event and
        // the list is applied then.
        if(!isVisible()) {
            return;
        }

        int alertSize = mNotificationAlertItems.size();
        mRecyclerView.setVisibility(View.VISIBLE);
        // The whole block, header included, is hidden when there are no alerts.
        mNotificationHolder.setVisibility(alertSize == 0 ? View.GONE : View.VISIBLE);
        Resources resources = getResources();
        int itemHeight = resources.getDimensionPixelSize(R.dimen.sb__notification_item_height);
        mNotificationAdapter.setData(mNotificationAlertItems);
        mNotificationAdapter.notifyDataSetChanged();

        // Only an open list is resized to the new count times the row height; a closed list keeps
        // the height the collapse animation left it at.
        if (isNotificationOpen()) {
            ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
            layoutParams.height = mNotificationAdapter.getItemCount() * itemHeight;
            mRecyclerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == mNotificationHeaderView) {
            expandCollapseNotification();
        }
    }

    @Override
    public void onDestroy() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }

        if (mNonReceiptEmailAlertDialog != null) {
            mNonReceiptEmailAlertDialog.dismiss();
        }

        // Unregisters the listener added in onSafeViewCreated so the tracker stops calling back
        // into this fragment after it is destroyed.
        if (mAnalyticsTracker != null) {
            mAnalyticsTracker.removeTracker(this);
        }

        super.onDestroy();
    }

    /**
     * Gets called when a notification update event is posted; reloads the notification center.
     */
    public void onEventMainThread(NotificationWidgetUpdateEvent data) {
        // Called on the main thread by EventBus for each posted update event while this fragment
        // is registered, including the one it posts itself in onResume.
        refreshNotificationCenter();
    }

    @Override
    public void onNotificationAlertClicked(View view, NotificationItemType type) {
        // the cases are ordinals of NotificationItemType
        switch (type.ordinal()) {
            // Because matching is by position, reordering or inserting NotificationItemType
            // constants changes which branch each alert runs.
            case 0:
                startActivity(SBNotificationAlertListActivity.newIntent(getActivity(), NotificationItemType.RECENTLY_ADDED,
                        getResources().getString(R.string.sb__title_recently_added_receipts)));
                break;
            case 3:
                startActivity(new Intent(getActivity(), ErrorProcessingReceiptActivity.class));
                break;

            case 4:
                startActivity(SBNotificationAlertListActivity.newIntent(getActivity(), NotificationItemType.DUPLICATE,
                        getResources().getString(R.string.sb__duplicate_receipts_title)));
                break;

            // The dialog is shown only if not already up, so repeated taps do not stack copies.
            case 7:
                if (!mAlertDialog.isShowing()) {
                    mAlertDialog.show();
                }
                break;

            case 1:
                startActivity(SBNotificationAlertListActivity.newIntent(getActivity(), NotificationItemType.PENDING_VALIDATION,
                        getResources().getString(R.string.sb__pending_validation_receipt)));
                break;

            // Two different ordinals lead to the same email screen.
            case 5:
            case 8:
                startActivity(SBNonReceiptEmailActivity.newIntent(getActivity()));
                break;

            case 11:
                startActivity(new Intent(getActivity(), ReminderListActivity.class));
                break;

            case 10:
                if (!mNonReceiptEmailAlertDialog.isShowing()) {
                    mNonReceiptEmailAlertDialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means update events posted while paused are not received; onResume
        // registers again and posts its own event.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        SBLog.v("Send Update notification Event");
        // The isRegistered check avoids registering this subscriber twice.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this))
            de.greenrobot.event.EventBus.getDefault().register(this);
        // This post reaches onEventMainThread in this fragment, which reloads alerts on every
        // resume.
        de.greenrobot.event.EventBus.getDefault().post(new NotificationWidgetUpdateEvent());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(inflater.getContext(), R.layout.sb__fragment_notification, null);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onSafeViewCreated(View view, Bundle savedInstanceState) {

        // Must run first: configurations reads mSessionStore and the tracker registration below
        // uses mAnalyticsTracker.
        UiDaggerWrapper.getComponent().injectFragment(this);

        Bundle args = getArguments();
        boolean showFloatButton = true;
        // Without arguments, or without the key, the float-button option defaults to true.
        if (args != null) {
            showFloatButton = args.getBoolean(BUNDLE_KEY_SHOW_FLOAT_BUTTON, true);
        }

        mNotificationHolder = (LinearLayout) view.findViewById(R.id.llNotificationHolder);
        // Starts hidden until showHideNotification finds at least one alert.
        mNotificationHolder.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        mNotificationHeaderView = (RelativeLayout) view.findViewById(R.id.rlNotificationHeader);
        mDropDownImage = (ImageView) view.findViewById(R.id.rightIcon);


        mNotificationAdapter = new NotificationAdapter(getActivity(), this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mNotificationAdapter);
        mRecyclerView.setFocusable(false);
        mNotificationHeaderView.setOnClickListener(this);
        ViewCompat.setAccessibilityHeading(mNotificationHeaderView, true);
        configurations();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.sb__high_volume_receipts);
        builder.setPositiveButton(R.string.sb__ok, null);
        // Built once per view creation and only shown on demand from onNotificationAlertClicked.
        mAlertDialog = builder.create();

        AlertDialog.Builder nonReceiptEmailBuilder = new AlertDialog.Builder(getActivity());
        nonReceiptEmailBuilder.setMessage(R.string.sb__non_receipt_email_msg);
        nonReceiptEmailBuilder.setPositiveButton(R.string.sb__ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming marks all processed emails as viewed, removes the processed-email
                // alert from the fragment's stored list in place, and redraws the adapter.
                mNotificationDataProvider.onAllProcessedEmailsViewed();
                NotificationHelper.removeProcessedEmailAlertItem(mNotificationAlertItems);
                mNotificationAdapter.notifyDataSetChanged();
            }
        });
        mNonReceiptEmailAlertDialog = nonReceiptEmailBuilder.create();

        // Registration that onDestroy undoes; from here trackEvent can trigger reloads.
        mAnalyticsTracker.addTracker(this);

        // Same test as isNotificationOpen, used to seed the accessibility state;
        // expandCollapseNotification updates it afterwards.
        boolean isExpanded = mDropDownImage.getRotation() != ROTATION_NONE;

       expandCollapseDelegate = ViewAccessibilityExtensionsKt.applyToggleableAccessibilityDelegate(
               mNotificationHeaderView,
               R.string.sb__accessibility_action_collapse,
               R.string.sb__accessibility_state_expanded,
               R.string.sb__accessibility_action_expand,
               R.string.sb__accessibility_state_collapsed,
               isExpanded);

    }


    @Override
    public void trackEvent(AnalyticsEvent event, Map<String, Object> properties, Map<String, Object> ntbaProperties) {
        // Only transaction events carrying a draft-receipt entry are handled; all other events are
        // ignored.
        if (event.getEventName().equals("transaction-event") && properties.containsKey("draft-receipt")) {
            Transaction transaction = (Transaction) (properties.get("draft-receipt"));

            if (transaction.getStatus() != Transaction.Status.COMPLETED)
                return;

            // getActivity is null once the fragment is detached, so the refresh is skipped then;
            // otherwise it is run on the UI thread because it updates views.
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshNotificationCenter();
                    }
                });
            }

        }
    }
}
