/*
 * A variant of the confirm-identity MFA screen that swaps in its own layouts for the screen and
 * for each number and TOTP row the base class builds. It hides the header when the host intent
 * carries keyTryAgain.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAConfirmIdFragment;

public class MFAConfirmIdFragmentTab extends MFAConfirmIdFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater fragmentInflater = getLayoutInflaterWithFactory(inflater);
        rootView = fragmentInflater.inflate(R.layout.mfa_text_me_call_me_layout_tab,
                null);
        return rootView;
    }

    @Override
    public View createNumberRow() {
        // Rows are inflated without a parent and returned unattached.
        return getLayoutInflater().inflate(R.layout.mfa_number_row_tab, null);
    }

    @Override
    public View createTotpRow() {
        return getLayoutInflater().inflate(R.layout.mfa_verify_totp_row_tab, null);
    }

    @Override
    public void bindViews() {
        // Only the presence of keyTryAgain matters, not its value, and the header visibility is
        // settled before the base bindViews runs.
        TextView headerTxt = (TextView) findViewSafe(R.id.txt_header);
        if (getHostIntent().hasExtra(
                "keyTryAgain")) {
            headerTxt.setVisibility(View.GONE);
        } else {
            headerTxt.setVisibility(View.VISIBLE);
        }
        super.bindViews();
    }
}
