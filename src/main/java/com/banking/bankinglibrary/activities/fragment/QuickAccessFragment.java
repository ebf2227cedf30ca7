/*
 * Shows quick balance and wear rows, each grouped in a constraint-layout Group that is visible
 * only when QuickBalanceHelper reports that feature enabled. This fragment becomes the click
 * listener of every view a visible group references. onResume rewrites both status texts each time
 * the screen returns. It shows the sort option only in an active session for a quick balance user
 * whose quick balance is on or whose stored wear permission is true. Clicks open the matching
 * settings or sorting screen, and opening settings marks features as known first when a session is
 * active.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.QuickBalanceSettingsActivity;
import com.banking.bankinglibrary.activities.QuickBalanceSortingActivity;
import com.banking.bankinglibrary.wearplugin.activities.AndroidWearSettingsActivity;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PreferenceUtils;
import app.banking.helpers2.QuickBalanceHelper;
import app.p2p.ui.SessionFragment;

/*
 * This fragment shows live QuickBalance Status and Android Wear Status. It also forwards user to various screens.
 */
public class QuickAccessFragment extends SessionFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showDialogById(0);
        if (isSessionActive())
            showDialogById(0);

        // A Group only controls visibility; its member views are reached through getReferencedIds
        // in bindGroupClicks.
        Group qb_group = findViewSafe(R.id.qb_current_device_group);
        Group aw_group = findViewSafe(R.id.qb_android_wear_group);

        if (QuickBalanceHelper.getInstance().isWearEnabled()) {
            aw_group.setVisibility(View.VISIBLE);
            // Clicks are bound only for visible groups, so hidden rows never get this listener.
            bindGroupClicks(aw_group);

        } else {
            aw_group.setVisibility(View.GONE);
        }

        if (QuickBalanceHelper.getInstance().isQuickBalanceEnabled()) {
            qb_group.setVisibility(View.VISIBLE);
            bindGroupClicks(qb_group);
        } else {
            qb_group.setVisibility(View.GONE);
        }
    }

    public final void bindGroupClicks(final Group group) {
        // Every row and status text in the group gets the same listener, and onClick tells them
        // apart by view id.
        for (int id : group.getReferencedIds()) {
            findViewSafe(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the row or its status text opens the same screen.
        if (id == R.id.qb_current_device_row || id == R.id.qb_current_device_state) {
            if (isSessionActive()) {
                // Features are marked known only inside a session, but the settings screen opens
                // either way.
                AppUtils.markFeatureKnown("quick_balance_feature");
                AppUtils.markFeatureKnown("quick_balance_sort_feature");
            }
            startActivity(new Intent(getHostContext(), QuickBalanceSettingsActivity.class));
        } else if (id == R.id.qb_android_wear_row || id == R.id.qb_android_wear_state) {
            if (isSessionActive())
                AppUtils.markFeatureKnown("wear_feature");
            startActivity(new Intent(getHostContext(), AndroidWearSettingsActivity.class));
        } else if (id == R.id.qb_sort_option) {
            startActivity(new Intent(getHostContext(), QuickBalanceSortingActivity.class));
        }
    }

    @Override
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        // Only the key code is checked, so the back key finishes the host on either key action,
        // and returning true consumes the event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishHost();
            return true;
        }
        return super.handleKeyEvent(keyCode, event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.quick_access_layout,
                container, false);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        //updating the current status of qb and Android Wear
        TextView quick_balance_status =  findViewSafe(R.id.qb_current_device_state);
        // The three string ids are handed to the helper, which picks the on, in-use or off text;
        // the same text is used for accessibility.
        String quick_balance_status_text = QuickBalanceHelper.getInstance().getQuickBalanceStatus(R.string.qb_on, R.string.qb_in_use, R.string.qb_off);
        quick_balance_status.setText(quick_balance_status_text);
        quick_balance_status.setContentDescription(quick_balance_status_text);

        TextView wear_status =  findViewSafe(R.id.qb_android_wear_state);
        String android_wear_status_text = QuickBalanceHelper.getInstance().getWearStatus(R.string.qb_on, R.string.qb_in_use, R.string.qb_off);
        wear_status.setText(android_wear_status_text);
        wear_status.setContentDescription(android_wear_status_text);

        View sortOption =  findViewSafe(R.id.qb_sort_option);

        QuickBalanceHelper helper = QuickBalanceHelper.getInstance();
        // Example: an active session for a quick balance user with quick balance off but
        // "isWearPermissionEnabled" stored true shows the sort option; without a session it is
        // always hidden.
        if (SessionFragment.isSessionActive() && helper.isQuickBalanceForUser()) {
                if (helper.isQuickBalanceOn() || (PreferenceUtils.contains("isWearPermissionEnabled")
                            && PreferenceUtils.getBoolean("isWearPermissionEnabled"))) {
                    sortOption.setVisibility(View.VISIBLE);
                    // The click listener is attached only when the option is visible.
                    sortOption.setOnClickListener(this);
                } else {
                	sortOption.setVisibility(View.GONE);
            }
        } else {
        	sortOption.setVisibility(View.GONE);
        }
    }
}
