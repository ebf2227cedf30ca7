/*
 * Opens the contact-type screen for the send-money fragment's current contact in non-editable
 * mode, passing the contact and its id in a Bundle and navigating within the tab named by the
 * p2p_pay_tab_tag string.
 */
package app.ui.listeners2;

import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

public class ContactDetailClickListener implements android.view.View.OnClickListener {
    public final SendMoneyFragment fragment;

    public ContactDetailClickListener(SendMoneyFragment sendMoneyFragment) {
        this.fragment = sendMoneyFragment;
    }

    public void onClick(View view) {
        SendMoneyFragment sendMoneyFragment = this.fragment;
        Bundle bundle = new Bundle();
        bundle.putParcelable("p2p_key_contact_entry", sendMoneyFragment.contactEntry);
        // contactEntry must be set before any click, since its id is read here.
        bundle.putString("p2p_key_contact_id", sendMoneyFragment.contactEntry.getId());
        bundle.putBoolean("p2p_key_editable_mode", false);
        sendMoneyFragment.activity.navigateToFragment(AppUtils.getString(R.string.p2p_pay_tab_tag), ContactTypeSelector.class, bundle);
    }
}
