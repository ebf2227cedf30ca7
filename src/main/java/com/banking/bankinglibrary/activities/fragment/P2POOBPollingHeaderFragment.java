/*
 * Shows a header telling the user where the out-of-band code is going, by text message or by call,
 * while the client polls. Phone number, country code and an SMS flag are loaded in
 * onActivityCreated from the host intent or the saved Bundle, then updateHeaderText builds the
 * shown number and picks the message. While resumed, the fragment is registered with
 * AppUtils.getInstance() so its Otto @Subscribe handlers receive events. A SerializableRecord
 * switches an SMS header to a wrong-code warning with an attention icon, and an
 * OOBPollingRestartEvent restores the normal text and hides the icon.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;
import app.p2p.ui.BaseHostFragment;
import com.squareup.otto.Subscribe;
import model.OOBPollingRestartEvent;
import model.SerializableRecord;

/**
 * This class is the Fragment that displays the header with the user's phone number during the client polling in the OOB flow
 */
public class P2POOBPollingHeaderFragment extends BaseHostFragment {
    public String phoneNumber;
    public String countryCode;
    public boolean smsProtocol;

    @Override
    public boolean usesSharedToolbar() {
        return false;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(null == savedInstanceState) {
            final Intent activityIntent = getHostIntent();
            phoneNumber = activityIntent.getStringExtra("oob_phone_number_key");
            countryCode = activityIntent.getStringExtra("oob_country_code_key");
            // The intent carries the protocol as a string, and only the exact value SMS sets the
            // flag; any other value, or none, means the call message.
            smsProtocol = "SMS".equals(activityIntent.getStringExtra("oob_protocol_key"));
        }
        else {
            phoneNumber = savedInstanceState.getString("oob_phone_number_key");
            countryCode = savedInstanceState.getString("oob_country_code_key");
            // After recreation the flag comes back as a boolean under the same key; the default
            // true applies only when the key is absent.
            smsProtocol = savedInstanceState.getBoolean("oob_protocol_key", true);
        }

        updateHeaderText();
    }

    @Override
    public Dialog createDialog(int id) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.p2p_oob_polling_header_layout, null);
        return rootView;
    }

    @Override
    public void onResume() {
        // Registered only while resumed, so the @Subscribe handlers below never touch the views while
        // paused.
        AppUtils.getInstance().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        AppUtils.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("oob_phone_number_key", phoneNumber);
        outState.putString("oob_country_code_key", countryCode);
        // Stored as a boolean, unlike the string the intent supplies, which is why the restore
        // path reads getBoolean.
        outState.putBoolean("oob_protocol_key", smsProtocol);
    }

    /**
     * Called when the user enters an invalid code.
     * @param inputCodeWrong - SerializableRecord -- Not used
     */
    @Subscribe
    public void onInvalidResponse(final SerializableRecord inputCodeWrong) {
        final TextView headerText = findViewSafe(R.id.txt_header_text);

        // Only the SMS flow reacts to a wrong code; in the call flow the header stays as it is.
        // The event's content is ignored, and its type alone routes it here.
        if(smsProtocol) {
            headerText.setText(AppUtils.getString(R.string.p2p_oob_alert_title_wrong_code));

            final ImageView attention = findViewSafe(R.id.img_attention);
            attention.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Notify this fragment that polling was restarted
     * @param restartPolling OOBPollingRestartEvent
     */
    @Subscribe
    public void onRestartPolling(final OOBPollingRestartEvent restartPolling) {
        // Rebuilding the header also hides the attention icon that onInvalidResponse may have
        // shown.
        updateHeaderText();
    }

    public final void updateHeaderText() {
        final TextView headerText = findViewSafe(R.id.txt_header_text);
        final ImageView attention = findViewSafe(R.id.img_attention);
        // The icon is hidden first, so a restart clears any earlier wrong-code warning.
        attention.setVisibility(View.GONE);
        // With a country code, the number is prefixed as plus, code, space, number before
        // formatting; code 1 and number 5551234567 become +1 5551234567. An empty or null code
        // passes the bare number.
        final String userNum = AppUtils.formatPhoneNumber(TextUtils.isEmpty(countryCode) ? phoneNumber : "+" + countryCode + " " + phoneNumber);
        // Both strings take the formatted number as their format argument; only the message
        // resource differs between SMS and call.
        if (smsProtocol) {
            headerText.setText(AppUtils.getFormattedString(R.string.p2p_oob_text_you_at, userNum));
        } else {
            headerText.setText(AppUtils.getFormattedString(R.string.p2p_oob_calling_you_at, userNum));
        }
    }
}
