/*
 * Shows a payee header in the out-of-band payment flow: the contact's name, a normalized form of
 * their token and the payment amount at two decimals. The four public fields are filled in
 * onActivityCreated, from the host intent on a fresh start or from the saved Bundle after
 * recreation. onSaveInstanceState writes them back under the same key strings, so the two paths
 * must keep those keys identical. updateView then pushes the fields into the layout inflated by
 * onCreateView, which Android runs before onActivityCreated.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PMoney;

import app.banking.helpers2.AmountFormatter;
import app.p2p.ui.BaseHostFragment;
import app.push.FcmUtils;

/**
 * This class is the Fragment that displays the header information for other users in the Out Of Band flow
 */
public class P2POOBInitiateHeaderFragment extends BaseHostFragment {
    /**
     * Holds the payee state between lifecycle calls; each field is restored and saved under its
     * matching p2p_* key.
     */
    public String contactName;
    public String contactToken;
    public P2PContactTokenTypeEnum contactType;
    public P2PMoney paymentAmount;

    @Override
    public boolean usesSharedToolbar() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null Bundle means a fresh start, so values come from the intent that launched the
        // host; otherwise they come from what onSaveInstanceState stored.
        if(null == savedInstanceState) {
            final Intent activityIntent = getHostIntent();
            contactName = activityIntent.getStringExtra("p2p_contact_name_key");
            contactToken = activityIntent.getStringExtra("p2p_contact_token_key");
            // The type travels as its string value and is mapped back through fromValue;
            // onSaveInstanceState stores contactType.value() for the same round trip.
            contactType = P2PContactTokenTypeEnum.fromValue(activityIntent.getStringExtra("p2p_contact_type_key"));
            // The amount is carried as a Serializable P2PMoney and cast back; updateView later
            // reads getAmount() from it.
            paymentAmount = (P2PMoney) activityIntent.getSerializableExtra("p2p_amount_entry_key");
        }
        else {
            contactName = savedInstanceState.getString("p2p_contact_name_key");
            contactToken = savedInstanceState.getString("p2p_contact_token_key");
            contactType = P2PContactTokenTypeEnum.fromValue(savedInstanceState.getString("p2p_contact_type_key"));
            paymentAmount = (P2PMoney) savedInstanceState.getSerializable("p2p_amount_entry_key");
        }

        updateView(contactName, contactToken, contactType, paymentAmount);
    }

    @Override
    public Dialog createDialog(int id) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.p2p_oob_header_layout, null);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("p2p_contact_name_key", contactName);
        outState.putString("p2p_contact_token_key", contactToken);
        // contactType.value() is called directly, so contactType must be non-null whenever state
        // is saved.
        outState.putString("p2p_contact_type_key", contactType.value());
        outState.putSerializable("p2p_amount_entry_key", paymentAmount);
    }

    /**
     * Update the displayed values to the user.
     * @param contactName - The contact's registered full name or preferred name
     * @param contactToken - The contact's token
     * @param tokenType - The type of the contact token
     * @param paymentAmount - The payment amount
     */
    private void updateView(final String contactName, final String contactToken, final P2PContactTokenTypeEnum tokenType, final P2PMoney paymentAmount) {
        // Each view is null-checked before use, so a layout without one of these ids leaves only
        // that line unset.
        final TextView txtContactName = findViewSafe(R.id.txt_header_contact_name);
        if(null != txtContactName) {
            txtContactName.setText(contactName);
        }

        final TextView txtContactToken = findViewSafe(R.id.txt_header_contact_token);
        if(null != txtContactToken) {
            // The raw token is passed with its type to FcmUtils.normalizeContactInfo, and the
            // returned text is shown instead of the raw token.
            txtContactToken.setText(FcmUtils.normalizeContactInfo(contactToken, tokenType));
        }

        final TextView txtPayment = findViewSafe(R.id.txt_header_payment);
        if(null != txtPayment) {
            // paymentAmount and its amount must both be non-null here, since both are dereferenced
            // before the string is formatted to two decimals.
            txtPayment.setText(AmountFormatter.formatAmountTwoDecimals(paymentAmount.getAmount().toString()));
        }
    }
}
