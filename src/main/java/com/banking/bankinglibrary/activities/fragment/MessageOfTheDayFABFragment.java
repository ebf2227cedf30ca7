/*
 * Shows a floating button for the login message of the day, plus a badge when that message has
 * changed. refreshView sets both visibilities from CommonUtils. A click tracks an analytics page,
 * stores the current message in preferences, opens the message dialog and hides the badge.
 * onCreateView binds both buttons, so it must run before refreshView or onResume touch them.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.banking.bankinglibrary.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.ui.listeners2.MessageOfTheDayBaseFragment;

public class MessageOfTheDayFABFragment extends MessageOfTheDayBaseFragment implements View.OnClickListener {
    public FloatingActionButton fabButton;
    public ImageButton badgeButton;

    @Override
    public void refreshView() {
        // No login message hides both buttons; otherwise the FAB shows and the badge follows the
        // changed flag.
        if (CommonUtils.hasLoginMessage()) {
            fabButton.setVisibility(View.VISIBLE);
            if (CommonUtils.isMessageOfTheDayChanged()) {
                badgeButton.setVisibility(View.VISIBLE);
            } else {
                badgeButton.setVisibility(View.INVISIBLE);
            }
        } else {
            fabButton.setVisibility(View.INVISIBLE);
            badgeButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The changed check runs before the message is stored, so the first view after a change is
        // tracked as a separate page.
        if (CommonUtils.isMessageOfTheDayChanged()) {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_MESSAGE_OF_THE_DAY_LOGIN_FIRST);
        } else {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_MESSAGE_OF_THE_DAY_LOGIN);
        }
        // Saves the message under "MESSAGE_OF_THE_DAY" before the dialog opens.
        PreferenceUtils.putString("MESSAGE_OF_THE_DAY", CommonUtils.getLoginMessage(true));
        CommonUtils.showLinkedMessageDialog(getActivity(), this);
        badgeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = getLayoutInflaterWithFactory(inflater);
        rootView = inflater.inflate(R.layout.message_of_the_day_fab_layout, container, false);
        fabButton = (FloatingActionButton) findViewSafe(R.id.Btn_FAB_MOTD);
        badgeButton = (ImageButton) findViewSafe(R.id.Btn_FAB_MOTD_Badge);
        fabButton.setOnClickListener(this);
        badgeButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tint comes from the "secondary_color" preference, falling back to the FI secondary
        // color resource.
        fabButton.setBackgroundTintList(CommonUtils.createButtonColorStateList(PreferenceUtils.getInt("secondary_color", AppUtils.getInteger(R.color.FI_Color_Secondary))));
        if (AppUtils.isLoginConfigEnabled()) {
            fabButton.setImageResource(R.drawable.epoxy_motd_horn_icon);
        }
    }
}
