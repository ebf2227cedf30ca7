package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.PreferenceUtils;
import app.ui.listeners2.MessageOfTheDayBaseFragment;

/**
 * Login-message card shown inside the message center; the whole card is hidden when there is no
 * login message.
 */
public class MessageOfTheDayCardFragment extends MessageOfTheDayBaseFragment implements View.OnClickListener {
    public ImageButton badgeButton;
    public TextView messageText;
    public FloatingActionButton fabButton;

    @Override
    public void refreshView() {
        if (CommonUtils.hasLoginMessage()) {
            rootView.setVisibility(View.VISIBLE);
            // The message is treated as HTML so its markup shows as formatting.
            messageText.setText(Html.fromHtml(CommonUtils.getDefaultLoginMessage()));
            // The badge marks a message the user has not opened since it changed.
            if (CommonUtils.isMessageOfTheDayChanged()) {
                badgeButton.setVisibility(View.VISIBLE);
            } else {
                badgeButton.setVisibility(View.INVISIBLE);
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isMessageOfTheDayChanged()) {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_MESSAGE_OF_THE_DAY_MESSAGE_CENTER_FIRST);
        } else {
            SessionTracker.trackPageView(AnalyticsPage.TRACK_MESSAGE_OF_THE_DAY_MESSAGE_CENTER);
        }
        PreferenceUtils.putString("MESSAGE_OF_THE_DAY", CommonUtils.getLoginMessage(true));
        CommonUtils.showLinkedMessageDialog(getActivity(), this);
        // Hidden right away so the badge does not wait for the next refresh.
        badgeButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflater = getLayoutInflaterWithFactory(inflater);
        rootView = inflater.inflate(R.layout.message_of_the_day_card_layout, container, false);
        badgeButton = (ImageButton) findViewSafe(R.id.Btn_Card_MOTD_Badge);
        messageText = (TextView) findViewSafe(R.id.Text_Card_MOTD);
        fabButton = (FloatingActionButton) findViewSafe(R.id.Btn_Card_MOTD);
        // The tint uses the stored secondary color, falling back to the FI secondary resource.
        fabButton.setBackgroundTintList(CommonUtils.createButtonColorStateList(PreferenceUtils.getInt("secondary_color", AppUtils.getInteger(R.color.FI_Color_Secondary))));
        if (AppUtils.isLoginConfigEnabled()) {
            fabButton.setImageResource(R.drawable.epoxy_motd_horn_icon);
        }
        // The whole card takes clicks, not only the button.
        rootView.setOnClickListener(this);
        return rootView;
    }

}
