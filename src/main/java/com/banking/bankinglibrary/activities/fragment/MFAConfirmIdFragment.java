/*
 * Lists the user's registered phone numbers, each with text and call buttons, and sends an
 * out-of-band challenge request for the chosen number and channel. onActivityCreated reads whether
 * a TOTP token exists and bindViews builds one row per display number, tagging each usable button
 * with that channel's ContactInfo. onClick hands the tag to requestOob, which stores it in the
 * static selectedContact before starting the request. onLoginRequired then forwards that contact's
 * number, id type, country code and channel to the poll-status screen. The cant-access button and
 * an optional TOTP row lead to the other MFA screens.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.MFAPollStatusActivity;
import com.banking.bankinglibrary.activities.MFASecurityInfoActivity;
import com.banking.bankinglibrary.activities.MFAUpdateChannelActivity;
import com.banking.bankinglibrary.activities.MFAVerifyCodeActivity;
import com.banking.bankinglibrary.model.datacontainer.MFADataContainer;
import com.banking.bankinglibrary.model.datacontainer.common.ContactInfo;
import com.banking.bankinglibrary.model.request.beans.InitOOBwithDestInfoObj;

import app.ui.listeners2.LoginBaseFragment;
import app.banking.helpers2.AppUtils;
import app.session.AppSession;

import java.util.List;
import java.util.Map;

/**
 * Fragment responsible for sending OOBChallenge for an active number or redirecting to add a new number.
 */
public class MFAConfirmIdFragment extends LoginBaseFragment {

    /**
     * Recomputed from the container's token id on each onActivityCreated; it picks the cant-access
     * wording and whether the TOTP row is added.
     */
    public static boolean hasTotpToken;
    /**
     * Set by requestOob; onLoginRequired does nothing while it is null, and onBeforeDestroy clears
     * it.
     */
    public static ContactInfo selectedContact;
    public static boolean isSmsChannel;

    @Override
    public void onLoginRequired() {
        if (selectedContact != null) {
            Intent intent = new Intent(getActivity(), MFAPollStatusActivity.class);
            intent.putExtra("phoneNumber", selectedContact.getContactInfo());
            intent.putExtra("keyProtocalStatus", isSmsChannel);
            intent.putExtra("keyIdType", selectedContact.getIDType());
            intent.putExtra("countryCode", selectedContact.getCountryCode());
            intent.putExtra("START_POLL_SERVICE", true);
            navigateTo(intent, true, false);
        }
    }

    @Override
    public void onBeforeDestroy() {
        selectedContact = null;
        isSmsChannel = false;
    }

    /**
     * Reads the session's shared MFADataContainer by class-name key on each call, so every method
     * sees current session data.
     */
    public final MFADataContainer loadDataContainer() {
        return (MFADataContainer) AppSession.getInstance().dataContainers.get(MFADataContainer.class.getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        hasTotpToken = loadDataContainer().getTotpTokenId() != null;
        bindViews(); // initialize views from data container
        setUtilityFooter(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater cloneInflater = null;
        cloneInflater = getLayoutInflaterWithFactory(inflater);
        rootView = cloneInflater.inflate(R.layout.mfa_text_me_call_me_layout, null);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        MFADataContainer mfaDataContainer = loadDataContainer();
        int id = view.getId();
        if (id == R.id.btn_cant_access) {
            // First-time users go to the update-channel screen, with "showAddRow" true only when
            // more than one number is listed; others go to security info.
            if (mfaDataContainer.isFirstTimeOOBUser()) {   // firstime oob user, redirect to manage page
                Intent intent = new Intent(getActivity(), MFAUpdateChannelActivity.class);
                intent.putExtra("showAddRow", hasMultipleNumbers());
                navigateTo(intent, true, false);
            } else {
                navigateTo(new Intent(getActivity(), MFASecurityInfoActivity.class), true, false);
            }
        } else if (id == R.id.btn_txtme) {
            isSmsChannel = true;
            // Only buttons that bindViews tagged with a ContactInfo get this listener, so the tag
            // is that row's contact for the clicked channel.
            requestOob("SMS", (ContactInfo) view.getTag());
        } else if (id == R.id.btn_callme) {
            isSmsChannel = false;
            requestOob("VOICE", (ContactInfo) view.getTag());
        } else if (id == R.id.btn_verify) {
            navigateTo(new Intent(getActivity(), MFAVerifyCodeActivity.class), true, false);
        }
        // The base class handler runs for every click, including the ones handled above.
        super.onClick(view);
    }

    public View createNumberRow() {
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.mfa_number_row, null);
    }

    public View createTotpRow() {
        LayoutInflater inflater = getLayoutInflater();
        return inflater.inflate(R.layout.mfa_verify_totp_row, null);
    }

    /**
     * Stores the contact before starting the request so onLoginRequired can forward it; the
     * request carries the channel, id type and number.
     */
    public final void requestOob(String protocolStatus, ContactInfo contactInfo) {

        InitOOBwithDestInfoObj initOOBwithDestInfoObj = new InitOOBwithDestInfoObj();
        selectedContact = contactInfo;
        initOOBwithDestInfoObj.setChannelType(protocolStatus);

        initOOBwithDestInfoObj.setIdType(selectedContact.getIDType());
        initOOBwithDestInfoObj.setContactInfo(selectedContact.getContactInfo());

        startLoadingRequest(initOOBwithDestInfoObj);
    }

    public final boolean hasMultipleNumbers() {
        List<String> numbers = loadDataContainer().getDisplayNumberList();
        // A null list or a single number returns false.
        return (numbers != null && numbers.size() > 1);
    }

    public void bindViews() {
        preLoginFlag = false;
        Button number_row_btn_cant_access = findViewSafe(R.id.btn_cant_access);

        // Chooses one of four labels, plural or singular by number count and methods or numbers by
        // token; with one number the padding view is also made invisible.
        if (hasMultipleNumbers()) {
            if (hasTotpToken) {
                number_row_btn_cant_access.setText(R.string.mfa_cant_access_methods);
            } else {
                number_row_btn_cant_access.setText(R.string.mfa_cant_access_numbers);
            }
        } else {
            if (hasTotpToken) {
                number_row_btn_cant_access.setText(R.string.mfa_cant_access_method);
            } else {
                number_row_btn_cant_access.setText(R.string.mfa_cant_access_number);
            }
            View view = findViewSafe(R.id.layout_padding);
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
        }
        number_row_btn_cant_access.setOnClickListener(this);

        TextView headerTexView = findViewSafe(R.id.txt_header_info);
        headerTexView.setText(R.string.mfa_need_identity);

        Intent intent = getHostIntent();
        // The retry header replaces the identity header when the host intent has "keyTryAgain".
        if (intent.hasExtra("keyTryAgain")) {
            headerTexView.setText(Html.fromHtml(AppUtils.getString(R.string.mfa_didnt_get_respose)));
            ImageView headerImageView = findViewSafe(R.id.header_image_icon);
            if (headerImageView != null) {
                headerImageView.setVisibility(View.VISIBLE);
            }
        }

        MFADataContainer mfaDataContainer = loadDataContainer();
        Map<String, ContactInfo> callContactMap = mfaDataContainer.getCallMap();
        Map<String, ContactInfo> smsContactMap = mfaDataContainer.getSmsMap();
        List<String> numbersList = mfaDataContainer.getDisplayNumberList();
        LinearLayout numbersLayout = findViewSafe(R.id.number_row_layout);
        // Each display number is looked up in the SMS and call maps, and each button is enabled
        // and tagged only if that channel exists; for example a number only in the call map gets a
        // disabled text button and an enabled call button. The number is formatted only when at
        // least one contact was found.
        if (numbersList != null && numbersList.size() > 0) {
            for (String number : numbersList) {
                ContactInfo smsContactInfo = smsContactMap.get(number);
                ContactInfo callContactInfo = callContactMap.get(number);
                ContactInfo defaultContactInfo = smsContactInfo != null ? smsContactInfo : callContactInfo;
                View numberRowView = createNumberRow();
                Button text_me = (Button) numberRowView.findViewById(R.id.btn_txtme);
                if (smsContactInfo != null) {
                    text_me.setOnClickListener(this);
                    text_me.setTag(smsContactInfo);
                    text_me.setEnabled(true);
                    // Reading content description from string resource
                    text_me.setContentDescription(getResources().getString(R.string.enabled_text_btn));
                } else {
                    text_me.setEnabled(false);
                    // Reading content description from string resource
                    text_me.setContentDescription(getResources().getString(R.string.disabled_text_btn));
                }
                Button call_me = (Button) numberRowView.findViewById(R.id.btn_callme);
                if (callContactInfo != null) {
                    call_me.setOnClickListener(this);
                    call_me.setTag(callContactInfo);
                    call_me.setEnabled(true);
                } else {
                    call_me.setEnabled(false);
                }
                String phoneNumber = number;
                if (defaultContactInfo != null && !TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = AppUtils.formatPhoneNumber(phoneNumber);
                }
                TextView phone_number = (TextView) numberRowView.findViewById(R.id.txt_phone_num);
                phone_number.setText(phoneNumber);
                numbersLayout.addView(numberRowView);
            }
        }
        // The TOTP verify row is added only for returning users who have a token.
        if (!mfaDataContainer.isFirstTimeOOBUser() && hasTotpToken) {
            View view = createTotpRow();
            Button verifyBtn = view.findViewById(R.id.btn_verify);
            verifyBtn.setOnClickListener(this);
            numbersLayout.addView(view);
        }
    }
}
