/*
 * A variant of the add-channel MFA screen built around a PhoneControl. setupCountryPicker binds
 * the control, the second text-me button and the info icon, and submitWithChannel reads the number
 * back through the phoneControl field that setupCountryPicker assigns, so the two must run in that
 * order.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAAddChannelFragment;
import com.banking.bankinglibrary.tab.components.PhoneControl;
import com.banking.bankinglibrary.utils.CountryUtils;

import app.listeners.MFAAddChannelClickListener;
import app.listeners.PhoneControlListener;

public class MFAAddChannelFragmentTab extends MFAAddChannelFragment {

    public final static int MFA_TAB_INDEX = 0;
    public PhoneControl phoneControl;
    public Button textMeButton2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        LayoutInflater fragmentInflater = getLayoutInflaterWithFactory(inflater);

        rootView = fragmentInflater.inflate(R.layout.mfa_no_number_layout_tab, null);

        return rootView;
    }

    @Override
    public void setupCountryPicker() {
        initViews();
        phoneControl = (PhoneControl) findViewSafe(R.id.phoneControl);
        textMeButton2 = (Button) findViewSafe(R.id.btn_textme);
        findViewSafe(R.id.mfa_info_icon).setOnClickListener(new MFAAddChannelClickListener(this));

        phoneControl.setOnCountrySelectionListener(new PhoneControlListener(this));

        // The second text-me button is disabled only when the selected country is not the default
        // one; a null selection leaves it as it is.
        if (selectedCountry != null) {
            if (!selectedCountry.equals(CountryUtils.defaultCountry)) {
                textMeButton2.setEnabled(false);
            }
        }
    }

    @Override
    public void submitWithChannel(String channel) {
        String originalText = phoneControl.getOrginalText();
        String number = phoneControl.getText().toString();
        // The dial code loses its plus sign, so +44 becomes 44, and both the control's current
        // text and its getOrginalText value are submitted.
        submitNumber(phoneControl.getCountry().dialCode.replace("+", ""), number,
                originalText, channel);
    }

    @Override
    public void saveEnteredNumber() {
        // Looks the control up again instead of using phoneControl, so it does not depend on
        // setupCountryPicker having run.
        phoneNumber = ((PhoneControl) findViewSafe(
                R.id.phoneControl)).getOrginalText();
    }
}
